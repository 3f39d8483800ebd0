/*
 * Links the fragment_analysis_num layout to one header view and two bindable variables: a page of
 * type AnalysisNumFragment and a view model of type AnalysisNumViewModel. An instance comes from
 * either inflate, which builds the view tree from the layout, or bind, which wraps a view already
 * inflated from that layout. Each shorter overload fills in the default binding component from
 * DataBindingUtil and delegates to the form that takes an explicit component. The variables are
 * then passed through the abstract setters and read back through the plain getters.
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
import com.mellavel.watermark.app.module.mine.num.AnalysisNumFragment;
import com.mellavel.watermark.app.module.mine.num.AnalysisNumViewModel;
import com.mellavel.watermark.app.widget.HeaderLayout;

public abstract class FragmentAnalysisNumBinding extends ViewDataBinding {
  @NonNull
  public final HeaderLayout headerLayout;

  @Bindable
  protected AnalysisNumFragment mPage;

  @Bindable
  protected AnalysisNumViewModel mViewModel;

  /**
   * The local field count goes straight to ViewDataBinding, which uses it to size its tracking of
   * observable fields; the header view is stored once in a final field.
   */
  public FragmentAnalysisNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderLayout headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
  }

  /**
   * Abstract, so a concrete subclass decides how a new page reaches the views; getPage just
   * returns mPage as stored, which is null if it was never assigned.
   */
  public abstract void setPage(@Nullable AnalysisNumFragment page);

  @Nullable
  public AnalysisNumFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable AnalysisNumViewModel viewModel);

  @Nullable
  public AnalysisNumViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAnalysisNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAnalysisNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the root view comes back detached and gets no
    // layout parameters from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAnalysisNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAnalysisNumBinding>inflateInternal(inflater, R.layout.fragment_analysis_num, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAnalysisNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAnalysisNumBinding>inflateInternal(inflater, R.layout.fragment_analysis_num, null, false, component);
  }

  public static FragmentAnalysisNumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnalysisNumBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAnalysisNumBinding)bind(component, view, R.layout.fragment_analysis_num);
  }
}
