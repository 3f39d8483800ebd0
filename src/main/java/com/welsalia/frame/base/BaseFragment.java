/*
 * Fragment counterpart of BaseActivity, built on FrameworkFragment. It switches on EventBus
 * registration and reports resume and pause to MobclickAgent using the host activity. Requests are
 * run through addDisposable onto a composite that unbindView clears. It repeats the activity's
 * reusable loading dialog and the helper that ends a BaseQuickAdapter's paging once all items fit
 * on screen.
 */
package com.welsalia.frame.base;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welsalia.frame.dialog.LoadingDialog;
import com.welsalia.frame.http.API;
import com.welsalia.frame.http.RetrofitService;
import com.welsalia.frame.rxbase.base.FrameworkFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 基类
 */

public abstract class BaseFragment extends FrameworkFragment {

    /**
     * Fetched when the fragment object is constructed and replaced by updateApiServer.
     */
    protected API apiServer = RetrofitService.getInstance().getApiServer();



    private CompositeDisposable compositeDisposable;

    /**
     * Overrides FrameworkFragment's hook to switch on EventBus registration for every subclass.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }



    @Override
    protected void initView(View view) {


    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is passed as the context, so MobclickAgent receives the host activity
        // rather than the fragment.
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected void unbindView(View view) {
        // Pending requests are dropped before FrameworkFragment runs its own unbinding.
        removeDisposable();
        super.unbindView(view);
    }

    public void updateApiServer() {
        // Rebuilds the shared Retrofit and then fetches a service from it. Only this fragment's
        // field changes.
        RetrofitService.getInstance().resetRetrofit();
        apiServer = null;
        apiServer = RetrofitService.getInstance().getApiServer();
    }

    /**
     * Subscribes on io and observes on the main thread. The composite is created lazily and
     * cleared in unbindView, so a rebuilt view can add requests again.
     */
    public void addDisposable(Observable<?> observable, BaseObserver observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    private void removeDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Built on the first showLoading call and reused after that, so messages passed on later calls
     * are ignored.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Shown through the host activity's fragment manager, so getActivity() must be non-null when
     * this is called.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.buildDialog(message);
        }
        loadingDialog.setMargin(70)
                .setOutCancel(false)
                .show(getActivity().getSupportFragmentManager());
    }

    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * After 50 ms, checks whether the list fits on screen and passes true to loadMoreEnd if it
     * does, false otherwise. Example: 8 items with positions 0 to 7 visible give true.
     */
    public void adapterLoadEnd(final RecyclerView view, final BaseQuickAdapter baseQuickAdapter) {
        final RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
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
     * Returns false only when position 0 and the last item are both visible. An empty linear list
     * reports -1 for both positions, so -1 + 1 == 0 matches, but the first position is not 0,
     * giving true.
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
            // For staggered grids, the largest per-span last position and the smallest per-span
            // first position are used.
            int[] findLastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(
                    new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
            visiblePos = findMax(findLastVisibleItemPositions);

            int[] findFirstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(
                    new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()]);
            firstItemPostion = findMin(findFirstVisibleItemPositions);
        } else {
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
     * Needs a non-empty array, whose size comes from the span count. Example: {6, 4} gives 6.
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
     * Like findMax, it reads index 0 first, so the array must not be empty. Example: {2, 1, 3}
     * gives 1.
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
