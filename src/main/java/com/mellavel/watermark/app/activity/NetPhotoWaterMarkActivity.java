/*
 * Lets the user paste or type a share link, sends it to the photo-analysis API, shows the returned
 * images in an auto-playing banner with their title, and then saves those images to the gallery or
 * copies the title. A link comes from the text field, from the paste button, or from a dialog that
 * onResume's delayed clipboard check offers when it finds a legal link while the main tab index is
 * 0. analyzeLink posts the link, and showAnalysisResult fills covers, the banner and the
 * description. Saving and copying pass the same VIP, free-count and login check, then deduct a
 * free use for non-VIP users. Each image not already on disk is downloaded on its own thread, and
 * two atomic counters decide which thread closes the loading dialog and which toast the handler
 * shows.
 */
package com.mellavel.watermark.app.activity;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mellavel.watermark.app.MyApplication;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.fragment.vip.VipFragment;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.BitmapSaver;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.mellavel.watermark.app.utils.MyImageLoader;
import com.mellavel.watermark.app.utils.RequestSigner;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.frame.base.BaseActivity;
import com.welsalia.frame.base.BaseObserver;
import com.welsalia.frame.bean.AnalysisPhotoBean;
import com.welsalia.frame.bean.AnalysisPhotoDataResult;
import com.welsalia.frame.bean.WaterMarkNumModel;
import com.welsalia.frame.http.HttpResult;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.StringUtils;
import com.welsalia.frame.utils.Utils;
import com.welsalia.permission.PermissionRequester;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import app.dialog2.ClipboardDialog;

import transformer.BannerDefaults;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import device.DeviceUtils;

/**
 * 网络图片 去水印
 */
public class NetPhotoWaterMarkActivity extends BaseActivity {
    private TextView pasteButton;
    private TextView handleButton;
    private ImageView backIcon;
    private ImageView clearIcon;
    private EditText urlEdit;
    private Banner banner;
    private MyImageLoader imageLoader;
    private TextView analysisDesc;
    private RelativeLayout alertLayout;
    private LinearLayout bottomHandleLayout;
    private TextView copyButton;
    private TextView savePhotoButton;
    /**
     * Result passed in the launching intent under the "result" key; if present it is shown as soon
     * as the views exist.
     */
    private AnalysisPhotoBean analysisBean;

    /**
     * Created on the first showLinkDialog call and reused afterwards; the visibility check there
     * stops a second show while it is already on screen.
     */
    private ClipboardDialog linkDialog;

    /**
     * Image URLs of the latest analysis; the banner shows this list and saveAllImages downloads
     * each entry.
     */
    private List<String> covers = new ArrayList<>();
    /** The images of the current save that are not done yet; the last one done ends the save. */
    private final java.util.concurrent.atomic.AtomicInteger pendingSaves = new java.util.concurrent.atomic.AtomicInteger();
    /** The images of the current save that were downloaded and saved; the success toast shows this count. */
    private final java.util.concurrent.atomic.AtomicInteger savedImages = new java.util.concurrent.atomic.AtomicInteger();

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils2.showToast(mContext,"保存失败");
                    break;
                case 1:
                    // The count is read when the message is handled, e.g. three images saved out
                    // of three shows 3.
                    ToastUtils2.showToast(mContext,"保存成功" + savedImages.get() + "张图片");
                    break;
            }
        }
    };

    /** Posts a save's result toast, unless onDestroy has already dropped the handler. */
    private void postSaveResult(int what) {
        // Reading the field once into a local means onDestroy setting it to null between the check
        // and the send cannot make this call fail.
        Handler handler = mHandler;
        if (handler != null) handler.sendEmptyMessage(what);
    }

    /**
     * 下载并且 保存
     */
    private void downloadAndSave(String url,String fileName,boolean isLast) {
        try {
            // Glide's future blocks until the full-size image is fetched and decoded, which is why
            // saveImageIfAbsent runs this on its own thread and never on the main thread.
            Bitmap bitmap = Glide.with(mContext)
                    .asBitmap().load(url)
                    .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
                    .get();
            //保存图片到相册
            if (bitmap != null) {
                boolean isSuccess = BitmapSaver.saveBitmap(mContext, bitmap, fileName);
                if (isSuccess) {
                    // The image that finishes last closes the loading dialog and posts the success
                    // toast. A failed save of any image closes it and posts the failure toast.
                    savedImages.incrementAndGet();
                    // With 3 covers pendingSaves starts at 3; the threads bring it to 2, 1 and 0,
                    // and only the one that reaches 0 closes loading and posts code 1, so the
                    // success toast shows once.
                    if (pendingSaves.decrementAndGet() == 0) {
                        closeLoading();
                        postSaveResult(1);
                    }
                } else {
                    // The counter still drops here, so the images still running can bring it down
                    // to zero.
                    pendingSaves.decrementAndGet();
                    closeLoading();
                    postSaveResult(0);
                }
            }
        } catch (Exception ex) {
            // A failed download or decode counts as a failed save.
            ex.printStackTrace();
            LogUtil.e("TAG", ex.getMessage());
            pendingSaves.decrementAndGet();
            closeLoading();
            postSaveResult(0);
        }
    }


    /**
     * 显示解析图片的弹窗
     */
    private void showLinkDialog() {
        if (linkDialog == null) {
            linkDialog = ClipboardDialog.newInstance();
        }

        if (!linkDialog.isVisible()) {
            linkDialog.setMargin(35).show(getSupportFragmentManager());
        }

        // The listener is set again on every call and replaces the earlier one.
        linkDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_btn_analysis) {
                    // The clipboard is read again at click time rather than reusing the link
                    // checkClipboardLink found.
                    String copyMsg = ClipboardUtils.getClipboardText(mContext);
                    if (Utils.isNotEmpty(copyMsg)) {
                        if (linkDialog != null) {
                            linkDialog.dismiss();
                        }
                        String realUrl = ClipboardUtils.extractUrl(copyMsg);
                        analyzeLink(realUrl);
                        ClipboardUtils.reset();
                    } else {
                        ToastUtils2.showToast(mContext,"粘贴板链接地址丢失~");
                        LogUtil.e("TAG", "粘贴板链接地址丢失~");
                    }
                } else if (v.getId() == R.id.tv_btn_cancel) {
                    if (linkDialog != null) {
                        linkDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 解析链接，获取图片
     */
    private void analyzeLink(String realUrl) {
        // A link that fails checkUrlLegal gets a toast before any loading dialog or request, so it
        // costs no network call.
        if (!Utils.checkUrlLegal(realUrl)) {
            ToastUtils2.showToast(mContext,"非合法链接!~");
            return;
        }
        showLoading("解析中...");
        Map<String, Object> params = new HashMap<>();
        params.put("url", realUrl);
        // The current time in milliseconds goes out as the device id and is part of the signed
        // string, so two requests for the same URL carry different signatures.
        String deviceId = String.valueOf(System.currentTimeMillis());
        // The signed string is the URL, then the device id, then the fixed salt, joined in that
        // order.
        String sign = RequestSigner.sign(realUrl + deviceId + "YOUR_SIGN_SALT");
        // Both callbacks close the loading dialog shown above before showing a result or a toast.
        addDisposable(apiServer.analysisPhoto(Utils.getRequestBody(params), sign, deviceId), new BaseObserver<HttpResult<AnalysisPhotoDataResult>>(null, false) {
            @Override
            public void onSuccess(HttpResult<AnalysisPhotoDataResult> data) {
                //执行成功
                closeLoading();
                AnalysisPhotoDataResult result = data.getData();
                // Only a type of "image" or "img" leads to the banner; a missing result, a missing
                // type or any other type all get the same toast.
                if (Utils.isNotEmpty(result) && Utils.isNotEmpty(result.getType())) {
                    //解析的图片地址
                    if (result.getType().equals("image") || result.getType().equals("img")) {
                        //图片
                        showAnalysisResult(data.getData().getContent());
                    } else {
                        ToastUtils2.showToast(mContext,"请输入正确的图片链接!~");
                    }
                } else {
                    ToastUtils2.showToast(mContext,"请输入正确的图片链接!~");
                }
            }

            @Override
            public void onError(int code, String msg) {
                closeLoading();
                ToastUtils2.showToast(mContext,msg);
            }
        });
    }


    /**
     * 剪切板监听有链接-》显示弹窗
     */
    private void scheduleClipboardCheck() {
        // 延迟检查剪切板
        mHandler.postDelayed(this::checkClipboardLink, 500);
    }

    /**
     * 扣减剩余次数
     */
    private void deductFreeTimes() {
        int actionMode = 1;
        // Sent with the app key, the device id and action mode 1; failure only shows the server's
        // message and leaves the local count unchanged.
        addDisposable(apiServer.delFreeTimes("YOUR_APP_KEY", DeviceUtils.getDeviceId(mContext),actionMode ), new BaseObserver<HttpResult<WaterMarkNumModel>>(null, false) {
            @Override
            public void onSuccess(HttpResult<WaterMarkNumModel> result) {
                LogUtil.e("TAG", "========delFreeTimes=========");
                LogUtil.e("TAG", new Gson().toJson(result));
                WaterMarkNumModel res = result.getData();
                if (res != null) {
                    // The server's remaining count replaces the local one that the save and copy
                    // checks read, then a BaseEvent with code 3006 is sent through EventBusUtils.
                    MyApplication.Companion.setLoadingCount(res.getApiNum());
                    EventBusUtils.sendEvent(new BaseEvent(3006));
                    ToastUtils2.showToast(mContext,"剩余" + res.getApiNum() + "次保存次数");
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(mContext,msg);
            }
        });
    }

    /**
     * A VIP, a non-VIP whose loading count is above 0, or one for whom isFreeUseAllowed holds goes
     * on to save; anyone else is sent to WeChat login if getUserInfo is null, or to the VIP screen
     * if it is not, and nothing is saved. Example: non-VIP, count 0, free use not allowed, logged
     * in, so the VIP screen opens.
     */
    private void saveAllImages() {
        //判断vip是否有效
        com.welsalia.common.util.VipUtil commonUtil = com.welsalia.common.util.VipUtil.INSTANCE;
        if (!commonUtil.isVip()) {
            if (MyApplication.Companion.getLoadingCount() <= 0) {
                //vip无效&&使用次数<=0 ->判断是否已经登录
                //未登录去登录
                com.welsalia.common.CommonManager commonConfiguration = com.welsalia.common.CommonManager.INSTANCE;
                if (!commonConfiguration.isFreeUseAllowed(mContext)) {
                    if (commonConfiguration.getUserInfo(mContext) == null) {
                        //需要登录
                        WeChatLoginActivity.Companion.start(mContext, AppDataUtils.getLoginChannels());
                    } else {
                        //去开通会员
                        ToastUtils2.showToastDuration(mContext,"会员享无限次去水印", 1);
                        VipFragment.Launcher.start(mContext, null);
                    }
                    return;
                }
            }
        }
        //次数扣减
        if (!commonUtil.isVip()) {
            //vip无效时进行扣减次数
            deductFreeTimes();
        }
        if (covers != null && covers.size() > 0) {
            // Both counters are set before any thread starts, so no thread sees a count left over
            // from an earlier save.
            pendingSaves.set(covers.size());
            savedImages.set(0);
            showLoading("下载中...");
            for (int i = 0; i < covers.size(); i++) {
                // The name is the MD5 of the URL plus ".jpg", so the same URL always maps to the
                // same file, which is what lets saveImageIfAbsent skip images saved before.
                String fileName = StringUtils.strToMd5(covers.get(i)) + ".jpg";
                LogUtil.e("TAG", "fileName=>" + fileName);
                // The last argument is true only for the final index, e.g. index 2 of 3 covers.
                saveImageIfAbsent(fileName, covers.get(i), i == covers.size() - 1);
            }
        }
    }

    /**
     * The loader is built once with FIT_CENTER; circle indicators, centered indicator gravity and
     * 5-second auto play are set here, while the images come later from showAnalysisResult.
     */
    private void initBanner() {
        if (imageLoader == null) {
            imageLoader = new MyImageLoader(ImageView.ScaleType.FIT_CENTER);
        }
        // 初始化 banner
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .setImageLoader(imageLoader)
                .setBannerAnimation(BannerDefaults.DEFAULT_TRANSFORMER)
                .setDelayTime(5000)
                .isAutoPlay(true)
                .setIndicatorGravity(BannerConfig.CENTER);
    }

    /**
     * 显示解析结果
     */
    private void showAnalysisResult(AnalysisPhotoBean item) {
        // This replaces the list read by saveAllImages, as a copy of the images list.
        covers = new ArrayList<>(item.getImages());
        // start() shows the new list; the grey background is set only once a result exists.
        banner.setImages(covers).start();
        banner.setBackgroundColor(0xFFEEEEEE);
        analysisDesc.setText(item.getTitle());
        // The prompt layout is hidden and the copy and save buttons are shown only after a result
        // arrives, so neither can act on an empty list.
        alertLayout.setVisibility(View.GONE);
        bottomHandleLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 剪切板中有合法链接且在首页时显示解析弹窗
     */
    private void checkClipboardLink() {
        String realUrl = ClipboardUtils.extractUrl(ClipboardUtils.getClipboardText(mContext));
        // The dialog is offered only when the clipboard holds a legal URL and MainActivity's tab
        // index is 0.
        if (Utils.checkUrlLegal(realUrl) && com.mellavel.watermark.app.module.main.MainActivity.Companion.getTabIndex() == 0 && Utils.isNotEmpty(realUrl)) {
            showLinkDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_photo_water_mark;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // One listener handles all six views passed at the end and tells them apart by view id.
        RxView.setOnClickListeners(new RxView.Action1<View>() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ic_left_back) {
                    finish();
                } else if (v.getId() == R.id.iv_edit_clear) {
                    urlEdit.setText("");
                } else if (v.getId() == R.id.tv_handle_water_mark) {
                    // The typed text is trimmed, so a field holding only spaces gets the empty
                    // toast and sends no request.
                    String inputCon = urlEdit.getText().toString().trim();
                    if (Utils.isEmpty(inputCon)) {
                        ToastUtils2.showToast(mContext,"图片链接地址不能为空!~");
                        return;
                    }
                    //对输入的内容进行解析，提取其中的分享链接。
                    String realUrl = ClipboardUtils.extractUrl(inputCon);
                    analyzeLink(realUrl);
                    ClipboardUtils.reset();
                } else if (v.getId() == R.id.tv_handle_paste) {
                    //判断是否有复制内容
                    String copyMsg = ClipboardUtils.getClipboardText(mContext);
                    if (Utils.isNotEmpty(copyMsg)) {
                        String realUrl = ClipboardUtils.extractUrl(copyMsg);
                        // Paste only fills the field with the extracted URL; analysis waits until
                        // the handle button is pressed.
                        urlEdit.setText(realUrl);
                    } else {
                        ToastUtils2.showToast(mContext,"粘贴板暂时无内容~");
                    }
                } else if (v.getId() == R.id.tv_save_photo) {
                    //存储权限
                    PermissionRequester.INSTANCE.request(NetPhotoWaterMarkActivity.this, Arrays.asList(AppDataUtils.storagePermissions),
                            "保存图片到相册，需要访问手机的存储权限",
                            "拒绝权限后，如需使用需要再次申请",
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    ToastUtils2.showToast(mContext,"操作失败，请重新尝试~");
                                    return null;
                                }
                            },
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    //执行保存操作
                                    saveAllImages();
                                    return null;
                                }
                            });
                } else if (v.getId() == R.id.tv_copy_info) {
                    //判断vip是否有效
                    com.welsalia.common.util.VipUtil commonUtil = com.welsalia.common.util.VipUtil.INSTANCE;
                    // The same check as in saveAllImages; copying uses a free use for non-VIP
                    // users only when there is title text to copy.
                    if (!commonUtil.isVip()) {
                        if (MyApplication.Companion.getLoadingCount() <= 0) {
                            //vip无效&&使用次数<=0 ->判断是否已经登录
                            //未登录去登录
                            com.welsalia.common.CommonManager commonConfiguration = com.welsalia.common.CommonManager.INSTANCE;
                            if (!commonConfiguration.isFreeUseAllowed(mContext)) {
                                if (commonConfiguration.getUserInfo(mContext) == null) {
                                    //需要登录
                                    WeChatLoginActivity.Companion.start(mContext, AppDataUtils.getLoginChannels());
                                } else {
                                    //去开通会员
                                    ToastUtils2.showToastDuration(mContext,"会员享无限次去水印", 1);
                                    VipFragment.Launcher.start(mContext, null);
                                }
                                return;
                            }
                        }
                    }
                    // The copied text is the title that showAnalysisResult put into analysisDesc.
                    String copyDesc = analysisDesc.getText().toString();
                    if (Utils.isNotEmpty(copyDesc)) {
                        //次数扣减
                        if (!commonUtil.isVip()) {
                            //vip无效时进行扣减次数
                            deductFreeTimes();
                        }
                        ClipboardUtils.copyText(mContext, copyDesc);
                        ToastUtils2.showIconToast(mContext,R.mipmap.ic_download_success, "复制成功！");
                    } else {
                        ToastUtils2.showToast(mContext,"暂无可复制内容!~");
                    }
                }
            }
        }, backIcon, clearIcon, handleButton, pasteButton, savePhotoButton, copyButton);


    }

    /**
     * The file is looked up in the app image directory under its MD5 name; a missing file is
     * fetched on a new thread because downloadAndSave blocks.
     */
    protected void saveImageIfAbsent(String fileName, String url, boolean isLast) {
        File imageFile = new File(AppDataUtils.getImageDir(mContext), fileName);
        LogUtil.e("TAG", "file:" + imageFile.getAbsolutePath());
        if (!imageFile.exists()) {
            new Thread(() -> {
                downloadAndSave(url, fileName, isLast);
            }).start();
        } else {
            LogUtil.e("TAG", "图片已存在!~");
            // An existing file is not downloaded again. If it is the last one to finish, loading is
            // closed here without the success toast.
            if (pendingSaves.decrementAndGet() == 0) {
                // Example: two covers, the first already on disk, so the count goes 2 to 1 here
                // and the second download brings it to 0, posting success with 1 saved image.
                closeLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // This drops the pending clipboard check and any queued save toasts. The field is then
            // nulled so nothing more is posted through it; the save threads check for that.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back with a new link on the clipboard offers the dialog
        // again after 500 ms.
        scheduleClipboardCheck();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        try {
            // The read and cast are inside the try, so a bad or missing extra leaves analysisBean
            // null and the screen starts empty.
            if (getIntent().getExtras() != null) {
                analysisBean = (AnalysisPhotoBean) getIntent().getExtras().getSerializable("result");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        backIcon = findViewById(R.id.ic_left_back);
        clearIcon = findViewById(R.id.iv_edit_clear);
        urlEdit = findViewById(R.id.edit_photo_url);
        pasteButton = findViewById(R.id.tv_handle_paste);
        handleButton = findViewById(R.id.tv_handle_water_mark);
        banner = findViewById(R.id.banner);
        analysisDesc = findViewById(R.id.tv_analysis_desc);
        alertLayout = findViewById(R.id.layout_alert);
        bottomHandleLayout = findViewById(R.id.layout_bottom_handle);
        copyButton = findViewById(R.id.tv_copy_info);
        savePhotoButton = findViewById(R.id.tv_save_photo);

        // The banner is set up before showAnalysisResult can start it with images from the intent.
        initBanner();
        if (Utils.isNotEmpty(analysisBean)) {
            showAnalysisResult(analysisBean);
        }

    }
}
