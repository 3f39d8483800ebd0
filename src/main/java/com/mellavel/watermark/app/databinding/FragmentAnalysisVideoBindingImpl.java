package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.AnalysisVideoFragment;
import com.mellavel.watermark.app.module.home.AnalysisVideoViewModel;

/**
 * Binds the video result screen: the five buttons (tagged binding_1 to binding_5) call the page's
 * copy and save handlers.
 */
public class FragmentAnalysisVideoBindingImpl extends FragmentAnalysisVideoBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 6);
    sViewsWithIds.put(R.id.videoView, 7);
  }
  private final View[] mButtons;
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentAnalysisVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentAnalysisVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.mellavel.watermark.app.widget.HeaderLayout) bindings[6]
      , (com.video.player.lib.view.VideoPlayerTrackView) bindings[7]
      );
    ((View) bindings[0]).setTag(null);
    mButtons = new View[] {(View) bindings[1], (View) bindings[2], (View) bindings[3], (View) bindings[4], (View) bindings[5]};
    for (View button : mButtons) button.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.page == variableId) {
      setPage((AnalysisVideoFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((AnalysisVideoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable AnalysisVideoFragment page) {
    this.mPage = page;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.page);
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable AnalysisVideoViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final AnalysisVideoFragment page = mPage;
    if ((dirtyFlags & 0x5L) != 0) {
      mButtons[0].setOnClickListener(page == null ? null : page::onClickCopyLink);
      mButtons[1].setOnClickListener(page == null ? null : page::onClickSaveVideo);
      mButtons[2].setOnClickListener(page == null ? null : page::onClickCopyCover);
      mButtons[3].setOnClickListener(page == null ? null : page::onClickSaveCover);
      mButtons[4].setOnClickListener(page == null ? null : page::onClickCopyTitle);
    }
  }
}
