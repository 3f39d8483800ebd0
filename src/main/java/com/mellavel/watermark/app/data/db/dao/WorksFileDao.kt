/*
 * Room access to works-file records: insert, update, delete, an insert-or-update helper, and
 * newest-first paging by id.
 */
package com.mellavel.watermark.app.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.calviria.yinpinjianji.data.db.entity.WorksFileEntity

@Dao
interface WorksFileDao {

    @Insert
    fun insert(worksFileEntity: WorksFileEntity):Long?


    @Update
    fun update(worksFileEntity: WorksFileEntity)

    /**
     * save tries insert first. If insert throws, for example on an existing primary key, it tries
     * update instead, and returns false only when both fail.
     */
    fun save(worksFileEntity: WorksFileEntity):Boolean{
        try {
            insert(worksFileEntity)
        }catch (e:Exception){
            try {
                update(worksFileEntity)
            }catch (ignore:java.lang.Exception){
                return false
            }
        }
        return true
    }

    @Delete
    fun delete(worksFileEntity: WorksFileEntity)

    /**
     * Ten rows per page: page 0 returns the ten highest ids, and page 2 skips the first 20 rows.
     */
    @Query("select * from tb_watermark_works_file order by id desc limit 10 offset :pageIndex*10")
    fun getAudioWorksFiles(pageIndex:Int):List<WorksFileEntity>

}
