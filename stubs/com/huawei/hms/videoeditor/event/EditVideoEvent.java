// Stand-in for the Huawei Video Editor UI (not rebuilt): posted on the event bus after an export,
// with the exported file's path.
package com.huawei.hms.videoeditor.event;

public class EditVideoEvent {
    private final String path;

    public EditVideoEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
