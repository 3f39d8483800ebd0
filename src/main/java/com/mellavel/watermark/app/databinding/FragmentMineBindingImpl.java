/*
 * Binds the profile screen. The user LiveData fills the name and membership lines, and the
 * free-count LiveData fills the remaining count. The page and view model together supply the login
 * and membership click handlers. Observed changes set 0x1 for the user and 0x2 for the count,
 * while invalidateAll sets 0x10, which every block in executeBindings matches. setPage and
 * setViewModel only store their values, so they reach the views at the next pass after an
 * invalidateAll.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

  /**
   * Maps 41 layout ids to slots 1 to 41; slot 0 holds the root view, whose tag the constructor
   * clears.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_member_logo, 1);
    sViewsWithIds.put(R.id.img_is_new, 2);
    sViewsWithIds.put(R.id.iv_icon_05, 3);
    sViewsWithIds.put(R.id.iv_icon_08, 4);
    sViewsWithIds.put(R.id.iv_user_face, 5);
    sViewsWithIds.put(R.id.iv_version_arrow, 6);
    sViewsWithIds.put(R.id.layout_face, 7);
    sViewsWithIds.put(R.id.layout_free_number, 8);
    sViewsWithIds.put(R.id.layout_haoping, 9);
    sViewsWithIds.put(R.id.layout_item_01, 10);
    sViewsWithIds.put(R.id.layout_item_02, 11);
    sViewsWithIds.put(R.id.layout_item_03, 12);
    sViewsWithIds.put(R.id.layout_item_04, 13);
    sViewsWithIds.put(R.id.layout_item_05, 14);
    sViewsWithIds.put(R.id.layout_item_06, 15);
    sViewsWithIds.put(R.id.layout_item_07, 16);
    sViewsWithIds.put(R.id.layout_item_08, 17);
    sViewsWithIds.put(R.id.layout_look_video, 18);
    sViewsWithIds.put(R.id.layout_member_info, 19);
    sViewsWithIds.put(R.id.layout_user_info, 20);
    sViewsWithIds.put(R.id.ll_item_task, 21);
    sViewsWithIds.put(R.id.ll_line, 22);
    sViewsWithIds.put(R.id.ll_online_layout, 23);
    sViewsWithIds.put(R.id.switch_btn, 24);
    sViewsWithIds.put(R.id.switch_btn_download, 25);
    sViewsWithIds.put(R.id.tv_all_task, 26);
    sViewsWithIds.put(R.id.tv_app_version, 27);
    sViewsWithIds.put(R.id.tv_day_sign, 28);
    sViewsWithIds.put(R.id.tv_download_name, 29);
    sViewsWithIds.put(R.id.tv_menu_name, 30);
    sViewsWithIds.put(R.id.tv_mine, 31);
    sViewsWithIds.put(R.id.tv_open_member, 32);
    sViewsWithIds.put(R.id.tv_praise, 33);
    sViewsWithIds.put(R.id.tv_praise_num, 34);
    sViewsWithIds.put(R.id.tv_remain_free_num, 35);
    sViewsWithIds.put(R.id.tv_show_member_detail, 36);
    sViewsWithIds.put(R.id.tv_show_name, 37);
    sViewsWithIds.put(R.id.tv_version_name, 38);
    sViewsWithIds.put(R.id.tv_video_free_num, 39);
    sViewsWithIds.put(R.id.tv_watch_video, 40);
    sViewsWithIds.put(R.id.view_hp_line, 41);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 42 slots: the root plus the 41 id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 42, null, sViewsWithIds));
  }

  private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 holds the user LiveData and slot 1 the free-count LiveData.
    super(bindingComponent, root, 2
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[4]
      , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[5]
      , (android.widget.ImageView) bindings[6]
      , (android.widget.RelativeLayout) bindings[7]
      , (android.widget.LinearLayout) bindings[8]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.RelativeLayout) bindings[10]
      , (android.widget.RelativeLayout) bindings[11]
      , (android.widget.RelativeLayout) bindings[12]
      , (android.widget.RelativeLayout) bindings[13]
      , (android.widget.RelativeLayout) bindings[14]
      , (android.widget.RelativeLayout) bindings[15]
      , (android.widget.RelativeLayout) bindings[16]
      , (android.widget.RelativeLayout) bindings[17]
      , (android.widget.LinearLayout) bindings[18]
      , (android.widget.RelativeLayout) bindings[19]
      , (android.widget.RelativeLayout) bindings[20]
      , (android.widget.LinearLayout) bindings[21]
      , (android.view.View) bindings[22]
      , (android.widget.LinearLayout) bindings[23]
      , (com.kyleduo.switchbutton.SwitchButton) bindings[24]
      , (com.kyleduo.switchbutton.SwitchButton) bindings[25]
      , (android.widget.TextView) bindings[26]
      , (android.widget.TextView) bindings[27]
      , (android.widget.TextView) bindings[28]
      , (android.widget.TextView) bindings[29]
      , (android.widget.TextView) bindings[30]
      , (android.widget.TextView) bindings[31]
      , (android.widget.TextView) bindings[32]
      , (android.widget.TextView) bindings[33]
      , (android.widget.TextView) bindings[34]
      , (android.widget.TextView) bindings[35]
      , (android.widget.TextView) bindings[36]
      , (android.widget.TextView) bindings[37]
      , (android.widget.TextView) bindings[38]
      , (android.widget.TextView) bindings[39]
      , (android.widget.TextView) bindings[40]
      , (android.view.View) bindings[41]
      );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is in all three masks, so this redoes both text groups and the listeners.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.page == variableId) {
      setPage((com.mellavel.watermark.app.module.mine.MineFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.module.mine.MineViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.mine.MineFragment page) {
    // Stores only; the click listeners pick it up from the next invalidateAll pass.
    this.mPage = page;
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.mine.MineViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is viewModel.userInfo, 1 is viewModel.freeNum.
    synchronized(this) {
      // Any index other than 0 is taken as the free count. Example: a count change sets 0x2, which
      // only the 0x1a mask matches, so just tvRemainFreeNum is refreshed.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final com.mellavel.watermark.app.module.mine.MineFragment page = mPage;
    final com.mellavel.watermark.app.module.mine.MineViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x19L) != 0) {
      androidx.lifecycle.MutableLiveData<com.welsalia.common.data.bean.User> userInfo = viewModel == null ? null : viewModel.getUserInfo();
      // Keeps the observer in slot 0 on the current view model's user LiveData; null drops it.
      updateLiveDataRegistration(0, userInfo);
      com.welsalia.common.data.bean.User user = userInfo == null ? null : userInfo.getValue();
      // With no user, the name line shows the login prompt; otherwise it shows the nickname.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowName,
          user == null ? "点击登录" : user.getNickName());
      // The member text needs both a user and getVipStatus true; a missing user reads as an
      // ordinary user.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShowMemberDetail,
          user != null && user.getVipStatus() ? "会员用户" : "普通用户");
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      androidx.lifecycle.MutableLiveData<Integer> freeNum = viewModel == null ? null : viewModel.getFreeNum();
      updateLiveDataRegistration(1, freeNum);
      Integer num = freeNum == null ? null : freeNum.getValue();
      // A null count is shown as 0, e.g. null gives "0" and 3 gives "3".
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemainFreeNum, String.valueOf(num == null ? 0 : num));
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // Needs both page and view model. The user is read at tap time, so the login screen opens
      // only if nobody is logged in then; a tap while logged in does nothing.
      this.layoutUserInfo.setOnClickListener(page == null || viewModel == null ? null : v -> {
        if (viewModel.getUserInfo().getValue() == null) {
          com.welsalia.common.module.wechatlogin.WeChatLoginActivity.Companion.launch(page.requireActivity());
        }
      });
      // The member row and the open-member button both lead to the same navigateToVip.
      this.layoutMemberInfo.setOnClickListener(page == null ? null : v -> page.navigateToVip());
      this.tvOpenMember.setOnClickListener(page == null ? null : v -> page.navigateToVip());
    }
  }
}
