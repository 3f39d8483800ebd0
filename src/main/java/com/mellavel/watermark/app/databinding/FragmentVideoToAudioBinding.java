/*
 * Declares the binding for the video-to-audio layout. It holds final references to the header, a
 * round linear layout, two text views and a video player track view, along with the bindable page
 * and view model that a concrete subclass assigns. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the fragment_video_to_audio layout id. The bind overloads
 * attach to a view that already exists. The short overloads supply DataBindingUtil's default
 * component, and the deprecated ones take the component explicitly.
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
import com.mellavel.watermark.app.module.home.VideoToAudioFragment;
import com.mellavel.watermark.app.module.home.VideoToAudioViewModel;
import com.mellavel.watermark.app.widget.HeaderLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.video.player.lib.view.VideoPlayerTrackView;

public abstract class FragmentVideoToAudioBinding extends ViewDataBinding {
  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final QMUIRoundLinearLayout llMd5Message;

  @NonNull
  public final TextView tvShowDuration;

  @NonNull
  public final TextView tvShowSize;

  @NonNull
  public final VideoPlayerTrackView videoPlayer;

  /**
   * Protected so the concrete subclass can assign it inside setPage. getPage returns it unchanged
   * and may return null.
   */
  @Bindable
  protected VideoToAudioFragment mPage;

  @Bindable
  protected VideoToAudioViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete class watches. The view
   * arguments are stored exactly as given, so callers must pass them in this parameter order.
   */
  public FragmentVideoToAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HeaderLayout headerLayout, QMUIRoundLinearLayout llMd5Message,
      TextView tvShowDuration, TextView tvShowSize, VideoPlayerTrackView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.llMd5Message = llMd5Message;
    this.tvShowDuration = tvShowDuration;
    this.tvShowSize = tvShowSize;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Abstract so the concrete class decides whether assigning the page also marks dirty bits and
   * schedules a rebind.
   */
  public abstract void setPage(@Nullable VideoToAudioFragment Page);

  @Nullable
  public VideoToAudioFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable VideoToAudioViewModel ViewModel);

  @Nullable
  public VideoToAudioViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVideoToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the two-argument form with the default component, so the view is inflated with no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root and root is what the inflater
    // returns. With a null root, no parent layout parameters are applied.
    return ViewDataBinding.<FragmentVideoToAudioBinding>inflateInternal(inflater, R.layout.fragment_video_to_audio, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned binding's root view is detached.
    return ViewDataBinding.<FragmentVideoToAudioBinding>inflateInternal(inflater, R.layout.fragment_video_to_audio, null, false, component);
  }

  public static FragmentVideoToAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoToAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated instead of creating one. The layout id selects
    // which binding is produced, and the cast narrows the general result.
    return (FragmentVideoToAudioBinding)bind(component, view, R.layout.fragment_video_to_audio);
  }
}
