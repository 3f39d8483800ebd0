/*
 * Gives typed access to the views of the fragment_net_photo_water_mark layout and to its two bound
 * objects, a NetPhotoWaterMarkFragment page and a NetPhotoWaterMarkViewModel. The static inflate
 * and bind methods reach ViewDataBinding with R.layout.fragment_net_photo_water_mark, and the
 * binding that comes back has all fourteen view fields filled once by the constructor. The page
 * and view model are null until the abstract setters store them, and the getters return whatever
 * the protected fields hold.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.module.home.NetPhotoWaterMarkFragment;
import com.mellavel.watermark.app.module.home.NetPhotoWaterMarkViewModel;
import com.youth.banner.Banner;

/**
 * Abstract because the two setters are left to a concrete subclass, which is what the factories
 * actually return.
 */
public abstract class FragmentNetPhotoWaterMarkBinding extends ViewDataBinding {
  /**
   * The fields are public and final so that callers can reach a view, such as the URL EditText,
   * straight from the binding without a findViewById lookup.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final EditText editPhotoUrl;

  @NonNull
  public final ImageView icLeftBack;

  @NonNull
  public final ImageView ivEditClear;

  @NonNull
  public final ImageView ivIconAlert;

  @NonNull
  public final RelativeLayout layoutAlert;

  @NonNull
  public final LinearLayout layoutBottomHandle;

  @NonNull
  public final RelativeLayout layoutBottomInfo;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final TextView tvAnalysisDesc;

  @NonNull
  public final TextView tvCopyInfo;

  @NonNull
  public final TextView tvHandlePaste;

  @NonNull
  public final TextView tvHandleWaterMark;

  @NonNull
  public final TextView tvSavePhoto;

  @Bindable
  protected NetPhotoWaterMarkFragment mPage;

  @Bindable
  protected NetPhotoWaterMarkViewModel mViewModel;

  /**
   * The view arguments are positional and follow the field order, from banner through tvSavePhoto;
   * ViewDataBinding receives only the first three arguments.
   */
  public FragmentNetPhotoWaterMarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Banner banner, EditText editPhotoUrl, ImageView icLeftBack,
      ImageView ivEditClear, ImageView ivIconAlert, RelativeLayout layoutAlert,
      LinearLayout layoutBottomHandle, RelativeLayout layoutBottomInfo, LinearLayout layoutSearch,
      TextView tvAnalysisDesc, TextView tvCopyInfo, TextView tvHandlePaste,
      TextView tvHandleWaterMark, TextView tvSavePhoto) {
    // Must come first under Java's constructor rules, before the final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.editPhotoUrl = editPhotoUrl;
    this.icLeftBack = icLeftBack;
    this.ivEditClear = ivEditClear;
    this.ivIconAlert = ivIconAlert;
    this.layoutAlert = layoutAlert;
    this.layoutBottomHandle = layoutBottomHandle;
    this.layoutBottomInfo = layoutBottomInfo;
    this.layoutSearch = layoutSearch;
    this.tvAnalysisDesc = tvAnalysisDesc;
    this.tvCopyInfo = tvCopyInfo;
    this.tvHandlePaste = tvHandlePaste;
    this.tvHandleWaterMark = tvHandleWaterMark;
    this.tvSavePhoto = tvSavePhoto;
  }

  /**
   * No body here; whether a null page clears the bound state depends on the subclass
   * implementation.
   */
  public abstract void setPage(@Nullable NetPhotoWaterMarkFragment page);

  /**
   * Returns mPage as it stands, which is null before any page has been set.
   */
  @Nullable
  public NetPhotoWaterMarkFragment getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable NetPhotoWaterMarkViewModel viewModel);

  @Nullable
  public NetPhotoWaterMarkViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Fills in the default component and delegates, giving a root view with no parent and
   * attachToRoot false.
   */
  @NonNull
  public static FragmentNetPhotoWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root, the inflater can create layout parameters for that parent; attachToRoot
   * true also adds the inflated view to it.
   */
  @NonNull
  public static FragmentNetPhotoWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNetPhotoWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal for R.layout.fragment_net_photo_water_mark,
    // handing over the optional component.
    return ViewDataBinding.<FragmentNetPhotoWaterMarkBinding>inflateInternal(inflater, R.layout.fragment_net_photo_water_mark, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentNetPhotoWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNetPhotoWaterMarkBinding>inflateInternal(inflater, R.layout.fragment_net_photo_water_mark, null, false, component);
  }

  /**
   * Binds to an existing view instead of inflating; the view must come from the
   * fragment_net_photo_water_mark layout.
   */
  public static FragmentNetPhotoWaterMarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNetPhotoWaterMarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the base bind method to this class.
    return (FragmentNetPhotoWaterMarkBinding)bind(component, view, R.layout.fragment_net_photo_water_mark);
  }
}
