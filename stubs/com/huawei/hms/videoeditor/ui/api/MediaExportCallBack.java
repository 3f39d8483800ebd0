// Stand-in for the Huawei Video Editor UI SDK's export callback.
package com.huawei.hms.videoeditor.ui.api;

public interface MediaExportCallBack {
    void onMediaExportSuccess(MediaInfo info);

    void onMediaExportFailed(int errorCode);
}
