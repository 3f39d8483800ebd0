/*
 * Lists saved files from a local database in a RecyclerView, lets the user select and delete
 * entries, and for list type 0 offers a save action on each item. loadFileList is the single path
 * from FileBeanHelper into FileAdapter: it fetches ten rows for the shared page counter and then
 * advances it, so refresh, deletion and the reload events reset page to 1 first. Saving checks
 * login and the remaining save count before acting. It then either only reports success or
 * downloads the file on a worker thread, which reports back to the UI through progressHandler
 * messages 1, 2 and 3. Storage permission decides whether lazyLoad reads the database or only
 * shows the empty view.
 */
package app.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FileAdapter;

import com.blankj.utilcode.util.CloseUtils;
import com.mellavel.watermark.app.MyApplication;
import com.mellavel.watermark.app.R;
import com.mellavel.watermark.app.data.db.FileBean;
import com.mellavel.watermark.app.data.db.FileBeanHelper;
import com.mellavel.watermark.app.fragment.vip.VipFragment;
import com.mellavel.watermark.app.utils.AppDataUtils;
import com.mellavel.watermark.app.utils.ClipboardUtils;
import com.mellavel.watermark.app.utils.ToastUtils2;
import com.welsalia.common.CommonManager;
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity;
import com.welsalia.common.util.ConfigUtil;
import com.welsalia.frame.base.BaseObserver;
import com.welsalia.frame.base.LazyFragment;
import com.welsalia.frame.bean.WaterMarkNumModel;
import com.welsalia.frame.dialog.LoadingDialog;
import com.welsalia.frame.http.HttpResult;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.rxbase.utils.RxView;
import com.welsalia.frame.utils.Utils;
import com.welsalia.permission.PermissionRequester;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import permissions.PermissionChecker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import device.DeviceUtils;

public class VideoAudioListFragment extends LazyFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout bottomDeleteLayout;
    FileAdapter adapter;
    TextView createButton;
    ImageView deleteImage;
    View emptyView;
    private LoadingDialog loadingDialog;
    CardView cardView;
    /**
     * List type from the arguments. loadFileList maps 0 to stored type 2 and anything else to
     * stored type 1, and only type 0 reacts to save clicks.
     */
    int type;
    /**
     * One-based number of the next page to fetch. loadFileList increments it after every call,
     * including calls that return no rows.
     */
    int page = 1;
    /**
     * Storage permissions checked before the list loads and requested before a save.
     */
    static final String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    /**
     * Download percentage written by the worker thread and read by progressHandler when it handles
     * message 1.
     */
    private int progress;
    FileBeanHelper fileBeanHelper;
    private int freeCount = 0;
    /**
     * The download loop checks this before each read and leaves the loop when it is true.
     */
    private boolean stopped = false;

    /**
     * Stores the list type in the arguments, where initView reads it back.
     */
    public static VideoAudioListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type",type);
        VideoAudioListFragment fragment = new VideoAudioListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the adapter's selection mode. Leaving selection mode also clears every item's
     * selected flag and resets the delete icon. The delete bar card is visible only in selection
     * mode, and cardView must already be bound by initView.
     */
    public void setEditMode(boolean selectionMode) {
        if (adapter != null) {
            adapter.setSelectionMode(selectionMode);
            adapter.notifyDataSetChanged();
            if (!selectionMode) {
                List<FileBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelected(false);
                    adapter.notifyDataSetChanged();
                }
                deleteImage.setImageResource(R.mipmap.delte_bg);
            }
        }
        cardView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_video_audio_list;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // One listener serves both the create button inside the empty view and the bottom delete
        // bar, and it tells them apart by view id.
        RxView.setOnClickListeners(v -> {
            int id = v.getId();
            if (id == R.id.tv_handle_create) {
                // The create button only posts event 3 on the event bus for other listeners to
                // handle.
                EventBusUtils.sendEvent(new BaseEvent(3));
            } else if (id == R.id.layout_bottom_delete) {
                // The helper can still be null here if storage permission was missing when
                // initView ran.
                if(fileBeanHelper==null){
                    fileBeanHelper=new FileBeanHelper();
                }
                List<FileBean> selected = new ArrayList<>();
                if (adapter != null && adapter.getData().size() > 0) {
                    List<FileBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelected()) {
                            selected.add(data.get(i));
                        }
                    }
                }
                // With nothing selected, including an empty list, a toast is shown and no dialog
                // opens.
                if (selected.size()==0) {
                    ToastUtils2.show(mContext,"请选择要删除的选项!~");
                    return;
                }
                // Title and message embed the count; with 3 items selected the title reads "删除3项".
                ConfirmDialog dialog = ConfirmDialog.newInstance("删除"+selected.size()+"项", "是否确认删除选中的"+selected.size()+"项?");
                dialog.setMargin(30)
                        .setOutCancel(false)
                        .show(getChildFragmentManager());
                dialog.setCallback(new ConfirmDialog.Callback() {
                    @Override
                    public void onConfirm() {
                        for(int i=0;i<selected.size();i++) {
                           // The flag is checked again at confirm time, because the list holds the
                           // same objects the adapter shows.
                           if(selected.get(i).isSelected()){
                               fileBeanHelper.deleteFileBean(selected.get(i));
                           }
                        }
                        dialog.dismiss();
                        // After deleting, selection mode ends, the bar hides, the icon resets and
                        // the list reloads from page 1 before event 3003 is posted.
                        adapter.setSelectionMode(false);
                        cardView.setVisibility(View.GONE);
                        deleteImage.setImageResource(R.mipmap.delte_bg);
                        page=1;
                        loadFileList();
                        EventBusUtils.sendEvent(new BaseEvent(3003));
                    }

                    @Override
                    public void cancel() {
                     dialog.dismiss();
                    }
                });
            }

        }, createButton,bottomDeleteLayout);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        try {
            // parseInt throws when the config value is missing or not an integer, so the count
            // falls back to 7.
            freeCount = Integer.parseInt(ConfigUtil.INSTANCE.getString("free_number_count"));
        } catch (Exception e) {
            freeCount=7;
        }
        // Requires the arguments set by newInstance. Without them getArguments returns null and
        // this line throws.
        type = getArguments().getInt("type");
        // The helper is created here only when permission is already granted; the other paths
        // create it lazily.
        if (PermissionChecker.INSTANCE.hasPermissions(mContext, Arrays.asList(permissions))) {
            fileBeanHelper=new FileBeanHelper();
        }
        // Inflated once and reused as the adapter's empty view whenever a load finds nothing on
        // page 1.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_listview, null);
        createButton = emptyView.findViewById(R.id.tv_handle_create);
        cardView = view.findViewById(R.id.cardView);
        bottomDeleteLayout = view.findViewById(R.id.layout_bottom_delete);
        deleteImage = view.findViewById(R.id.img_delete);
        refreshLayout = view.findViewById(R.id.refreshlayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(null);
        // Paging is driven by the adapter's load-more listener, so the refresh layout handles
        // pull-to-refresh only.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        // An existing adapter is kept, so a recreated view reattaches it with its current data.
        if(adapter==null) {
            adapter = new FileAdapter(type, getChildFragmentManager());
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The parameter named adapter shadows the field, so the field is reached through
                // VideoAudioListFragment.this. Child clicks are ignored while items are being
                // selected.
                if(VideoAudioListFragment.this.adapter.getSelectionMode())return;
                FileBean o = (FileBean) adapter.getItem(position);
                JSON.toJSONString(o);
                if (o != null) {
                    int id = view.getId();
                    if (type == 0) {
                        if (id == R.id.layout_handle_save) {
                            // The first callback only shows a failure toast; the second one
                            // carries out the save.
                            PermissionRequester.INSTANCE.request(VideoAudioListFragment.this, Arrays.asList(permissions), "保存作品文件到手机，需要访问手机的存储权限", "拒绝权限后，如需使用需要再次申请", new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    ToastUtils2.show(mContext,"操作失败，请重新尝试~");
                                    return null;
                                }
                            }, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Items with video type 1 are not downloaded: they pass the
                                    // login and quota checks, possibly use up a free save, and
                                    // then only show a success toast. All other items are
                                    // downloaded from their path.
                                    if (o.getVideoType() == 1) {
                                        // With a remaining count of zero and no logged-in user,
                                        // the login screen opens and nothing else happens.
                                        if(MyApplication.Companion.getLoadingCount()==0&&CommonManager.INSTANCE.getUserInfo(mContext)==null){
                                            WeChatLoginActivity.Companion.start(mContext, AppDataUtils.getLoginChannels());
                                            return null;
                                        }
                                        // Unless the config marks everything free, a non-VIP user
                                        // with a count of zero or less is sent to the VIP screen
                                        // instead.
                                        if(!ConfigUtil.INSTANCE.isAllFree()&& MyApplication.Companion.getLoadingCount()<=0&&!CommonManager.INSTANCE.isVip(mContext)){
                                            showVipDialog();
                                        }else {
                                            if(!ConfigUtil.INSTANCE.isAllFree()){
                                                requestDelFreeTimes();
                                            }
                                            requireActivity().runOnUiThread(this::showSaved);
                                        }
                                    } else {
                                        startDownload(o.getPath());
                                    }
                                    return null;
                                }
                                private void showSaved() {
                                    ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_success, "保存成功!");
                                }
                            });
                        }
                    }
                }
            }

        });
        // Waits 1.5 s, then reloads from page 1 and closes both the refresh and the load-more
        // indicators.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                delayHandler.postDelayed(() -> {
                    page=1;
                    loadFileList();
                    VideoAudioListFragment.this.refreshLayout.finishRefresh();
                    adapter.loadMoreComplete();
                }, 1500);
            }

        });
        // Load-more keeps the current page counter, so it fetches the next page.
        adapter.setOnLoadMoreListener(() -> loadMoreData(), recyclerView);
    }

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the fragment.
     */
    Handler delayHandler=new Handler();
    /**
     * After 1.5 s, loads whatever page the counter points to. Unlike pull-to-refresh, it does not
     * reset the counter.
     */
    private void loadMoreData() {
        delayHandler.postDelayed(()-> refreshData(),1500);

    }

    private void refreshData() {
        loadFileList();
        refreshLayout.finishRefresh();
        adapter.loadMoreComplete();

    }

    @Override
    protected void lazyLoad() {
        // Without storage permission the database is not read at all, and only the empty view is
        // shown.
        if (!PermissionChecker.INSTANCE.hasPermissions(mContext, Arrays.asList(permissions))) {
            adapter.setEmptyView(emptyView);
        }else {
            loadFileList();
        }
    }

    @Override
    public void receiveEvent(BaseEvent event) {
        super.receiveEvent(event);
        // Events 2, 1005 and 5 each reload the list from page 1.
        if (event.getType() == 2|| event.getType()==1005) {
            page=1;
            loadFileList();
        }else if (event.getType()==3004 ){
            if (adapter != null) {
                List<FileBean> selected = new ArrayList<>();
                if (adapter != null && adapter.getData().size() > 0) {
                    List<FileBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelected()) {
                            selected.add(data.get(i));
                        }
                    }
                    deleteImage.setImageResource(selected.size() == 0 ? R.mipmap.delte_bg : R.mipmap.delete_select_bg);
                }

            }
        }else if (event.getType()==5){
            page=1;
            loadFileList();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 更新进度
                    if (loadingDialog != null) {
                        loadingDialog.setProgress(progress);
                    }
                    break;
                case 2:
                    // 下载完成
                    try {
                        if (loadingDialog != null) {
                            // The dialog is set to 100 before it is dismissed, because the last
                            // progress value can fall short of that.
                            loadingDialog.setProgress(100);
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_success, "下载成功");
                    break;
                    case 3:
                    // 下载异常
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every download exception ends here and shows the same expired-link
                        // message, whatever the cause was.
                        ToastUtils2.showWithIcon(mContext, R.mipmap.ic_download_failure, "链接已过期，请重新解析");
                    break;
                    default:
                    break;
            }
        }
    };


    /**
     * Runs on the worker thread started by startDownload. It streams the URL into a new .mp4 file
     * in the save directory in 1 KB chunks and posts a progress message after each read. At the
     * end of the stream it registers the file with the media store and posts message 2; any
     * exception posts message 3.
     */
    private void downloadFile(String url) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            String fileSavePath = AppDataUtils.getSaveDir(mContext);
            URL fileUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) fileUrl.openConnection();
            connection.connect();
            // 获取文件大小
            inputStream = connection.getInputStream();
            // This is the denominator for progress: with 512000 of 1024000 bytes read, progress
            // becomes (int)(0.5 * 100) = 50.
            int fileLength = connection.getContentLength();
            //开始下载
            // 设置文件名称
            String fileName="shem_video_"+System.currentTimeMillis()+".mp4";
            if (Utils.isEmpty(fileName)) {
                loadingDialog.dismiss();
                progressHandler.sendEmptyMessage(3);
            }
            // 创建File对象，并设置文件的保存路径和名称
            File file = new File(fileSavePath, fileName);
            String path = file.getAbsolutePath();
            outputStream = new FileOutputStream(path);

            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while (!stopped) {
                len = inputStream.read(buffer);
                // 更新进度条
                total += len;
                progress = (int) ((float) total / fileLength * 100);
                // 更新进度条UI
                progressHandler.sendEmptyMessage(1);
                // read returns -1 at the end of the stream, so at this point the whole file has
                // been written.
                if (len < 0) {
                    // On Android Q and lower a media-scanner broadcast indexes the file; newer
                    // versions copy it into the gallery through ClipboardUtils instead.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        Uri uri = Uri.fromFile(new File(path));
                        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        mContext.sendBroadcast(scannerIntent);
                    } else {
                        ClipboardUtils.saveToGallery(mContext, path);
                    }
                    progressHandler.sendEmptyMessage(2);
                    // Set only after a download finishes without error.
                    saved = true;
                    break;
                }

                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            progressHandler.sendEmptyMessage(3);
        } finally {
            // closeIO also runs after an exception, so the streams are closed on the failure path
            // as well.
            CloseUtils.closeIO(outputStream, inputStream);
        }
    }

    boolean saved = false;

    /**
     * Loads one page of ten rows for the current stored type. Page 1 replaces the adapter data and
     * later pages are appended. An empty page 1 clears the list and shows the empty view, while an
     * empty later page ends load-more. Either way the counter advances: a load of page 1 leaves
     * page at 2, so the next load-more fetches page 2.
     */
    private void loadFileList() {
        int storedType=0;
        if(this.type==0){
            storedType=2;
        }else {
            storedType=1;
        }
        if (fileBeanHelper==null){
            fileBeanHelper=new FileBeanHelper();
        }
        List<FileBean> loadAllList = fileBeanHelper.findFileList(storedType, page, 10);
        List<FileBean> loadAllList2 = fileBeanHelper.findFileList(1,100);
        String s = new Gson().toJson(loadAllList2);
        if(loadAllList!=null&&loadAllList.size()>0){
            if(page==1){
                adapter.setNewData(loadAllList);
            }else {
                adapter.addData(loadAllList);
            }
        }else if(page==1) {
            adapter.setNewData(new ArrayList<>());
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(emptyView);
        }else {//非第一页返回空列表
            adapterLoadEnd(recyclerView, adapter);
        }
        page++;
    }

    /**
     * 免费创建次数扣减
     */
    private void requestDelFreeTimes() {
        // Sends the device id and a count of 1 to the server. On success the returned remaining
        // count replaces the global count, event 3006 is posted and the count is shown in a toast.
        // onError does nothing, so a failed request leaves the local count unchanged.
        addDisposable(apiServer.delFreeTimes("YOUR_APP_KEY", DeviceUtils.getDeviceId(requireActivity()),1), new BaseObserver<HttpResult<WaterMarkNumModel>>(null, false) {
            @Override
            public void onSuccess(HttpResult<WaterMarkNumModel> baseResponse) {
                LogUtil.e("TAG","========delFreeTimes=========");
                LogUtil.e("TAG", new Gson().toJson(baseResponse));
                WaterMarkNumModel data = baseResponse.getData();
                if (data != null) {
                    MyApplication.Companion.setLoadingCount(data.getApiNum());
                    EventBusUtils.sendEvent(new BaseEvent(3006));
                    ToastUtils2.show(mContext,"剩余"+data.getApiNum()+"次保存次数");
                }
            }

            @Override
            public void onError(int code, String msg) { }
        });
    }

    /**
     * Shows a short toast and opens the VIP screen.
     */
    private void showVipDialog() {
        ToastUtils2.showWithDuration(mContext,"会员享无限次去水印",1);
        VipFragment.Launcher.start(mContext, null);
    }

    /**
     * Checks login first, then may use up a free save, then checks the quota, and only then shows
     * the progress dialog and starts the download thread.
     */
    private void startDownload(String url) {
        //如果用户保存次数为0且未登录，则显示微信登录
        if (MyApplication.Companion.getLoadingCount() == 0) {
            if (CommonManager.INSTANCE.getUserInfo(mContext) == null) {
                WeChatLoginActivity.Companion.start(mContext, AppDataUtils.getLoginChannels());
                return;
            }
        }
        ConfigUtil config = ConfigUtil.INSTANCE;
        // This config flag decides whether a non-VIP save on this screen uses up a free save from
        // the server.
        boolean deleteNumHomePage=config.getBoolean("delete_num_home_page");
        //判断免费次数，如果免费次数用完，则判断VIP权益，用户过期之后需要显示会员引导页面
        if(!config.isAllFree() && !CommonManager.INSTANCE.isVip(mContext) && deleteNumHomePage){
            // The request is asynchronous, so the quota check below still sees the count from
            // before this call.
            requestDelFreeTimes();
        }
        if (!config.isAllFree() && MyApplication.Companion.getLoadingCount()<=0&&!CommonManager.INSTANCE.isVip(mContext)) {
            showVipDialog();
            return;
        }
        // The dialog is built on the UI thread before the thread starts, so progress messages have
        // a dialog to update.
        loadingDialog = LoadingDialog.buildDialog("");
        loadingDialog.setMargin(70).setOutCancel(false).show(getChildFragmentManager());
        // 启动子线程进行文件下载
        new Thread(() -> downloadFile(url)).start();
    }

}
