/*
 * Sets the new name on the passed entity itself, then writes that entity back through the file
 * DAO's update.
 */
package com.mellavel.watermark.app.module.works

import com.mellavel.watermark.app.db.WaterMarkDataBase
import com.mellavel.watermark.app.db.entity.WMFileEntity

suspend fun renameWork(t: WMFileEntity, name: String) {
    t.name = name
    WaterMarkDataBase.getDataBase().getWMFileDao().update(t)
}
