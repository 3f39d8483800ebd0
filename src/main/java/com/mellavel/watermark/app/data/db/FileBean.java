/*
 * Maps one row of the xUtils table filebean_v2: a saved output file with its name, path, size
 * text, saved-time text and a type code. FileBeanHelper inserts, pages through, updates and
 * deletes these rows. The constructors differ only in whether they also fill videoJsonResult and
 * videoType; any field they skip keeps its default value.
 */
package com.mellavel.watermark.app.data.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "filebean_v2")
public class FileBean {
    /**
     * Primary key. It stays 0 until the row is saved; FileBeanHelper saves through saveBindingId,
     * which binds the generated id back onto the bean.
     */
    @Column(name = "id",isId = true)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "path")
    private String path;
    @Column(name = "fileSize")
    private String fileSize;
    @Column(name = "videoJsonResult")
    private String videoJsonResult;
    /**
     * Stored as formatted text, and FileBeanHelper sorts by this column, so list order follows the
     * text order of these values.
     */
    @Column(name = "time")
    private String time;
    /**
     * VideoToAudioActivity saves 1 for extracted audio, and the typed findFileList filters rows by
     * this value.
     */
    @Column(name = "type")
    private int type;// 1音频

    @Column(name = "videoType")
    private int videoType;

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public FileBean() {
    }

    /**
     * Leaves videoJsonResult null and videoType 0; VideoToAudioActivity saves its records through
     * this constructor.
     */
    public FileBean(String name, String path, String fileSize, String time, int type) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.time = time;
        this.type = type;
    }

    public FileBean(String name, String path, String fileSize, String time, int type, int videoType) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.time = time;
        this.type = type;
        this.videoType = videoType;
    }

    public FileBean(String name, String path, String fileSize,String videoJsonResult, String time, int type) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.videoJsonResult=videoJsonResult;
        this.time = time;
        this.type = type;
    }

    public FileBean(String name, String path, String fileSize,String videoJsonResult, String time, int type, int videoType) {
        this.name = name;
        this.path = path;
        this.fileSize = fileSize;
        this.videoJsonResult=videoJsonResult;
        this.time = time;
        this.type = type;
        this.videoType = videoType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getVideoJsonResult() {
        return videoJsonResult;
    }

    public void setVideoJsonResult(String videoJsonResult) {
        this.videoJsonResult = videoJsonResult;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
