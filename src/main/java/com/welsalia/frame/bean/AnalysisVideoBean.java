package com.welsalia.frame.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A parsed share link as the older screens read it: title, cover, video link, download link and images. */
public class AnalysisVideoBean implements Serializable {
    private String title;
    private String cover;
    private String video;
    private String url;
    @SerializedName("download_image")
    private String downloadImage;
    private String down;
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadImage() {
        return downloadImage;
    }

    public String getDown() {
        return down;
    }

    public List<String> getImages() {
        return images;
    }
}
