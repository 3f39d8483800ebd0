/*
 * Binds the membership screen. The page supplies the close and pay handlers, the view model
 * supplies the pay-channel choice, and its pay-channel LiveData decides which of the two channel
 * icons is checked. Dirty bits are 0x1 for that LiveData, 0x2 for the page, 0x4 for the view model
 * and 0x8 for invalidateAll. executeBindings matches each group of views against the bits it
 * depends on.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.mellavel.watermark.app.BR;
import com.mellavel.watermark.app.R;

public class FragmentMemberVipBindingImpl extends FragmentMemberVipBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner, 1);
    sViewsWithIds.put(R.id.iv_ali, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.iv_wechat, 4);
    sViewsWithIds.put(R.id.layout_ali_pay, 5);
    sViewsWithIds.put(R.id.layout_wechat_pay, 6);
    sViewsWithIds.put(R.id.recycleView, 7);
    sViewsWithIds.put(R.id.recyclerEquityView, 8);
    sViewsWithIds.put(R.id.tv_about, 9);
    sViewsWithIds.put(R.id.tv_app_privacy, 10);
    sViewsWithIds.put(R.id.tv_unlock, 11);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMemberVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root plus the eleven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private FragmentMemberVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the pay-channel LiveData, registered in slot 0.
    super(bindingComponent, root, 1
      , (com.to.aboomy.pager2banner.Banner) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.RelativeLayout) bindings[5]
      , (android.widget.RelativeLayout) bindings[6]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (androidx.recyclerview.widget.RecyclerView) bindings[8]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[10]
      , (android.widget.TextView) bindings[11]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is in every mask that executeBindings tests, so it redoes all views.
      mDirtyFlags = 0x8L;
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
      setPage((com.mellavel.watermark.app.module.mine.vip.VipFragment) variable);
      return true;
    }
    if (BR.viewModel == variableId) {
      setViewModel((com.mellavel.watermark.app.module.mine.vip.VipViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setPage(@Nullable com.mellavel.watermark.app.module.mine.vip.VipFragment page) {
    this.mPage = page;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Besides scheduling the rebind, this tells property listeners on the binding that page
    // changed.
    notifyPropertyChanged(BR.page);
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable com.mellavel.watermark.app.module.mine.vip.VipViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists; any other index is refused.
    if (localFieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final com.mellavel.watermark.app.module.mine.vip.VipFragment page = mPage;
    final com.mellavel.watermark.app.module.mine.vip.VipViewModel viewModel = mViewModel;
    com.welsalia.common.data.bean.PayChannel channel = null;
    // 0xd is the LiveData bit, the view-model bit or the full-refresh bit. Without a view model,
    // channel stays null.
    if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
      updateLiveDataRegistration(0, viewModel.getOPayChannel());
      channel = viewModel.getOPayChannel().getValue();
    }
    // Page listeners are rebuilt on a new page or a full refresh; a null page clears them.
    if ((dirtyFlags & 0xaL) != 0) {
      this.ivClose.setOnClickListener(page == null ? null : v -> page.onClickBack(v));
      this.tvUnlock.setOnClickListener(page == null ? null : v -> page.onClickPay(v));
    }
    // Each channel row calls selectPayChannel with its fixed channel. The icons follow the
    // observed LiveData, not the click itself.
    if ((dirtyFlags & 0xcL) != 0) {
      this.layoutAliPay.setOnClickListener(viewModel == null ? null : v -> viewModel.selectPayChannel(com.welsalia.common.data.bean.PayChannel.ALIPAY));
      this.layoutWechatPay.setOnClickListener(viewModel == null ? null : v -> viewModel.selectPayChannel(com.welsalia.common.data.bean.PayChannel.WEPAY));
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // Example: with channel ALIPAY, ivAli gets icon_pay_gouxuan and ivWechat gets icon_pay_nor;
      // with null, both show icon_pay_nor.
      this.ivAli.setImageResource(channel == com.welsalia.common.data.bean.PayChannel.ALIPAY ? R.drawable.icon_pay_gouxuan : R.drawable.icon_pay_nor);
      this.ivWechat.setImageResource(channel == com.welsalia.common.data.bean.PayChannel.WEPAY ? R.drawable.icon_pay_gouxuan : R.drawable.icon_pay_nor);
    }
  }
}
