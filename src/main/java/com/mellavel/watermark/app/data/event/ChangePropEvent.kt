/*
 * Immutable event carrying one Int index; two events are equal when their indexes match.
 */
package com.mellavel.watermark.app.data.event

data class ChangePropEvent(val index: Int)
