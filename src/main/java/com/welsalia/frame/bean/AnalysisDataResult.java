package com.welsalia.frame.bean;

import java.io.Serializable;

/** The analysis of a share link: its type (video, or image / img) and what it holds. */
public class AnalysisDataResult implements Serializable {
    private String type;
    private AnalysisVideoBean content;

    public String getType() {
        return type;
    }

    public AnalysisVideoBean getContent() {
        return content;
    }
}
