/*
 * Observer used with addDisposable. onStart can show the view's loading indicator, and onNext logs
 * each item as JSON through Gson before handing it to onSuccess. onComplete and onError hide the
 * indicator again. onError maps the throwable to a BaseException by its type, then reports it to
 * the BaseView as a ResultBean or, when there is no view, to the subclass's onError(int, String).
 */
package com.welsalia.frame.base;

import com.welsalia.frame.http.BaseException;
import com.welsalia.frame.http.ResultBean;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<T> {
    protected BaseView view;
    /**
     * Stays false with the one-argument constructor, so no loading indicator is shown or hidden.
     */
    private boolean isShowDialog;

    protected BaseObserver(BaseView view) {
        this.view = view;
    }

    protected BaseObserver(BaseView view, boolean isShowDialog) {
        this.view = view;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onStart() {
        if (view != null && isShowDialog) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T t) {
        LogUtil.e("TAG", "*******BaseObserver*******");
        // Every item is serialized to JSON just for this log line.
        LogUtil.e(new Gson().toJson(t));
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (view != null && isShowDialog) {
            view.hideLoading();
        }
        BaseException be;
        if (e != null) {
            String error = e.getMessage();
            boolean isBaseException = e instanceof BaseException;
            LogUtil.e("HttpException 111>error:" + error+"  >"+isBaseException);
            // A BaseException passes through unchanged. HttpException is tested before the
            // IOException subclasses, and each other category gets a fixed message. Example: an
            // UnknownHostException becomes a BaseException with the connection-error message.
            if (isBaseException) {
                be = (BaseException) e;
                LogUtil.e("HttpException 222>error:" + be.getErrorCode()+"  >"+ be.getErrorMsg()+">"+view);
            } else if (e instanceof HttpException) {
                be = new BaseException("网络问题", e);
            } else if (e instanceof ConnectException ||
                    e instanceof UnknownHostException) {
                be = new BaseException("连接错误", e);
            } else if (e instanceof InterruptedIOException) {
                be = new BaseException("连接超时", e);
            } else if (e instanceof JsonParseException ||
                    e instanceof JSONException ||
                    e instanceof ParseException) {
                be = new BaseException("解析数据失败", e);
            } else {
                be = new BaseException("未知错误", e);
            }
        } else {
            be = new BaseException("未知错误");
        }
        // When a view is present, the subclass's onError(int, String) is not called. The code and
        // message reach the view as a ResultBean instead.
        if (view != null) {
            view.onErrorCode(new ResultBean(be.getErrorCode(), be.getErrorMsg()));
        } else {
            LogUtil.e("HttpException 3333>error:" + be.getErrorCode()+"  >"+ be.getErrorMsg());
            onError(be.getErrorCode(), be.getErrorMsg());
        }
    }

    public abstract void onError(int code, String errorMag);

    public abstract void onSuccess(T t);

    @Override
    public void onComplete() {
        // The indicator is hidden here or in onError, never after an individual onNext.
        if (view != null && isShowDialog) {
            view.hideLoading();
        }
    }
}
