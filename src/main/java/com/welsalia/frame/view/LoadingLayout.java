/*
 * FrameLayout that lays a status view (loading, empty, error or no data) over its single content
 * child. showingView tracks the one overlay currently attached: each show method removes it,
 * creates the requested view on first use, and adds it at full size on top, while showContent
 * removes the overlay. The content child is never removed or hidden, and overlays are made
 * clickable so touches do not reach it. The built-in empty, error and no-data views are inflated
 * from the same layout and carry a ViewHolder in their tag; only the error view shows a retry
 * button, whose clicks go to onRetryClickListener.
 */
package com.welsalia.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsalia.frame.R;
import com.welsalia.frame.inter.LoadingHelperUIManager;
import com.welsalia.frame.utils.Utils;

public class LoadingLayout extends FrameLayout implements LoadingHelperUIManager {

    /**
     * MATCH_PARENT的参数
     */
    private static final LayoutParams LAYOUT_PARAMS_MM = new LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);

    private OnRetryClickListener onRetryClickListener;

    LayoutInflater mInflate = null;

    public LoadingLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mInflate = LayoutInflater.from(context);
    }

    /**
     * A view supplied through setLoadingView is used as it is; only a NormalLoadingLayout gets the
     * tip text in showLoading.
     */
    private void checkLoadingViewInstance() {
        if (loadingView == null) {
            loadingView = new NormalLoadingLayout(getContext());
            hideContent(loadingView);
        }
    }

    /**
     * A view given to setEmptyView needs no ViewHolder, because showEmpty never reads its tag.
     */
    private void checkEmptyViewInstance() {
        if (emptyView == null) {
            emptyView = mInflate.inflate(R.layout.layout_load_error, null);
            hideContent(emptyView);
            emptyView.setTag(new ViewHolder(emptyView, false));
        }
    }

    private void checkErrorViewInstance() {
        if (errorView == null) {
            errorView = mInflate.inflate(R.layout.layout_load_error, null);
            hideContent(errorView);
            errorView.setTag(new ViewHolder(errorView, true));
            // The listener field is read at click time, so a listener set after this view exists
            // still receives clicks.
            getViewHodlder(errorView).btnRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onRetryClicked(v);
                    }
                }
            });
        }
    }

    private void checkNoDataViewInstance() {
        if (noDataView == null) {
            noDataView = mInflate.inflate(R.layout.layout_load_error, null);
            hideContent(noDataView);
            noDataView.setTag(new ViewHolder(noDataView, false));
            getViewHodlder(noDataView).tvText.setText(R.string.error_nodata_normal);
        }
    }

    /**
     * 设为可点击，拦截对下层内容的点击
     */
    private void hideContent(View view) {
        view.setClickable(true);
    }

    /**
     * 内容View
     */
    private View contentView;
    /**
     * 无数据View
     */
    private View noDataView;
    /**
     * 加载中View
     */
    private View loadingView;

    /**
     * 加载失败View
     */
    private View errorView;

    /**
     * 当前正在显示的view
     */
    private View showingView;

    /**
     * 空View
     */
    private View emptyView;

    /**
     * 重试接口
     */
    public interface OnRetryClickListener {
        /**
         * 点击重试
         *
         * @param view the retry view
         */
        void onRetryClicked(View view);
    }

    /**
     * 设置重试监听
     */
    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 获取显示空视图
     */
    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    /**
     * 获取"加载中"View
     */
    public View getLoadingView() {
        return loadingView;
    }

    /**
     * 获取"无数据"View
     */
    public View getNoDataView() {
        return noDataView;
    }

    @Override
    public void showLoading(String tip) {
        // Reduces to showingView != loadingView, so a second call while loading is a no-op:
        // showLoading("a") then showLoading("b") keeps showing "a".
        if (showingView == null || showingView != loadingView) {
            if (showingView != null) {
                removeView(showingView);
            }
            checkLoadingViewInstance();
            if (loadingView instanceof NormalLoadingLayout) {
                NormalLoadingLayout tempView = (NormalLoadingLayout) loadingView;
                if(!Utils.isEmpty(tip)){
                    tempView.setProgressText(tip);
                }
            }
            addView(loadingView, LAYOUT_PARAMS_MM);
            showingView = loadingView;
        }
    }

   /**
    * The cast requires that the view's tag is a ViewHolder, which holds for the built-in views;
    * error or no-data views set from outside must carry one too, because showError and showNoData
    * read it.
    */
   private LoadingLayout.ViewHolder getViewHodlder(View view) {
        return (LoadingLayout.ViewHolder) view.getTag();
    }

    @Override
    public void showEmpty() {
        if (showingView == null || showingView != emptyView) {
            if (showingView != null) {
                removeView(showingView);
            }
            checkEmptyViewInstance();
            addView(emptyView, LAYOUT_PARAMS_MM);
            showingView = emptyView;
        }
    }

    /**
     * @param tip 加载失败提示
     */
    @Override
    public void showError(String tip) {
        if (showingView == null || showingView != errorView) {
            if (showingView != null) {
                removeView(showingView);
            }
            checkErrorViewInstance();
            // An empty tip falls back to the error_normal string, so text from an earlier call is
            // always replaced.
            if(!Utils.isEmpty(tip)){
                getViewHodlder(errorView).tvText.setText(tip);
            }else{
                getViewHodlder(errorView).tvText.setText(getResources().getString(R.string.error_normal));
             }

            addView(errorView, LAYOUT_PARAMS_MM);
            showingView = errorView;
        }
    }

    /**
     * Content is never detached, so removing the overlay is enough to reveal it; with no overlay
     * attached this does nothing.
     */
    @Override
    public void showContent() {
        if (showingView != null) {
            removeView(showingView);
            showingView = null;
        }
    }


    /**
     * @param tip 无数据提示
     */
    @Override
    public void showNoData(String tip) {
        if (showingView == null || showingView != noDataView) {
            if (showingView != null) {
                removeView(showingView);
            }
            checkNoDataViewInstance();
            // An empty tip restores the default no-data string set when the view was created.
            if(!Utils.isEmpty(tip)){
                getViewHodlder(noDataView).tvText.setText(tip);
            }else{
                getViewHodlder(noDataView).tvText.setText(getResources().getString(R.string.error_nodata_normal));
            }

            addView(noDataView, LAYOUT_PARAMS_MM);
            showingView = noDataView;
        }
    }



    /**
     * 设置内容View
     */
    public void setContentView(View view) {
        // Only stores the reference and does not add the view as a child.
        contentView = view;
    }

    /**
     * 设置空View
     */
    public void setEmptyView(View view) {
        emptyView = view;
    }

    /**
     * 设置加载失败View
     */
    public void setErrorView(View view) {
        errorView = view;
    }

    /**
     * 设置加载中View
     */
    public void setLoadingView(View view) {
        loadingView = view;
    }

    /**
     * 设置无数据View
     */
    public void setNoDataView(View view) {
        noDataView = view;
    }

    /**
     * Declaring more than one child in XML throws; exactly one child becomes contentView, and none
     * leaves it null until setContentView is called.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            throw new IllegalArgumentException();
        } else if (getChildCount() == 1) {
            contentView = getChildAt(0);
        }
    }


    /**
     * The inflated view must contain btn_retry, because its visibility is set immediately; it is
     * hidden for every status view except the error view.
     */
    static class ViewHolder {
        ViewHolder(View view, boolean showRetryButton) {
            ivIcon = view.findViewById(R.id.iv_icon);
            tvText = view.findViewById(R.id.tv_text);
            btnRetry = view.findViewById(R.id.btn_retry);
            btnRetry.setVisibility(showRetryButton ? View.VISIBLE : View.GONE);
        }

        ImageView ivIcon;
        TextView tvText;
        TextView btnRetry;
    }

}
