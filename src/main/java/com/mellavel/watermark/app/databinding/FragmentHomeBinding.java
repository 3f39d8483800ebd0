/*
 * Connects the fragment_home layout to its nineteen views and to a HomeFragment page plus a
 * HomeViewModel. The views include a banner, a URL text field with a clear icon, paste and analyse
 * buttons, two feature panels with images and titles, a recycler list, and several label or action
 * text views. The static inflate overloads build the tree from the layout, while bind wraps a root
 * already inflated from it. Every overload without a component uses DataBindingUtil's default one
 * and ends in a deprecated overload that passes R.layout.fragment_home to ViewDataBinding. After
 * construction, the page and view model are given through abstract setters so the layout's
 * expressions can reach them.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.HomeFragment;
import com.mellavel.watermark.app.module.home.HomeViewModel;
import com.youth.banner.Banner;

/**
 * Each public final view field stays fixed for the life of the binding and is set only in the
 * constructor.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final EditText editVideoUrl;

  @NonNull
  public final ImageView ivEditClear;

  @NonNull
  public final ImageView ivImgWaterMark02;

  @NonNull
  public final ImageView ivImgWaterMark03;

  @NonNull
  public final RelativeLayout layoutWaterMark02;

  @NonNull
  public final RelativeLayout layoutWaterMark03;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBtnAnalysis;

  @NonNull
  public final TextView tvBtnPaste;

  @NonNull
  public final TextView tvEditFunTitle02;

  @NonNull
  public final TextView tvEditFunTitle03;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFunTitle01;

  @NonNull
  public final TextView tvFunTitle02;

  @NonNull
  public final TextView tvUserSign;

  @NonNull
  public final TextView tvVideoMd5;

  @NonNull
  public final TextView tvVideoToAudio;

  @NonNull
  public final TextView tvWordsToAudio;

  @Bindable
  protected HomeFragment mPage;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The nineteen view parameters are positional and many share a type: eleven TextViews, three
   * ImageViews and two RelativeLayouts. Any reordering here must be mirrored at every call site,
   * or same-typed views would compile but land in the wrong fields.
   */
  public FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, EditText editVideoUrl, ImageView ivEditClear, ImageView ivImgWaterMark02,
      ImageView ivImgWaterMark03, RelativeLayout layoutWaterMark02, RelativeLayout layoutWaterMark03,
      RecyclerView recyclerView, TextView tvBtnAnalysis, TextView tvBtnPaste,
      TextView tvEditFunTitle02, TextView tvEditFunTitle03, TextView tvFeedback,
      TextView tvFunTitle01, TextView tvFunTitle02, TextView tvUserSign, TextView tvVideoMd5,
      TextView tvVideoToAudio, TextView tvWordsToAudio) {
    // The superclass is constructed first, with the component, root and local field count, before
    // any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.editVideoUrl = editVideoUrl;
    this.ivEditClear = ivEditClear;
    this.ivImgWaterMark02 = ivImgWaterMark02;
    this.ivImgWaterMark03 = ivImgWaterMark03;
    this.layoutWaterMark02 = layoutWaterMark02;
    this.layoutWaterMark03 = layoutWaterMark03;
    this.recyclerView = recyclerView;
    this.tvBtnAnalysis = tvBtnAnalysis;
    this.tvBtnPaste = tvBtnPaste;
    this.tvEditFunTitle02 = tvEditFunTitle02;
    this.tvEditFunTitle03 = tvEditFunTitle03;
    this.tvFeedback = tvFeedback;
    this.tvFunTitle01 = tvFunTitle01;
    this.tvFunTitle02 = tvFunTitle02;
    this.tvUserSign = tvUserSign;
    this.tvVideoMd5 = tvVideoMd5;
    this.tvVideoToAudio = tvVideoToAudio;
    this.tvWordsToAudio = tvWordsToAudio;
  }

  /**
   * Abstract; getPage returns the mPage field as the subclass last stored it, or null when unset.
   */
  public abstract void setPage(@Nullable HomeFragment page);

  @Nullable
  public HomeFragment getPage() {
    return mPage;
  }

  /**
   * Abstract; getViewModel simply reads mViewModel, so it reflects only what the setter
   * implementation assigned.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's root and attachToRoot and adds the default component. When attachToRoot
    // is true, the home tree is added into root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and without attaching it, so the banner and list receive no
    // container layout parameters until the caller adds the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths converge here or in the next overload, and both always use the
    // fragment_home layout id.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but fixed to a null parent and attachToRoot false.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component; the view should be the root of a
    // fragment_home tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a general ViewDataBinding, so the result is cast to this type
    // for the given layout id.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
