/*
 * Binds the net-photo watermark layout to its fragment and view model through Android data
 * binding. Setters and the live-data observer record what changed as bits in mDirtyFlags and
 * request a rebind. executeBindings later reads and clears those bits in one locked step,
 * reattaches five click listeners when the page changes, and rewrites the analysis text when the
 * view model or its result changes. Each listener keeps the current fragment and, on click, runs
 * one screen action, some of which start view-model tasks whose outcome goes to success and error
 * callbacks.
 */
package com.mellavel.watermark.app.databinding

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.mellavel.watermark.app.BR
import com.mellavel.watermark.app.R
import com.mellavel.watermark.app.data.bean.AnalysisDataResult
import com.mellavel.watermark.app.module.dialog.TwoBtnDialog
import com.mellavel.watermark.app.module.home.AnalyzeErrorCallback
import com.mellavel.watermark.app.module.home.AnalyzeSuccessCallback
import com.mellavel.watermark.app.module.home.AnalyzeVideoBlock
import com.mellavel.watermark.app.module.home.CleanConfirmCallback
import com.mellavel.watermark.app.module.home.FetchVideoBlock
import com.mellavel.watermark.app.module.home.FetchVideoErrorCallback
import com.mellavel.watermark.app.module.home.FetchVideoSuccessCallback
import com.mellavel.watermark.app.module.home.NetPhotoWaterMarkFragment
import com.mellavel.watermark.app.module.home.SavePhotoCallback
import com.mellavel.watermark.app.module.mine.vip.VipFragment
import com.mellavel.watermark.app.util.AnalysisResultUtil
import com.welsalia.base.util.ActivityRouter
import com.welsalia.common.AccountManager
import com.welsalia.common.util.AdConfigUtil
import logging.LogHelper
import bindingadapter.ViewClickBindingAdapter
import toast.ToastUtils

class FragmentNetPhotoWaterMarkBindingImpl : FragmentNetPhotoWaterMarkBinding {

    companion object {
        /**
         * No included layouts; the views listed in sViewsWithIds have ids but no binding
         * expressions and fill indexes 7 to 14 of the bindings array, after the seven bound views
         * at 0 to 6.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts?
        private val sViewsWithIds: SparseIntArray
        init {
            sIncludes = null
            sViewsWithIds = SparseIntArray().apply {
                put(R.id.ic_left_back, 7)
                put(R.id.layout_bottom_info, 8)
                put(R.id.layout_bottom_handle, 9)
                put(R.id.layout_alert, 10)
                put(R.id.iv_icon_alert, 11)
                put(R.id.layout_search, 12)
                put(R.id.edit_photo_url, 13)
                put(R.id.banner, 14)
            }
        }
    }

    /**
     * Listener objects are created lazily in executeBindings and kept here, so a later page change
     * only swaps the fragment they hold instead of allocating new ones.
     */
    private var mPageOnClickAnalysisAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    private var mPageOnClickCleanAndroidViewViewOnClickListener: OnClickListenerImpl4? = null
    private var mPageOnClickCopyInfoBoradAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
    private var mPageOnClickCopyUrlAndroidViewViewOnClickListener: OnClickListenerImpl3? = null
    private var mPageOnClickSavePhotoAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
    /**
     * Bits: 0x1 result LiveData changed, 0x2 page set, 0x4 view model set, 0x8 full invalidation;
     * starting at -1 keeps hasPendingBindings true until the first pass.
     */
    private var mDirtyFlags: Long = -1
    /**
     * Root FrameLayout, index 0 of the bindings array.
     */
    private val mboundView0: android.widget.FrameLayout

    /**
     * 15 is the size of the bindings array that mapBindings fills, indexes 0 to 14.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds)) {
    }
    /**
     * The 1 is the number of observed local fields, matching the single LiveData registration at
     * id 0; the casts must follow the superclass parameter order exactly.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root,
            1
        , bindings[14] as com.youth.banner.Banner, bindings[13] as android.widget.EditText, bindings[7] as android.widget.ImageView, bindings[3] as android.widget.ImageView, bindings[11] as android.widget.ImageView, bindings[10] as android.widget.RelativeLayout, bindings[9] as android.widget.LinearLayout, bindings[8] as android.widget.RelativeLayout, bindings[12] as android.widget.LinearLayout, bindings[6] as android.widget.TextView, bindings[2] as android.widget.TextView, bindings[5] as android.widget.TextView, bindings[4] as android.widget.TextView, bindings[1] as android.widget.TextView
        ) {
        // Clears the tags that mapBindings used to find the seven bound views.
        this.ivEditClear.setTag(null)
        this.mboundView0 = bindings[0] as android.widget.FrameLayout
        this.mboundView0.setTag(null)
        this.tvAnalysisDesc.setTag(null)
        this.tvCopyInfo.setTag(null)
        this.tvHandlePaste.setTag(null)
        this.tvHandleWaterMark.setTag(null)
        this.tvSavePhoto.setTag(null)
        setRootTag(root)
        // Runs last, after every view field is assigned, so the first executeBindings does a full
        // pass.
        invalidateAll()
    }

    /**
     * True while any change bit is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the bits, which loses nothing because 0x8 is in both masks
            // that executeBindings tests.
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        // These are the same ids passed to notifyPropertyChanged in setPage and setViewModel.
        // Any other id returns false so the caller knows it was not set.
        if (BR.page == variableId) {
            setPage(variable as NetPhotoWaterMarkFragment?)
        }
        else if (BR.viewModel == variableId) {
            setViewModel(variable as com.mellavel.watermark.app.module.home.NetPhotoWaterMarkViewModel?)
        }
        else {
            variableSet = false
        }
            return variableSet
    }

    /**
     * Several setters called before the rebind runs just OR their bits together, so one
     * executeBindings pass handles them all.
     */
    override fun setPage(Page: NetPhotoWaterMarkFragment?) {
        this.mPage = Page
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(BR.page)
        super.requestRebind()
    }
    override fun setViewModel(ViewModel: com.mellavel.watermark.app.module.home.NetPhotoWaterMarkViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * Local field 0 is the result LiveData registered in executeBindings; any other id reports no
     * change and triggers no rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelResultLiveData(`object` as MutableLiveData<AnalysisDataResult>?, fieldId)
            }
        }
        return false
    }
    private fun onChangeViewModelResultLiveData(ViewModelResultLiveData: MutableLiveData<AnalysisDataResult>?, fieldId: Int): Boolean {
        // Only field id 0 marks the result bit; other ids leave the flags alone and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    /**
     * Example: a new result value alone gives flags 0x1, so 0x1 and 0xa is 0 and listeners stay,
     * while 0x1 and 0xd is nonzero and the text updates; setPage alone gives 0x2, which rebinds
     * only the listeners.
     */
    override fun executeBindings(): Unit  {
        val dirtyFlags: Long
        // Reading and zeroing under the lock means a change arriving during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var PageOnClickAnalysisAndroidViewViewOnClickListener: OnClickListenerImpl? = null
        var PageOnClickCopyInfoBoradAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
        var PageOnClickCopyUrlAndroidViewViewOnClickListener: OnClickListenerImpl3? = null
        var PageOnClickCleanAndroidViewViewOnClickListener: OnClickListenerImpl4? = null
        var PageOnClickSavePhotoAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        var ViewModelResultLiveDataContentTitle: String? = null
        val Page = mPage
        val ViewModel = mViewModel

        // Listeners are created once and then rebound to the current page
        if ((dirtyFlags and 0xaL) != 0L && Page != null) {
            PageOnClickAnalysisAndroidViewViewOnClickListener = (mPageOnClickAnalysisAndroidViewViewOnClickListener ?: OnClickListenerImpl().also { mPageOnClickAnalysisAndroidViewViewOnClickListener = it }).setValue(Page)
            PageOnClickSavePhotoAndroidViewViewOnClickListener = (mPageOnClickSavePhotoAndroidViewViewOnClickListener ?: OnClickListenerImpl1().also { mPageOnClickSavePhotoAndroidViewViewOnClickListener = it }).setValue(Page)
            PageOnClickCopyInfoBoradAndroidViewViewOnClickListener = (mPageOnClickCopyInfoBoradAndroidViewViewOnClickListener ?: OnClickListenerImpl2().also { mPageOnClickCopyInfoBoradAndroidViewViewOnClickListener = it }).setValue(Page)
            PageOnClickCopyUrlAndroidViewViewOnClickListener = (mPageOnClickCopyUrlAndroidViewViewOnClickListener ?: OnClickListenerImpl3().also { mPageOnClickCopyUrlAndroidViewViewOnClickListener = it }).setValue(Page)
            PageOnClickCleanAndroidViewViewOnClickListener = (mPageOnClickCleanAndroidViewViewOnClickListener ?: OnClickListenerImpl4().also { mPageOnClickCleanAndroidViewViewOnClickListener = it }).setValue(Page)
        }
        if ((dirtyFlags and 0xdL) != 0L) {
                // A null view model yields a null LiveData, so the registration at id 0 is dropped
                // rather than left on an old LiveData.
                val ViewModelResultLiveData = ViewModel?.resultLiveData
                updateLiveDataRegistration(0, ViewModelResultLiveData)
                val ViewModelResultLiveDataValue = ViewModelResultLiveData?.value
                // With no view model, no value or no content, the title stays null and that null
                // is written to the text view.
                if (ViewModelResultLiveDataValue != null) {
                    val ViewModelResultLiveDataContent = ViewModelResultLiveDataValue.content
                    ViewModelResultLiveDataContentTitle = ViewModelResultLiveDataContent?.title
                }
        }
        if ((dirtyFlags and 0xaL) != 0L) {
                // Uses the same mask as listener creation, so the views are rebound exactly when
                // the listeners may have changed.
                ViewClickBindingAdapter.bindClick(this.ivEditClear, PageOnClickCleanAndroidViewViewOnClickListener)
                ViewClickBindingAdapter.bindClick(this.tvCopyInfo, PageOnClickCopyInfoBoradAndroidViewViewOnClickListener)
                ViewClickBindingAdapter.bindClick(this.tvHandlePaste, PageOnClickCopyUrlAndroidViewViewOnClickListener)
                ViewClickBindingAdapter.bindClick(this.tvHandleWaterMark, PageOnClickAnalysisAndroidViewViewOnClickListener)
                ViewClickBindingAdapter.bindClick(this.tvSavePhoto, PageOnClickSavePhotoAndroidViewViewOnClickListener)
        }
        if ((dirtyFlags and 0xdL) != 0L) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnalysisDesc, ViewModelResultLiveDataContentTitle)
        }
    }

    // Asks for confirmation before clearing the entered link
    class OnClickListenerImpl4: View.OnClickListener{
        /**
         * Fragment set by setValue; executeBindings binds this listener only after setValue with a
         * non-null Page.
         */
        private var value: NetPhotoWaterMarkFragment? = null
        override fun onClick(view: View){
            val value = this.value!!
            val dialog = TwoBtnDialog.newInstance("\u6e05\u9664\u63d0\u793a",
                    "\u662f\u5426\u7acb\u5373\u6e05\u9664\u8f93\u5165\u7684\u5185\u5bb9\uff1f")
            dialog.margin = 35
            dialog.outCancel = false
            // Both buttons are handled by CleanConfirmCallback, which receives the fragment and
            // this dialog.
            dialog.showDialog(value.childFragmentManager)
            dialog.onBtnClickListener = CleanConfirmCallback(value, dialog)
        }
        /**
         * Returns itself for a non-null fragment and null otherwise, so the caller binds either
         * this listener or nothing; the same pattern holds for all five listeners.
         */
        fun setValue(value: NetPhotoWaterMarkFragment?): OnClickListenerImpl4? {
            this.value = value
            return if (value == null) null else this
        }
    }

    // Copies the analysed title to the clipboard
    class OnClickListenerImpl2: View.OnClickListener{
        private var value: NetPhotoWaterMarkFragment? = null
        override fun onClick(view: View){
            val value = this.value!!
            // Nothing is copied, or said, when there is no result, no content or no title.
            val title = value.viewModel.resultLiveData.value?.content?.title
            // Covers a null result, null content, null title and an empty title alike.
            if (!title.isNullOrEmpty()) {
                val context: Context = value.requireContext()
                val systemService = context.getSystemService(Context.CLIPBOARD_SERVICE)
                (systemService as ClipboardManager).setPrimaryClip(ClipData.newPlainText("code", title))
                ToastUtils.show(value, "\u5df2\u590d\u5236")
            }
        }
        fun setValue(value: NetPhotoWaterMarkFragment?): OnClickListenerImpl2? {
            this.value = value
            return if (value == null) null else this
        }
    }

    // Pastes a link from the clipboard into the input field
    class OnClickListenerImpl3: View.OnClickListener{
        private var value: NetPhotoWaterMarkFragment? = null
        override fun onClick(view: View){
            val value = this.value!!
            // The clipboard text must be non-empty and yield a non-empty extracted link; otherwise
            // a toast is shown and the input field is left unchanged.
            val clipboardText = AnalysisResultUtil.getClipboardMsg(value.requireActivity())
            if (AnalysisResultUtil.isNotEmpty(clipboardText) && AnalysisResultUtil.isNotEmpty(AnalysisResultUtil.getVideoUrl(clipboardText))) {
                val url = AnalysisResultUtil.getVideoUrl(clipboardText)
                LogHelper.log("videoUrl=> " + url)
                // Only fills the input field; analysis starts later, when the watermark button is
                // pressed.
                value.binding.editPhotoUrl.setText(url)
            } else {
                ToastUtils.show(value, "\u7c98\u8d34\u677f\u6682\u65f6\u65e0\u5185\u5bb9~")
            }
        }
        fun setValue(value: NetPhotoWaterMarkFragment?): OnClickListenerImpl3? {
            this.value = value
            return if (value == null) null else this
        }
    }

    // Saves the photo, checking VIP state and remaining free uses first
    class OnClickListenerImpl1: View.OnClickListener{
        private var value: NetPhotoWaterMarkFragment? = null
        override fun onClick(view: View){
            val value = this.value!!
            // In review mode, and for VIP accounts, the photo is downloaded straight away with no
            // count check.
            if (!AdConfigUtil.isReviewMode()) {
                if (!AccountManager.isVip(value.requireContext())) {
                    val context1: Context = value.requireContext()
                    // The counter lives in the preferences file named after the package; a missing
                    // key reads as 0.
                    val sharedPreferences: SharedPreferences = context1.getSharedPreferences(context1.packageName, Context.MODE_PRIVATE)
                    val i = sharedPreferences.getInt("sp_analysis_video_num", 0)
                    // Example: a non-VIP with a stored count of 3 takes this branch, while a count
                    // of 0 falls through to the VIP page.
                    if (!AccountManager.isVip(value.requireContext()) && i > 0) {
                        val model = value.viewModel
                        val callback = SavePhotoCallback(value)
                        // The fetch task runs through the view model, and both outcomes report to
                        // the same SavePhotoCallback, so the photo path and the error path end in
                        // one place.
                        val task = model.execute(FetchVideoBlock(model, null))
                        task.onSuccess(block = FetchVideoSuccessCallback(model, callback, null))
                        task.onError(block = FetchVideoErrorCallback(callback, null))
                        return
                    }
                    ToastUtils.show(value, "\u4f1a\u5458\u4eab\u65e0\u9650\u6b21\u53bb\u6c34\u5370")
                    // Opens VipFragment with from_guide set to false after the toast; the method
                    // returns without downloading.
                    val router = ActivityRouter(value)
                    router.put("from_guide", java.lang.Boolean.FALSE)
                    router.startFragment(VipFragment::class.java)
                    return
                }
            }
            value.downloadImages()
        }
        fun setValue(value: NetPhotoWaterMarkFragment?): OnClickListenerImpl1? {
            this.value = value
            return if (value == null) null else this
        }
    }

    // Starts analysing the entered link
    class OnClickListenerImpl: View.OnClickListener{
        private var value: NetPhotoWaterMarkFragment? = null
        override fun onClick(view: View){
            val value = this.value!!
            // Uses the same two-step check as the paste listener, so the link run through the
            // analysis is the one extracted from the text, not the raw input.
            val input = value.binding.editPhotoUrl.text.toString()
            if (AnalysisResultUtil.isNotEmpty(input) && AnalysisResultUtil.isNotEmpty(AnalysisResultUtil.getVideoUrl(input))) {
                val url = AnalysisResultUtil.getVideoUrl(input)
                LogHelper.log("\u5f53\u524d\u89e3\u6790\u89c6\u9891\u7684\u5730\u5740\uff1a" + url)
                // Current time in milliseconds as a decimal string, taken once when the click
                // starts the analysis.
                val timestamp = System.currentTimeMillis().toString()
                // The loading dialog is shown before the task starts, so it is visible while the
                // analysis runs.
                value.loadingDialog.show(value.requireActivity(), Color.parseColor("#1E1F2C"), false)
                // The link, the fragment and the timestamp string go into the analysis block.
                // The outcome is handled by AnalyzeSuccessCallback or AnalyzeErrorCallback.
                val task = value.viewModel.execute(AnalyzeVideoBlock(url!!, value, timestamp, null))
                task.onSuccess(block = AnalyzeSuccessCallback(value, null))
                task.onError(block = AnalyzeErrorCallback(value, null))
            } else {
                // Any input that is empty or has no extractable link only shows this toast; no
                // task starts and no loading dialog appears.
                ToastUtils.show(value,
                        "\u8bf7\u8f93\u5165\u8981\u89e3\u6790\u7684\u3001\u5408\u6cd5\u7684\u94fe\u63a5\u5730\u5740~")
            }
        }
        fun setValue(value: NetPhotoWaterMarkFragment?): OnClickListenerImpl? {
            this.value = value
            return if (value == null) null else this
        }
    }
}
