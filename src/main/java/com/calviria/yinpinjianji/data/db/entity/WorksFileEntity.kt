/*
 * Row type for the tb_watermark_works_file table that is also Parcelable, so one object can be
 * stored by Room and passed in a Bundle.
 */
package com.calviria.yinpinjianji.data.db.entity

import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * Leaving id null lets Room generate it on insert. All fields except type are private, and
 * selected starts out false.
 */
@Entity(tableName = "tb_watermark_works_file")
@Parcelize
data class WorksFileEntity(
    @PrimaryKey(autoGenerate = true)
    private var id: Int? = null,
    private var name: String? = null,
    private var path: String? = null,
    private var fileSize: String? = null,
    private var time: String? = null,
    var type: Int? = null,
    private var videoType: Int? = null,
    private var videoJsonResult: String? = null,
    private var selected: ObservableBoolean = ObservableBoolean(false),
) : Parcelable
