/*
 * Holds typed references to the views of the fragment_mine layout, plus the MineFragment page and
 * MineViewModel that the layout's expressions bind against. An instance is obtained only through
 * the static inflate or bind factories, which all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.fragment_mine. The constructor then stores each view once in
 * a public final field. The page and view model stay null until the abstract setters are called,
 * and the getters only read back the protected fields those setters are meant to fill.
 */
package com.mellavel.watermark.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mellavel.watermark.app.module.mine.MineFragment;
import com.mellavel.watermark.app.module.mine.MineViewModel;
import com.kyleduo.switchbutton.SwitchButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Abstract because setPage and setViewModel have no body here, so any object the factories below
 * return is an instance of a concrete subclass.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once in the constructor from the argument of the
   * same name; nothing in this class reassigns it afterwards.
   */
  @NonNull
  public final ImageView iconMemberLogo;

  @NonNull
  public final ImageView imgIsNew;

  @NonNull
  public final ImageView ivIcon05;

  @NonNull
  public final ImageView ivIcon08;

  @NonNull
  public final QMUIRadiusImageView ivUserFace;

  @NonNull
  public final ImageView ivVersionArrow;

  @NonNull
  public final RelativeLayout layoutFace;

  @NonNull
  public final LinearLayout layoutFreeNumber;

  @NonNull
  public final LinearLayout layoutHaoping;

  @NonNull
  public final RelativeLayout layoutItem01;

  @NonNull
  public final RelativeLayout layoutItem02;

  @NonNull
  public final RelativeLayout layoutItem03;

  @NonNull
  public final RelativeLayout layoutItem04;

  @NonNull
  public final RelativeLayout layoutItem05;

  @NonNull
  public final RelativeLayout layoutItem06;

  @NonNull
  public final RelativeLayout layoutItem07;

  @NonNull
  public final RelativeLayout layoutItem08;

  @NonNull
  public final LinearLayout layoutLookVideo;

  @NonNull
  public final RelativeLayout layoutMemberInfo;

  @NonNull
  public final RelativeLayout layoutUserInfo;

  @NonNull
  public final LinearLayout llItemTask;

  @NonNull
  public final View llLine;

  @NonNull
  public final LinearLayout llOnlineLayout;

  @NonNull
  public final SwitchButton switchBtn;

  @NonNull
  public final SwitchButton switchBtnDownload;

  @NonNull
  public final TextView tvAllTask;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvDaySign;

  @NonNull
  public final TextView tvDownloadName;

  @NonNull
  public final TextView tvMenuName;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvOpenMember;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvRemainFreeNum;

  @NonNull
  public final TextView tvShowMemberDetail;

  @NonNull
  public final TextView tvShowName;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVideoFreeNum;

  @NonNull
  public final TextView tvWatchVideo;

  @NonNull
  public final View viewHpLine;

  @Bindable
  protected MineFragment mPage;

  /**
   * Plays the same role as mPage but for the view model; it stays null until setViewModel stores a
   * value here.
   */
  @Bindable
  protected MineViewModel mViewModel;

  /**
   * The first three arguments belong to ViewDataBinding; the views follow in the same order as the
   * field declarations. They are positional, so swapping two arguments of one type, such as the
   * two SwitchButton values, would silently swap the fields.
   */
  public FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconMemberLogo, ImageView imgIsNew, ImageView ivIcon05, ImageView ivIcon08,
      QMUIRadiusImageView ivUserFace, ImageView ivVersionArrow, RelativeLayout layoutFace,
      LinearLayout layoutFreeNumber, LinearLayout layoutHaoping, RelativeLayout layoutItem01,
      RelativeLayout layoutItem02, RelativeLayout layoutItem03, RelativeLayout layoutItem04,
      RelativeLayout layoutItem05, RelativeLayout layoutItem06, RelativeLayout layoutItem07,
      RelativeLayout layoutItem08, LinearLayout layoutLookVideo, RelativeLayout layoutMemberInfo,
      RelativeLayout layoutUserInfo, LinearLayout llItemTask, View llLine,
      LinearLayout llOnlineLayout, SwitchButton switchBtn, SwitchButton switchBtnDownload,
      TextView tvAllTask, TextView tvAppVersion, TextView tvDaySign, TextView tvDownloadName,
      TextView tvMenuName, TextView tvMine, TextView tvOpenMember, TextView tvPraise,
      TextView tvPraiseNum, TextView tvRemainFreeNum, TextView tvShowMemberDetail,
      TextView tvShowName, TextView tvVersionName, TextView tvVideoFreeNum, TextView tvWatchVideo,
      View viewHpLine) {
    // Java requires the super call first, so the base binding is set up before any view field is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconMemberLogo = iconMemberLogo;
    this.imgIsNew = imgIsNew;
    this.ivIcon05 = ivIcon05;
    this.ivIcon08 = ivIcon08;
    this.ivUserFace = ivUserFace;
    this.ivVersionArrow = ivVersionArrow;
    this.layoutFace = layoutFace;
    this.layoutFreeNumber = layoutFreeNumber;
    this.layoutHaoping = layoutHaoping;
    this.layoutItem01 = layoutItem01;
    this.layoutItem02 = layoutItem02;
    this.layoutItem03 = layoutItem03;
    this.layoutItem04 = layoutItem04;
    this.layoutItem05 = layoutItem05;
    this.layoutItem06 = layoutItem06;
    this.layoutItem07 = layoutItem07;
    this.layoutItem08 = layoutItem08;
    this.layoutLookVideo = layoutLookVideo;
    this.layoutMemberInfo = layoutMemberInfo;
    this.layoutUserInfo = layoutUserInfo;
    this.llItemTask = llItemTask;
    this.llLine = llLine;
    this.llOnlineLayout = llOnlineLayout;
    this.switchBtn = switchBtn;
    this.switchBtnDownload = switchBtnDownload;
    this.tvAllTask = tvAllTask;
    this.tvAppVersion = tvAppVersion;
    this.tvDaySign = tvDaySign;
    this.tvDownloadName = tvDownloadName;
    this.tvMenuName = tvMenuName;
    this.tvMine = tvMine;
    this.tvOpenMember = tvOpenMember;
    this.tvPraise = tvPraise;
    this.tvPraiseNum = tvPraiseNum;
    this.tvRemainFreeNum = tvRemainFreeNum;
    this.tvShowMemberDetail = tvShowMemberDetail;
    this.tvShowName = tvShowName;
    this.tvVersionName = tvVersionName;
    this.tvVideoFreeNum = tvVideoFreeNum;
    this.tvWatchVideo = tvWatchVideo;
    this.viewHpLine = viewHpLine;
  }

  /**
   * Declared without a body; the concrete subclass decides how the page is stored and applied to
   * the views. Null is an accepted argument.
   */
  public abstract void setPage(@Nullable MineFragment page);

  /**
   * Reads mPage directly, so it returns null until a page has been stored there.
   */
  @Nullable
  public MineFragment getPage() {
    return mPage;
  }

  /**
   * Same contract as setPage, but for the view model that the layout's expressions read.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and chains into the two-argument overload, which inflates
   * with a null parent and attachToRoot false, so the returned root view has no parent yet.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing the future container as root lets LayoutInflater build layout parameters for the root
   * view; attachToRoot decides whether the view is also added to that container.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths end here or in the next overload, calling inflateInternal with
   * R.layout.fragment_mine; component may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Wraps a view hierarchy that is already inflated instead of creating one; the view is expected
   * to be the root of a fragment_mine layout.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind method returns the general ViewDataBinding type, so the result is cast to this
    // class.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
