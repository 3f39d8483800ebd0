/*
 * Keeps the MD5 screen's views in step with its page and view model. Setters and LiveData
 * observers OR bits into mDirtyFlags under the object's lock and request a rebind. executeBindings
 * then snapshots and clears the flags and redoes only the blocks whose bits are set. Bit 0x2
 * belongs to the page, 0x4 to the view model, and each of the four observed LiveData fields gets
 * its own bit from onFieldChange.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.ChangeVideoMd5Fragment;
import com.mellavel.watermark.app.module.home.ChangeVideoMd5ViewModel;
import com.mellavel.watermark.app.utils.FileMd5Util;

/**
 * Binds the MD5 screen: select (tagged binding_1) opens the device's videos; the change button
 * (binding_2) has the view model save a copy with a new MD5, and reads 处理中… meanwhile; the two
 * MD5 lines show the picked video's and the saved copy's.
 */
public class FragmentChangeVideoMd5BindingImpl extends FragmentChangeVideoMd5Binding {

  /**
   * Maps layout ids to slots of the bindings array. Slot 0 holds the root, and slots 1 and 2 are
   * absent here because those views are found by their binding_ tags.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 3);
    sViewsWithIds.put(R.id.ll_md5_message, 4);
    sViewsWithIds.put(R.id.tv_show_changemd5, 5);
    sViewsWithIds.put(R.id.tv_show_duration, 6);
    sViewsWithIds.put(R.id.tv_show_md5, 7);
    sViewsWithIds.put(R.id.tv_show_size, 8);
    sViewsWithIds.put(R.id.video_player, 9);
  }
  /**
   * Starts with every bit set, so a binding is pending even before the constructor's invalidateAll
   * narrows it to the seven bits in use.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  private final View mSelectVideo;
  @NonNull
  private final android.widget.TextView mChangeMd5;

  public FragmentChangeVideoMd5BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private FragmentChangeVideoMd5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local fields, one per LiveData observed in executeBindings; their indexes feed the
    // shift in onFieldChange.
    super(bindingComponent, root, 4
      , (com.mellavel.watermark.app.widget.HeaderLayout) bindings[3]
      , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (com.video.player.lib.view.VideoPlayerTrackView) bindings[9]
      );
    ((View) bindings[0]).setTag(null);
    this.mSelectVideo = (View) bindings[1];
    this.mChangeMd5 = (android.widget.TextView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7f covers bit 0x1 plus page 0x2, view model 0x4 and the four LiveData bits 0x8 to 0x40,
      // so the first pass sets every view.
      mDirtyFlags = 0x7fL;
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
    // Only page and viewModel are accepted; any other id returns false, and a value of the wrong
    // type fails at the cast.
    if (BR.page == variableId) {
      setPage((com.mellavel.watermark.app.module.home.ChangeVideoMd5Fragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.module.home.ChangeVideoMd5ViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.home.ChangeVideoMd5Fragment page) {
    this.mPage = page;
    synchronized(this) {
      // Only the select listener depends on bit 0x2, so a new page leaves the text views
      // untouched.
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.home.ChangeVideoMd5ViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 is in every view-model mask, so a new view model redoes the change listener and
      // re-reads all four LiveData.
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local fields 0 to 3: viewModel.videoPath, isProcessing, resultPath, resultName.
    synchronized(this) {
      // Example: isProcessing is field 1, so 0x8 << 1 = 0x10. Only the 0x14 mask matches that bit,
      // so just the button is refreshed.
      mDirtyFlags |= 0x8L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Flags are read and cleared in one locked step, so a change arriving during this pass sets
      // fresh bits and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final ChangeVideoMd5Fragment page = mPage;
    final ChangeVideoMd5ViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x2L) != 0) {
      this.mSelectVideo.setOnClickListener(page == null ? null
          : v -> FragmentVideoToAudioBindingImpl.pickVideo(page, ChangeVideoMd5Fragment.storagePermissions));
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.mChangeMd5.setOnClickListener(viewModel == null ? null : v -> viewModel.changeMd5());
    }
    if ((dirtyFlags & 0xcL) != 0) {
      LiveData<String> videoPath = viewModel == null ? null : viewModel.getVideoPath();
      // Moves the observer in slot 0 to this view model's LiveData; with null, nothing is observed
      // there.
      updateLiveDataRegistration(0, videoPath);
      // The original MD5 is recomputed from the path's current value on every pass through this
      // block, and a null result leaves the line empty.
      String md5 = videoPath == null ? null : FileMd5Util.getMd5ByPath(videoPath.getValue());
      this.tvShowMd5.setText(md5 == null ? "" : "视频原MD5：" + md5);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      LiveData<Boolean> processing = viewModel == null ? null : viewModel.isProcessing();
      updateLiveDataRegistration(1, processing);
      // A missing value counts as not busy, since Boolean.TRUE.equals is false for null.
      boolean busy = processing != null && Boolean.TRUE.equals(processing.getValue());
      // The button is disabled while busy, so changeMd5 cannot be clicked again until the flag
      // drops.
      this.mChangeMd5.setEnabled(!busy);
      this.mChangeMd5.setText(busy ? "处理中…" : "修改MD5并保存");
    }
    // 0x64 is view model 0x4 with resultPath 0x20 and resultName 0x40, so a change to either
    // LiveData rebuilds the whole result line.
    if ((dirtyFlags & 0x64L) != 0) {
      LiveData<String> resultPath = viewModel == null ? null : viewModel.getResultPath();
      LiveData<String> resultName = viewModel == null ? null : viewModel.getResultName();
      updateLiveDataRegistration(2, resultPath);
      updateLiveDataRegistration(3, resultName);
      String md5 = resultPath == null ? null : FileMd5Util.getMd5ByPath(resultPath.getValue());
      this.tvShowChangemd5.setText(md5 == null ? "" : "修改后MD5：" + md5 + "\n已保存：" + resultName.getValue());
    }
  }
}
