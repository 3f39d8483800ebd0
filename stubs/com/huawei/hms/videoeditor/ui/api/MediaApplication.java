// Stand-in for the Huawei Video Editor UI SDK's entry (not rebuilt): keeps the licence and key the
// app sets, opens the picker that leads into the editor stand-in, and reports its exports to the
// export callback.
package com.huawei.hms.videoeditor.ui.api;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;

public final class MediaApplication {
    private static final MediaApplication INSTANCE = new MediaApplication();
    private String licenseId;
    private String apiKey;
    private MediaExportCallBack callBack;

    public static MediaApplication getInstance() {
        return INSTANCE;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setOnMediaExportCallBack(MediaExportCallBack callBack) {
        this.callBack = callBack;
    }

    public void launchEditorActivity(Context context, Object option) {
        Intent intent = new Intent(context, MediaPickActivity.class).putExtra("open_editor", true);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Called by the editor stand-in after it wrote an export. */
    public void exported(String path) {
        if (callBack != null) callBack.onMediaExportSuccess(new MediaInfo(path));
    }
}
