package com.mellavel.watermark.app.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.mellavel.watermark.app.db.entity.WMFileEntity;

import java.util.List;

/**
 * Saved works: one page is ten rows of one type, newest first.
 */
@Dao
public interface WMFileDao {
    @Insert
    long insert(WMFileEntity entity);

    @Update
    int update(WMFileEntity entity);

    @Delete
    int delete(WMFileEntity entity);

    @Query("SELECT * FROM tb_wm_file WHERE resType = :type ORDER BY id DESC LIMIT 10 OFFSET :page * 10")
    List<WMFileEntity> getHandWMFileList(int type, int page);
}
