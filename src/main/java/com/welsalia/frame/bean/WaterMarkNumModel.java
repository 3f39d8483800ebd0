package com.welsalia.frame.bean;

/** The device's free uses: left, in all, and whether today's sign-in is claimed. */
public class WaterMarkNumModel {
    private int apiNum;
    private int apiTotalNum;
    private boolean sign;

    public int getApiNum() {
        return apiNum;
    }

    public int getApiTotalNum() {
        return apiTotalNum;
    }

    public boolean isSign() {
        return sign;
    }
}
