// Stand-in for the Huawei Video Editor UI (not rebuilt): one picked video or image.
package com.huawei.hms.videoeditor.ui.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaData implements Parcelable {
    private final String path;
    private final String name;
    private final long duration;

    public MediaData(String path, String name, long duration) {
        this.path = path;
        this.name = name;
        this.duration = duration;
    }

    public String getPath() { return path; }

    public String getName() { return name; }

    public long getDuration() { return duration; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(duration);
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) { return new MediaData(in.readString(), in.readString(), in.readLong()); }

        @Override
        public MediaData[] newArray(int size) { return new MediaData[size]; }
    };
}
