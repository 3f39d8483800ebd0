/*
 * Holds the database file name that AudioWorksDataBase passes to Room.
 */
package com.mellavel.watermark.app.data.constants

object DbConstants {

    const val DATABASE_WATERMARK_WORKS_INFO = "database_watermark_works_info"

}
