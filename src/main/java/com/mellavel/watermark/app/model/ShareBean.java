/*
 * Carries one share target as four strings, filled by AppDataUtils.getShareItems from the same
 * position of four parallel resource arrays.
 */
package com.mellavel.watermark.app.model;

public class ShareBean {
    private String iconName;// icons
    private String shareName;// shareNames
    /**
     * Package and class names are stored as plain strings; nothing here checks that they exist on
     * the device.
     */
    private String packName;// packNames
    private String className;// classNames

    public String getClassName() {
        return className;
    }

    public String getIconName() {
        return iconName;
    }

    public String getPackName() {
        return packName;
    }

    public String getShareName() {
        return shareName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
