/*
 * Maps the fragment_change_video_md5 layout to a header, a video player, a rounded container and
 * four text views showing values labelled as size, duration, MD5 and changed MD5, alongside a
 * ChangeVideoMd5Fragment page and a ChangeVideoMd5ViewModel. An instance is produced by inflate,
 * from the layout resource, or by bind, from an existing root view. Overloads without a component
 * fetch DataBindingUtil's default component and hand off to the deprecated forms, which call into
 * ViewDataBinding with the layout id. The page and view model enter through abstract setters and
 * are returned by getters reading the protected fields.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.ChangeVideoMd5Fragment;
import com.mellavel.watermark.app.module.home.ChangeVideoMd5ViewModel;
import com.mellavel.watermark.app.widget.HeaderLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.video.player.lib.view.VideoPlayerTrackView;

public abstract class FragmentChangeVideoMd5Binding extends ViewDataBinding {
  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final QMUIRoundLinearLayout llMd5Message;

  @NonNull
  public final TextView tvShowChangemd5;

  @NonNull
  public final TextView tvShowDuration;

  @NonNull
  public final TextView tvShowMd5;

  @NonNull
  public final TextView tvShowSize;

  @NonNull
  public final VideoPlayerTrackView videoPlayer;

  @Bindable
  protected ChangeVideoMd5Fragment mPage;

  @Bindable
  protected ChangeVideoMd5ViewModel mViewModel;

  /**
   * All seven views are assigned to same-named final fields; four of them share the TextView type,
   * so their positional order must match the caller's exactly, or the labels would silently swap.
   */
  public FragmentChangeVideoMd5Binding(Object _bindingComponent, View _root,
      int _localFieldCount, HeaderLayout headerLayout, QMUIRoundLinearLayout llMd5Message,
      TextView tvShowChangemd5, TextView tvShowDuration, TextView tvShowMd5, TextView tvShowSize,
      VideoPlayerTrackView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.llMd5Message = llMd5Message;
    this.tvShowChangemd5 = tvShowChangemd5;
    this.tvShowDuration = tvShowDuration;
    this.tvShowMd5 = tvShowMd5;
    this.tvShowSize = tvShowSize;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Abstract; whatever implements it stores the page that getPage later returns, and before that
   * getPage yields null.
   */
  public abstract void setPage(@Nullable ChangeVideoMd5Fragment page);

  @Nullable
  public ChangeVideoMd5Fragment getPage() {
    return mPage;
  }

  /**
   * Abstract; getViewModel returns mViewModel directly, with no lookup or default.
   */
  public abstract void setViewModel(@Nullable ChangeVideoMd5ViewModel viewModel);

  @Nullable
  public ChangeVideoMd5ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChangeVideoMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so the shorter call and the explicit-component call produce
    // the same kind of binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChangeVideoMd5Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the tree is built detached; the rounded container
    // and video player receive no layout parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChangeVideoMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the returned binding always refers to the md5 screen's views
    // listed above.
    return ViewDataBinding.<FragmentChangeVideoMd5Binding>inflateInternal(inflater, R.layout.fragment_change_video_md5, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChangeVideoMd5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChangeVideoMd5Binding>inflateInternal(inflater, R.layout.fragment_change_video_md5, null, false, component);
  }

  public static FragmentChangeVideoMd5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChangeVideoMd5Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be the root of a fragment_change_video_md5 tree; the result of the
    // superclass bind is cast down to this type.
    return (FragmentChangeVideoMd5Binding)bind(component, view, R.layout.fragment_change_video_md5);
  }
}
