/*
 * Binds the fragment_video_list layout, which consists of four views: a container FrameLayout, a
 * HeaderLayout, a RecyclerView and the SwipeRefreshLayout around it. It also holds the
 * VideoListFragment page and VideoListViewModel used by the layout's expressions. The static
 * inflate and bind methods pass R.layout.fragment_video_list to ViewDataBinding and return a
 * concrete subclass. The page and view model are null until the abstract setters store them.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.VideoListFragment;
import com.mellavel.watermark.app.module.home.VideoListViewModel;
import com.mellavel.watermark.app.widget.HeaderLayout;

/**
 * Abstract because the setters are left to a concrete subclass; callers use this type through the
 * factories below.
 */
public abstract class FragmentVideoListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout appPageStateContainer;

  @NonNull
  public final HeaderLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutView;

  @Bindable
  protected VideoListFragment mPage;

  @Bindable
  protected VideoListViewModel mViewModel;

  /**
   * After the three base-class arguments come the four views, in declaration order; the
   * constructor stores each one once in its final field.
   */
  public FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appPageStateContainer, HeaderLayout headerLayout, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayoutView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appPageStateContainer = appPageStateContainer;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.refreshLayoutView = refreshLayoutView;
  }

  /**
   * No body here; the subclass decides how a page, or null, is applied to the layout.
   */
  public abstract void setPage(@Nullable VideoListFragment page);

  /**
   * Returns the current mPage, which is null until a page has been stored.
   */
  @Nullable
  public VideoListFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable VideoListViewModel viewModel);

  @Nullable
  public VideoListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component and delegates onward, inflating with no parent, so the returned
   * root view has no parent.
   */
  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the container as root lets the inflater build layout parameters for the root view;
   * attachToRoot controls whether the view is also added to that container.
   */
  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate routes end in inflateInternal with R.layout.fragment_video_list.
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoListBinding>inflateInternal(inflater, R.layout.fragment_video_list, null, false, component);
  }

  /**
   * Wraps an already inflated fragment_video_list view, using the default component.
   */
  public static FragmentVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast to this binding class.
    return (FragmentVideoListBinding)bind(component, view, R.layout.fragment_video_list);
  }
}
