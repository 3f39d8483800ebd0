package com.welsalia.frame.base;

import com.welsalia.frame.http.ResultBean;

/** A screen that shows a request's waiting state and its errors. */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void onErrorCode(ResultBean bean);
}
