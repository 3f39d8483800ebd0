package com.welsalia.frame.bean;

/** The analysis of an image link: its type and the images it holds. */
public class AnalysisPhotoDataResult {
    private String type;
    private AnalysisPhotoBean content;

    public String getType() {
        return type;
    }

    public AnalysisPhotoBean getContent() {
        return content;
    }
}
