package com.mellavel.watermark.app.db.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A saved work. resType: 0 a video, 1 an audio, 2 a list of images (imagesJsonResult); videoType
 * names the tool that made it (1001 the editor, 1002 a parsed link, 1004 the MD5 change, 1005 text to
 * speech). checked is kept in memory only, for the works list's manage mode.
 */
@Entity(tableName = "tb_wm_file")
public class WMFileEntity {
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private String name;
    private String fileSize;
    private String path;
    private String imagesJsonResult;
    private String time;
    private Integer resType;
    private Integer videoType;
    @Ignore
    private Boolean checked = false;

    public WMFileEntity(Integer id, String name, String fileSize, String path, String imagesJsonResult,
            String time, Integer resType, Integer videoType) {
        this.id = id;
        this.name = name;
        this.fileSize = fileSize;
        this.path = path;
        this.imagesJsonResult = imagesJsonResult;
        this.time = time;
        this.resType = resType;
        this.videoType = videoType;
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getImagesJsonResult() { return imagesJsonResult; }
    public void setImagesJsonResult(String imagesJsonResult) { this.imagesJsonResult = imagesJsonResult; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public Integer getResType() { return resType; }
    public void setResType(Integer resType) { this.resType = resType; }
    public Integer getVideoType() { return videoType; }
    public void setVideoType(Integer videoType) { this.videoType = videoType; }
    public Boolean getChecked() { return checked; }
    public void setChecked(Boolean checked) { this.checked = checked; }
}
