/*
 * Base for the app's activities. onCreate does these steps in this order: it locks portrait
 * orientation, registers the activity with ActivityUtils, styles the status bar, registers with
 * EventBus, inflates the layout given by getLayoutId, and calls the onViewCreated, initData and
 * initEvent hooks. Network calls go through apiServer and addDisposable, which run an Observable
 * on the io scheduler and deliver results to a BaseObserver on the main thread. onDestroy disposes
 * all added subscriptions and unregisters from EventBus and ActivityUtils. It also provides a
 * shared loading dialog, pause/resume reporting to MobclickAgent, and a helper that ends a
 * BaseQuickAdapter's load-more.
 */
package com.welsalia.frame.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welsalia.common.util.AdConfigUtil;
import com.welsalia.frame.dialog.LoadingDialog;
import com.welsalia.frame.http.API;
import com.welsalia.frame.http.RetrofitService;
import com.welsalia.frame.rxbase.eventbus.BaseEvent;
import com.welsalia.frame.rxbase.eventbus.EventBusUtils;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.welsalia.frame.utils.ActivityUtils;
import com.welsalia.frame.utils.StatusBarUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

/**
 * 基类
 */

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Fetched when the activity object is constructed. onCreate fetches it again if it is null,
     * and updateApiServer replaces it after the Retrofit instance is rebuilt.
     */
    protected API apiServer = RetrofitService.getInstance().getApiServer();

    /**
     * Slot for one subscription, held apart from the composite. onDestroy disposes it and sets it
     * back to null.
     */
    public Disposable disposable;
    /**
     * Set to this in onCreate and set to null in onDestroy, so it is null before creation and
     * after destruction.
     */
    public Activity mContext;
    /**
     * Created lazily by subscribe or addDisposable. onDestroy disposes it rather than clearing it,
     * so RxJava disposes anything added afterwards straight away.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityUtils.getInstance().pushActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Runs before setContentView and before the subclass hooks, so overrides of
        // isUseFullScreenMode, isUseBlackFontWithStatusBar and getStatusBarColor cannot use state
        // set in onViewCreated or initData.
        setStatusBarColor();

        if (apiServer == null) {
            apiServer = RetrofitService.getInstance().getApiServer();
        }
        if (isRegisterEventBus()) {
            // onDestroy unregisters regardless of isRegisterEventBus, so this flag only controls
            // registration.
            EventBusUtils.register(this);
        }

        // A layout id of 0 means no content view is set here.
        if (getLayoutId() != 0) {
            setContentView(LayoutInflater.from(this).inflate(getLayoutId(), null));
        }

        // Runs after the content view is set, so views can be looked up. initData and initEvent
        // then follow in that order.
        onViewCreated(savedInstanceState);

        initData();
        initEvent();
    }

    protected void initEvent() {

    }

    /**
     * Used only when isUseFullScreenMode returns false. The default full-screen mode ignores this
     * value.
     */
    protected int getStatusBarColor() {
        return 16777215;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    protected boolean isShowAd() {
        // Returns the ad switch that AdConfigUtil holds under a fixed key.
        return AdConfigUtil.INSTANCE.isEnabled("bg_splash_ad");
    }

    protected boolean isRegisterEventBus() {
        return true;
    }

    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    /**
     * True by default, which gives a transparent status bar. Returning false switches to a solid
     * bar coloured by getStatusBarColor.
     */
    protected boolean isUseFullScreenMode() {
        return true;
    }

    protected abstract void onViewCreated(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * @return 布局id
     */
    protected abstract int getLayoutId();


    @Override
    public void onBackPressed() {
        // An IllegalStateException thrown by the framework's back handling is logged here and does
        // not propagate.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            LogUtil.i("onBackPressed Exception, msg" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every activity that extends this class reports its resume and pause to MobclickAgent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // EventBus and the ActivityUtils stack are released before super.onDestroy. Subscriptions
        // are disposed after it, which stops network callbacks for this screen.
        unRegistEventBus();
        ActivityUtils.getInstance().popActivity(this);
        super.onDestroy();
        mContext = null;
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        removeDisposable();
    }

    /**
     * Adds a Disposable created elsewhere to the shared composite so that onDestroy disposes it.
     * The composite is created on first use.
     */
    public void subscribe(Disposable subscription) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(subscription);
    }

    private void removeDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    protected void unRegistEventBus() {
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(BaseEvent event) {
        isFinishing();
    }

    /**
     * Sticky BaseEvents arrive here on the main thread. The body is empty, so only subclasses that
     * override it react to them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void receiveStickyEvent(BaseEvent baseEvent) {
    }

    /**
     * 更新接口地址
     */
    public void updateApiServer() {
        // The shared Retrofit is rebuilt first, so the getApiServer call that follows works
        // against the new instance. Only this activity's field is reassigned.
        RetrofitService.getInstance().resetRetrofit();
        apiServer = null;
        apiServer = RetrofitService.getInstance().getApiServer();
    }



    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // subscribeWith returns the BaseObserver itself, which is a Disposable, so the composite
        // can cancel the request in onDestroy.
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * One dialog per activity, built on the first showLoading call and reused after that.
     */
    LoadingDialog loadingDialog = null;

    /**
     * The message only takes effect when the dialog is first built. Later calls show the same
     * dialog with its first message.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.buildDialog(message);
        }
        loadingDialog.setMargin(70)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Does nothing if showLoading has never been called.
     */
    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void setStatusBarColor() {
        if (isUseFullScreenMode()) {
            //设置全透明
            StatusBarUtil.transparencyBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
        if (isUseBlackFontWithStatusBar()) {
            // The full-screen flag is passed along with the dark-font request, so StatusBarUtil
            // receives both choices.
            StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
        }
    }

    /**
     * Passes true to loadMoreEnd when every item fits on screen and false otherwise. Example: a
     * linear list of 10 items that shows positions 0 to 9 gives true, while one that shows 3 to 9
     * gives false.
     */
    public void adapterLoadEnd(final RecyclerView view, final BaseQuickAdapter baseQuickAdapter) {
        final RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // The check runs 50 ms later on the view's queue, so the visible positions are read after
        // the RecyclerView has had a chance to lay out the newly added items.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean enable = false;
                if (isBeFullScreen(layoutManager, baseQuickAdapter)) {
                    enable = false;
                } else {
                    enable = true;
                }
                baseQuickAdapter.loadMoreEnd(enable);
            }
        }, 50);
    }

    /**
     * Returns false only when the last visible position is the last item and the first visible
     * position is 0. Example: with 5 items, last 4 and first 0, 4 + 1 == 5 and first is 0, so the
     * result is false. An empty linear list reports -1 for both positions, so -1 + 1 == 0 matches,
     * but the first position is not 0, giving true.
     */
    private boolean isBeFullScreen(RecyclerView.LayoutManager layoutManager, BaseQuickAdapter baseQuickAdapter) {
        int visiblePos;
        int firstItemPostion = 0;
        if (layoutManager instanceof LinearLayoutManager) { //LinearLayoutManager 及其子类
            visiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstItemPostion = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            visiblePos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstItemPostion = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one position per span, so the largest last position and the
            // smallest first position stand for the whole grid.
            int[] findLastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(
                    new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
            visiblePos = findMax(findLastVisibleItemPositions);

            int[] findFirstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(
                    new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
            firstItemPostion = findMin(findFirstVisibleItemPositions);
        } else {
            // Other layout managers leave both positions at 0, so a one-item list counts as
            // fitting on screen and any longer list as overflowing.
            visiblePos = 0;
        }
        int totalItemCount = baseQuickAdapter.getItemCount();
        if (visiblePos + 1 == totalItemCount) {//到底部
            if (firstItemPostion == 0) {
                return false;
            } else {
                return true;
            }
        } else {//未到底部
            return true;
        }
    }

    /**
     * Reads index 0 first, so the array must not be empty; its size comes from the span count.
     * Example: {3, 5} gives 5.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Returns the smallest value. Example: first positions {0, 2}
     * give 0.
     */
    private int findMin(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }
}
