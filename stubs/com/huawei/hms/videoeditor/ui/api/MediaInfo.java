// Stand-in for the Huawei Video Editor UI SDK's export result: the exported file.
package com.huawei.hms.videoeditor.ui.api;

public class MediaInfo {
    private final String mediaPath;

    public MediaInfo(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }
}
