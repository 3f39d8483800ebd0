package com.mellavel.watermark.app.util

import android.app.Application
import android.provider.MediaStore
import com.mellavel.watermark.app.data.bean.LocalVideoModel
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/** Finds the device's videos, newest first, and emits them in batches of up to 50. */
class VideoScanner(private val app: Application) : ObservableOnSubscribe<ArrayList<LocalVideoModel>> {
    override fun subscribe(emitter: ObservableEmitter<ArrayList<LocalVideoModel>>) {
        val columns = arrayOf(
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION
        )
        var batch = ArrayList<LocalVideoModel>()
        app.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                batch.add(LocalVideoModel(cursor.getString(0) ?: "", cursor.getString(1) ?: "", cursor.getLong(2), cursor.getLong(3)))
                if (batch.size == 50) {
                    emitter.onNext(batch)
                    batch = ArrayList()
                }
            }
        }
        if (batch.isNotEmpty()) emitter.onNext(batch)
        emitter.onComplete()
    }
}
