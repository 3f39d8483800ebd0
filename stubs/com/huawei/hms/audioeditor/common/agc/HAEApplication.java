// Stand-in for the Huawei Audio Editor SDK's application entry (not served; a cloud service, not
// rebuilt): it only keeps the API key the app sets.
package com.huawei.hms.audioeditor.common.agc;

public final class HAEApplication {
    private static final HAEApplication INSTANCE = new HAEApplication();
    private String apiKey;

    public static HAEApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }
}
