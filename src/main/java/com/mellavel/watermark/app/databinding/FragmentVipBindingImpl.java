/*
 * Keeps the fragment_vip views in step with a VipFragment page and a VipViewModel by recording
 * each change as a bit in mDirtyFlags and applying all of them in one executeBindings pass.
 * Setters and the observed pay-channel LiveData each set a bit and request a rebind.
 * executeBindings then takes and clears the bits under the lock and updates only the views tied to
 * them. Clicks on ivClose and tvUnlock reach the page through two cached listener objects. Clicks
 * on layoutAliPay and layoutWechatPay go through CallbackListener ids 1 and 2 to
 * _internalCallbackOnClick, which calls selectPayChannel on the view model.
 */
package com.mellavel.watermark.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.mellavel.watermark.app.R;

import callback.CallbackListener;

public class FragmentVipBindingImpl extends FragmentVipBinding implements CallbackListener.CallbackHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the 20-entry array that mapBindings fills. Slots 0 to 6 are
     * absent here, and those are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.layout_close, 7);
        sViewsWithIds.put(R.id.bottom_layout, 8);
        sViewsWithIds.put(R.id.tv_app_privacy, 9);
        sViewsWithIds.put(R.id.layout_pay_info, 10);
        sViewsWithIds.put(R.id.tv_money_mark, 11);
        sViewsWithIds.put(R.id.tv_pay_money, 12);
        sViewsWithIds.put(R.id.tv_discount_price, 13);
        sViewsWithIds.put(R.id.tv_agree_hint, 14);
        sViewsWithIds.put(R.id.tv_privacy, 15);
        sViewsWithIds.put(R.id.tv_sure_money, 16);
        sViewsWithIds.put(R.id.banner, 17);
        sViewsWithIds.put(R.id.recyclerEquityView, 18);
        sViewsWithIds.put(R.id.recycleView, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl mPageOnClickPayAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPageOnClickBackAndroidViewViewOnClickListener;
    /**
     * Bits: 0x1 pay-channel LiveData changed, 0x2 page set, 0x4 view model set, 0x8 full rebind.
     * Starting at -1 keeps hasPendingBindings true until the constructor's invalidateAll replaces
     * the value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    /**
     * The 1 passed on is the count of observed fields; the only one is the pay-channel LiveData at
     * local id 0. Each view is cast from its slot, for example slot 17 for the Banner and slot 2
     * for tvUnlock.
     */
    private FragmentVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.to.aboomy.pager2banner.Banner) bindings[17]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[2]
        );
        this.ivAli.setTag(null);
        this.ivClose.setTag(null);
        this.ivWechat.setTag(null);
        this.layoutAliPay.setTag(null);
        this.layoutWechatPay.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvUnlock.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new CallbackListener(this, 2);
        mCallback1 = new CallbackListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the bits rather than ORing them. 0x8 alone passes all three masks in
            // executeBindings (0xa, 0xd and 0x8), so every view is rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than page or viewModel returns false. These are the same ids sent by
        // notifyPropertyChanged.
        boolean variableSet = true;
        if (com.mellavel.watermark.app.BR.page == variableId) {
            setPage((com.mellavel.watermark.app.fragment.vip.VipFragment) variable);
        } else if (com.mellavel.watermark.app.BR.viewModel == variableId) {
            setViewModel((com.mellavel.watermark.app.fragment.vip.VipViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPage(@Nullable com.mellavel.watermark.app.fragment.vip.VipFragment Page) {
        this.mPage = Page;
        synchronized (this) {
            // 0x2 falls only under mask 0xa, so a new page rebinds just the ivClose and tvUnlock
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.mellavel.watermark.app.BR.page);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.mellavel.watermark.app.fragment.vip.VipViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 falls only under mask 0xd, so a new view model re-reads the pay channel,
            // re-registers its LiveData and resets both pay icons.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.mellavel.watermark.app.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the pay-channel LiveData registered in executeBindings, is the only
        // observed field. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelOPayChannel((androidx.lifecycle.MutableLiveData<com.welsalia.common.data.bean.PayChannel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelOPayChannel(androidx.lifecycle.MutableLiveData<com.welsalia.common.data.bean.PayChannel> ViewModelOPayChannel, int fieldId) {
        // Only fieldId 0 counts as a change: it sets bit 0x1 and returns true so a rebind follows.
        // Other ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets fresh
        // bits that trigger another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelAliDrawable = null;
        android.graphics.drawable.Drawable viewModelWechatDrawable = null;
        com.mellavel.watermark.app.fragment.vip.VipFragment Page = mPage;
        androidx.lifecycle.LiveData<com.welsalia.common.data.bean.PayChannel> ViewModelOPayChannel = null;
        com.mellavel.watermark.app.fragment.vip.VipViewModel ViewModel = mViewModel;
        com.welsalia.common.data.bean.PayChannel ViewModelPayChannel = null;
        boolean ViewModelPayChannelAlipay = false;
        boolean ViewModelPayChannelWepay = false;
        OnClickListenerImpl PageOnClickPayAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 PageOnClickBackAndroidViewViewOnClickListener = null;

        // Page set or full rebind. The two listener objects are created once and reused, with
        // setValue pointing them at the current page. With a null page both locals stay null, so
        // the later setOnClickListener calls clear the handlers on ivClose and tvUnlock.
        if ((dirtyFlags & 0xal) != 0) {
            if (Page != null) {
                // read Page::onClickPay
                PageOnClickPayAndroidViewViewOnClickListener = (((mPageOnClickPayAndroidViewViewOnClickListener == null) ? (mPageOnClickPayAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPageOnClickPayAndroidViewViewOnClickListener).setValue(Page));
                // read Page::onClickBack
                PageOnClickBackAndroidViewViewOnClickListener = (((mPageOnClickBackAndroidViewViewOnClickListener == null) ? (mPageOnClickBackAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPageOnClickBackAndroidViewViewOnClickListener).setValue(Page));
            }
        }
        // Pay-channel change, new view model or full rebind. A null view model gives a null
        // LiveData here. A null channel value leaves both booleans false, so both icons get
        // R.drawable.icon_pay_nor.
        if ((dirtyFlags & 0xdl) != 0) {

                // read ViewModel.OPayChannel
                ViewModelOPayChannel = (ViewModel != null) ? ViewModel.getOPayChannel() : null;
                // Registers the current LiveData as local field 0, so its later updates reach
                // onFieldChange. Doing this on each pass lets a new view model's LiveData replace
                // the old registration.
                updateLiveDataRegistration(0, ViewModelOPayChannel);

                if (ViewModelOPayChannel != null) {
                    // read ViewModel.OPayChannel.getValue()
                    ViewModelPayChannel = ViewModelOPayChannel.getValue();
                }

                // Compared by reference with the enum constants. For example, ALIPAY makes the
                // first boolean true and the second false.
                ViewModelPayChannelAlipay = (ViewModelPayChannel) == (com.welsalia.common.data.bean.PayChannel.ALIPAY);
                ViewModelPayChannelWepay = (ViewModelPayChannel) == (com.welsalia.common.data.bean.PayChannel.WEPAY);
            if((dirtyFlags & 0xdl) != 0) {
                if (ViewModelPayChannelAlipay) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xdl) != 0) {
                if (ViewModelPayChannelWepay) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // the selected channel shows the checked icon, the other one the unchecked icon
            if (ViewModelPayChannelAlipay) {
                    viewModelAliDrawable = AppCompatResources.getDrawable(ivAli.getContext(), R.drawable.icon_pay_gouxuan);
            }
            else {
                    viewModelAliDrawable = AppCompatResources.getDrawable(ivAli.getContext(), R.drawable.icon_pay_nor);
            }
            if (ViewModelPayChannelWepay) {
                    viewModelWechatDrawable = AppCompatResources.getDrawable(ivWechat.getContext(), R.drawable.icon_pay_gouxuan);
            }
            else {
                    viewModelWechatDrawable = AppCompatResources.getDrawable(ivWechat.getContext(), R.drawable.icon_pay_nor);
            }
        }

        if ((dirtyFlags & 0xdl) != 0) {
                // Runs under the same 0xd mask as the block that computed the drawables, so the
                // views never receive the initial null values.
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivAli, viewModelAliDrawable);
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivWechat, viewModelWechatDrawable);
        }
        if ((dirtyFlags & 0xal) != 0) {
            this.ivClose.setOnClickListener(PageOnClickBackAndroidViewViewOnClickListener);
            this.tvUnlock.setOnClickListener(PageOnClickPayAndroidViewViewOnClickListener);
        }
        // Set only on a full rebind (0x8). These callbacks stay fixed for the binding's life and
        // read the view model at click time, so a new view model needs no re-attach.
        if ((dirtyFlags & 0x8l) != 0) {
            this.layoutAliPay.setOnClickListener(mCallback1);
            this.layoutWechatPay.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    // Listener Stub Implementations
        public static class OnClickListenerImpl implements android.view.View.OnClickListener{
            /**
             * The page that receives onClickPay. setValue returns null for a null page, so an
             * instance it hands out always holds a non-null page.
             */
            private com.mellavel.watermark.app.fragment.vip.VipFragment value;
            public OnClickListenerImpl setValue(com.mellavel.watermark.app.fragment.vip.VipFragment value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the clicked view to VipFragment.onClickPay on the page last given by
                // executeBindings.
                this.value.onClickPay(arg0); 
            }
        }
        public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
            /**
             * Same scheme as OnClickListenerImpl, but clicks go to onClickBack.
             */
            private com.mellavel.watermark.app.fragment.vip.VipFragment value;
            public OnClickListenerImpl1 setValue(com.mellavel.watermark.app.fragment.vip.VipFragment value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(android.view.View arg0) {
                this.value.onClickBack(arg0); 
            }
        }
    // callback impl: 1 selects Alipay, 2 selects WeChat Pay
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // ViewModel != null
        boolean ViewModel = false;
        // The view model is read when the click happens, not when the listener was attached. If it
        // is null the click does nothing, and so does any sourceId other than 1 or 2.
        com.mellavel.watermark.app.fragment.vip.VipViewModel ViewModel1 = mViewModel;
        // ViewModel == null
        boolean ViewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                ViewModelJavaLangObjectNull = (ViewModel1) == (null);
                ViewModel = !ViewModelJavaLangObjectNull;

                if(ViewModel) {
                    // Example: a tap on layoutAliPay arrives as sourceId 1 and passes
                    // PayChannel.ALIPAY. If that updates the observed LiveData, bit 0x1 later
                    // swaps the two icons.
                    ViewModel1.selectPayChannel(com.welsalia.common.data.bean.PayChannel.ALIPAY);
                }

                break;
            }
            case 2: {
                ViewModelJavaLangObjectNull = (ViewModel1) == (null);
                ViewModel = !ViewModelJavaLangObjectNull;

                if(ViewModel) {
                    ViewModel1.selectPayChannel(com.welsalia.common.data.bean.PayChannel.WEPAY);
                }

                break;
            }
        }
        return;
    }
    }
