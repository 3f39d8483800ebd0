/*
 * Holds one string key constant and one integer task ID.
 */
package com.mellavel.watermark.app.data.constant

object CommonConstants {
    const val SP_DOWNLOADSTATUS = "sp_downloadstatus"
    const val USER_SIGN_TASK_ID = 1
}
