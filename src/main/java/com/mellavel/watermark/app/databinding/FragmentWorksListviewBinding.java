/*
 * Declares the binding for the works list layout. It exposes a FrameLayout state container, a
 * recycler view and a swipe refresh layout, and keeps a bindable page and view model. The inflate
 * overloads build the view tree from the fragment_works_listview layout. The bind overloads wrap
 * an existing view. Both paths fill in DataBindingUtil's default component when the caller gives
 * none. A concrete subclass supplies the two setters and decides what, if anything, a change of
 * variable triggers.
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
import com.mellavel.watermark.app.module.works.WorksListFragment;
import com.mellavel.watermark.app.module.works.WorksListViewModel;

public abstract class FragmentWorksListviewBinding extends ViewDataBinding {
  /**
   * Named after the app_page_state_container id. It is a plain FrameLayout, with no behaviour of
   * its own here.
   */
  @NonNull
  public final FrameLayout appPageStateContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutView;

  /**
   * Protected so the concrete class can set it directly. getPage returns whatever was stored last,
   * including null.
   */
  @Bindable
  protected WorksListFragment mPage;

  @Bindable
  protected WorksListViewModel mViewModel;

  /**
   * The three views are kept in the order given here, which the concrete class must match when it
   * reads its bindings array.
   */
  public FragmentWorksListviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout appPageStateContainer, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayoutView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appPageStateContainer = appPageStateContainer;
    this.recyclerView = recyclerView;
    this.refreshLayoutView = refreshLayoutView;
  }

  /**
   * Abstract, so whether assigning the page requests a rebind is left to the concrete class.
   */
  public abstract void setPage(@Nullable WorksListFragment Page);

  @Nullable
  public WorksListFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable WorksListViewModel ViewModel);

  @Nullable
  public WorksListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWorksListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component, returning a detached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorksListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the parent and attach flag through and supplies only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorksListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, so the layout id used by every path is
    // fragment_works_listview.
    return ViewDataBinding.<FragmentWorksListviewBinding>inflateInternal(inflater, R.layout.fragment_works_listview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWorksListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag mean the caller attaches the root view.
    return ViewDataBinding.<FragmentWorksListviewBinding>inflateInternal(inflater, R.layout.fragment_works_listview, null, false, component);
  }

  public static FragmentWorksListviewBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorksListviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding through the layout id, then narrows the result to this class.
    return (FragmentWorksListviewBinding)bind(component, view, R.layout.fragment_works_listview);
  }
}
