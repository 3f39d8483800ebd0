/*
 * Connects the video-to-audio layout to its fragment through AndroidX data binding. setPage and
 * invalidateAll record dirty bits and schedule a rebind. executeBindings then takes the bits and,
 * if one is set, installs or clears the select button's click listener, whose clicks run pickVideo
 * against the page captured at bind time.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.VideoListFragment;
import com.welsalia.base.util.ActivityRouter;
import com.welsalia.permission.PermissionRequester;

import java.util.Arrays;

import kotlin.Unit;
import toast.ToastUtils;

/**
 * Binds the video-to-audio screen: its select button (tagged binding_1) opens the device's videos.
 */
public class FragmentVideoToAudioBindingImpl extends FragmentVideoToAudioBinding {

  /**
   * Maps layout ids to slots in the array that mapBindings fills. Slot 0 is the root and slot 1
   * the select button, so ids start at 2 and must match the casts in the private constructor.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 2);
    sViewsWithIds.put(R.id.ll_md5_message, 3);
    sViewsWithIds.put(R.id.tv_show_duration, 4);
    sViewsWithIds.put(R.id.tv_show_size, 5);
    sViewsWithIds.put(R.id.video_player, 6);
  }
  /**
   * Dirty bits: 0x1 means rebind everything and 0x2 means the page changed. invalidateAll replaces
   * the all-ones start value in the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  @NonNull
  private final View mSelectVideo;

  public FragmentVideoToAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the slot count: the root, the select button and the five id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentVideoToAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.mellavel.watermark.app.widget.HeaderLayout) bindings[2]
      , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (com.video.player.lib.view.VideoPlayerTrackView) bindings[6]
      );
    ((View) bindings[0]).setTag(null);
    this.mSelectVideo = (View) bindings[1];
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
      setPage((com.mellavel.watermark.app.module.home.VideoToAudioFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.module.home.VideoToAudioViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.home.VideoToAudioFragment Page) {
    this.mPage = Page;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.home.VideoToAudioViewModel ViewModel) {
    // Stores the reference only: no dirty bit is set, no rebind is scheduled, and executeBindings
    // reads nothing from the view model.
    this.mViewModel = ViewModel;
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
      // The bits are copied and cleared under the lock, so a setPage that arrives mid-bind marks
      // the binding dirty again for the next pass.
      mDirtyFlags = 0;
    }
    final com.mellavel.watermark.app.module.home.VideoToAudioFragment page = mPage;
    // 0x3 covers both bits. After setPage the flags hold 0x2, 0x2 & 0x3 is nonzero, and the
    // listener is replaced; a null page removes it. The permission list is read on each click, not
    // at bind time.
    if ((dirtyFlags & 0x3L) != 0) {
      this.mSelectVideo.setOnClickListener(page == null ? null
          : v -> pickVideo(page, com.mellavel.watermark.app.module.home.VideoToAudioFragment.Companion.getPERMISSIONS()));
    }
  }

  /** Opens the device's videos (storage permission first); the pick comes back to the page as request 1001. */
  static void pickVideo(androidx.fragment.app.Fragment page, String[] permissions) {
    // Passes the two fixed strings and two callbacks to PermissionRequester: the first callback
    // shows a toast on the page, the second routes to VideoListFragment. Both return Unit, as
    // Kotlin function types need when called from Java.
    PermissionRequester.INSTANCE.request(page, Arrays.asList(permissions), "选择手机视频文件，需要访问手机的存储权限",
        "拒绝权限后，如需使用需要再次申请", () -> {
          ToastUtils.INSTANCE.show(page, "操作失败，请重新尝试~");
          return Unit.INSTANCE;
        }, () -> {
          new ActivityRouter(page).startFragmentForResult(VideoListFragment.class, 1001);
          return Unit.INSTANCE;
        });
  }
}
