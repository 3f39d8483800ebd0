package com.welsalia.frame.bean;

import java.io.Serializable;
import java.util.List;

/** An image post as the photo screen shows it: its images and title. */
public class AnalysisPhotoBean implements Serializable {
    private String title;
    private List<String> images;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
