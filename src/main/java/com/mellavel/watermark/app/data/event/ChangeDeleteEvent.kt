/*
 * Immutable event with one Boolean flag, compared by value as a data class.
 */
package com.mellavel.watermark.app.data.event

data class ChangeDeleteEvent(val isShowDeleted: Boolean)
