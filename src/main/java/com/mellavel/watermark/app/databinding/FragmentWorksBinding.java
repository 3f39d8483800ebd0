/*
 * Declares the binding for the works screen layout. It exposes a delete image, two linear layouts,
 * a tab layout, a manager-state text view and a view pager as final fields, along with a bindable
 * page and view model. Callers obtain an instance from an inflate overload, which creates the
 * views from the fragment_works layout, or from bind, which wraps a view that already exists. The
 * concrete subclass implements the two setters.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.works.WorksFragment;
import com.mellavel.watermark.app.module.works.WorksViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentWorksBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDelete;

  /**
   * Typed as a LinearLayout; the ImageView is imgDelete above.
   */
  @NonNull
  public final LinearLayout ivDelete;

  @NonNull
  public final LinearLayout llWorks;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvManagerState;

  /**
   * The class stores this pager and the tab layout side by side, and nothing in it connects the
   * two.
   */
  @NonNull
  public final ViewPager vpContent;

  @Bindable
  protected WorksFragment mPage;

  @Bindable
  protected WorksViewModel mViewModel;

  /**
   * Stores each view reference once. The fields are final, so these views cannot be swapped later,
   * even if the layout is rebound.
   */
  public FragmentWorksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDelete, LinearLayout ivDelete, LinearLayout llWorks, TabLayout tabLayout,
      TextView tvManagerState, ViewPager vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDelete = imgDelete;
    this.ivDelete = ivDelete;
    this.llWorks = llWorks;
    this.tabLayout = tabLayout;
    this.tvManagerState = tvManagerState;
    this.vpContent = vpContent;
  }

  /**
   * Implemented by the concrete class, which also decides whether assigning the page triggers a
   * rebind.
   */
  public abstract void setPage(@Nullable WorksFragment Page);

  @Nullable
  public WorksFragment getPage() {
    return mPage;
  }

  /**
   * Assigning null is allowed, and getViewModel then returns null.
   */
  public abstract void setViewModel(@Nullable WorksViewModel ViewModel);

  @Nullable
  public WorksViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the caller must add the returned root view to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path reaches this call, which ties the result to the fragment_works layout id.
    return ViewDataBinding.<FragmentWorksBinding>inflateInternal(inflater, R.layout.fragment_works, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWorksBinding>inflateInternal(inflater, R.layout.fragment_works, null, false, component);
  }

  public static FragmentWorksBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorksBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is produced, and the cast narrows the general
    // result to this type.
    return (FragmentWorksBinding)bind(component, view, R.layout.fragment_works);
  }
}
