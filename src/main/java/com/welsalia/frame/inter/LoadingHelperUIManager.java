/*
 * Declares callbacks to switch a view among content, error, no-data, loading and empty states.
 */
package com.welsalia.frame.inter;

public interface LoadingHelperUIManager {
    void showContent();
    void showError(String error);
    void showNoData(String error);
    void showLoading(String message);
    void showEmpty();
}
