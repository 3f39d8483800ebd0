/*
 * Connects the fragment_analysis_video layout to a header and a VideoPlayerTrackView, and exposes
 * two bindable variables, an AnalysisVideoFragment page and an AnalysisVideoViewModel.
 * Construction goes through the static inflate overloads, which create views from the layout
 * resource, or through bind, which adopts an existing root view of that layout. The overloads
 * without a component argument look up DataBindingUtil's default component and forward to the
 * deprecated overloads that take one. Once built, the page and view model are set through abstract
 * setters, and the getters return the stored fields.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.AnalysisVideoFragment;
import com.mellavel.watermark.app.module.home.AnalysisVideoViewModel;
import com.mellavel.watermark.app.widget.HeaderLayout;
import com.video.player.lib.view.VideoPlayerTrackView;

public abstract class FragmentAnalysisVideoBinding extends ViewDataBinding {
  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final VideoPlayerTrackView videoView;

  @Bindable
  protected AnalysisVideoFragment mPage;

  @Bindable
  protected AnalysisVideoViewModel mViewModel;

  /**
   * The two views are assigned in the same order they are declared; because both are positional
   * parameters, reordering them here also means reordering every call site.
   */
  public FragmentAnalysisVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderLayout headerLayout, VideoPlayerTrackView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.videoView = videoView;
  }

  public abstract void setPage(@Nullable AnalysisVideoFragment page);

  @Nullable
  public AnalysisVideoFragment getPage() {
    return mPage;
  }

  /**
   * Abstract; the stored mViewModel that getViewModel returns is whatever the implementing
   * subclass last wrote, or null if nothing was written.
   */
  public abstract void setViewModel(@Nullable AnalysisVideoViewModel viewModel);

  @Nullable
  public AnalysisVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root may be null; when attachToRoot is true the inflated tree is added to root,
    // otherwise root is used only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the video view and header are inflated without parent layout parameters,
    // so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnalysisVideoBinding>inflateInternal(inflater, R.layout.fragment_analysis_video, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAnalysisVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnalysisVideoBinding>inflateInternal(inflater, R.layout.fragment_analysis_video, null, false, component);
  }

  public static FragmentAnalysisVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnalysisVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for a view whose tree was inflated from fragment_analysis_video; the cast narrows
    // the general ViewDataBinding result to this type.
    return (FragmentAnalysisVideoBinding)bind(component, view, R.layout.fragment_analysis_video);
  }
}
