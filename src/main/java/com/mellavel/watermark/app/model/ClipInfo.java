/*
 * Holds one clip entry: an int clipSrc, a name and two menu indexes, all mutable through setters.
 */
package com.mellavel.watermark.app.model;

public class ClipInfo {

    private int clipSrc;
    private String clipName;
    private int menu_first_index;
    private int menu_second_index;

    /**
     * This form leaves both menu indexes at 0, the int default.
     */
    public ClipInfo(int clipSrc, String clipName) {
        this.clipSrc = clipSrc;
        this.clipName = clipName;
    }

    /**
     * The name parameter is stored as clipName; both indexes are kept as given with no range
     * check.
     */
    public ClipInfo(int clipSrc, String name, int menu_first_index, int menu_second_index) {
        this.clipSrc = clipSrc;
        this.clipName = name;
        this.menu_first_index = menu_first_index;
        this.menu_second_index = menu_second_index;
    }

    public String getClipName() {
        return clipName;
    }

    public void setClipName(String clipName) {
        this.clipName = clipName;
    }

    public int getClipSrc() {
        return clipSrc;
    }


    public void setClipSrc(int clipSrc) {
        this.clipSrc = clipSrc;
    }

    public int getMenu_first_index() {
        return menu_first_index;
    }

    public void setMenu_first_index(int menu_first_index) {
        this.menu_first_index = menu_first_index;
    }

    public int getMenu_second_index() {
        return menu_second_index;
    }

    public void setMenu_second_index(int menu_second_index) {
        this.menu_second_index = menu_second_index;
    }


}
