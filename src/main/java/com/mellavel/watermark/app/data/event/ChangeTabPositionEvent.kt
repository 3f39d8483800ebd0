/*
 * Immutable event holding a single tab position; two events are equal when their positions match.
 */
package com.mellavel.watermark.app.data.event

data class ChangeTabPositionEvent(val position: Int)
