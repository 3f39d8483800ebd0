package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class FragmentAudioPlayBindingImpl extends FragmentAudioPlayBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.iv_handle_play, 2);
    sViewsWithIds.put(R.id.iv_play_bg, 3);
    sViewsWithIds.put(R.id.layout_play_bg, 4);
    sViewsWithIds.put(R.id.speed_seek, 5);
    sViewsWithIds.put(R.id.tv_count_time, 6);
    sViewsWithIds.put(R.id.tv_current_time, 7);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentAudioPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private FragmentAudioPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.mellavel.watermark.app.widget.HeaderLayout) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.RelativeLayout) bindings[4]
      , (android.widget.SeekBar) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
      setPage((com.mellavel.watermark.app.module.works.audio.AudioPlayFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.module.works.audio.AudioPlayViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.works.audio.AudioPlayFragment page) {
    this.mPage = page;
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.works.audio.AudioPlayViewModel viewModel) {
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
    final com.mellavel.watermark.app.module.works.audio.AudioPlayViewModel viewModel = mViewModel;
    final com.mellavel.watermark.app.module.works.audio.AudioPlayFragment page = mPage;
    if ((dirtyFlags & 0x1L) != 0 && viewModel != null) {
      this.headerLayout.setTitle(viewModel.getAudioTitle());
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.headerLayout.setOnRightImageViewClickListener(page == null || viewModel == null ? null
          : v -> page.downloadAudio(viewModel.getAudioPath()));
    }
  }
}
