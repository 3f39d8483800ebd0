/*
 * Describes one video-edit menu item: a label, an icon resource id and a two-level menu position,
 * created in a fixed list by AppDataUtils.getVideoEditItems.
 */
package com.mellavel.watermark.app.model;

public class VideoEditFunBean {
    private String name;
    private int icon_res;
    private int menu_first_index;
    private int menu_second_index;

    /**
     * resId is stored as icon_res. The indexes are not validated, and the shown list passes -1 as
     * the second index for two items.
     */
    public VideoEditFunBean(String name, int resId, int menu_first_index, int menu_second_index) {
        this.name = name;
        this.icon_res = resId;
        this.menu_first_index = menu_first_index;
        this.menu_second_index = menu_second_index;
    }

    public int getIcon_res() {
        return icon_res;
    }

    public void setIcon_res(int icon_res) {
        this.icon_res = icon_res;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
