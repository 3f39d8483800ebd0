/*
 * Carries a main tab position and a works tab position together in one immutable event.
 */
package com.mellavel.watermark.app.data.event

data class ChangeTabEvent(val mainTabPosition: Int, val worksTabPosition: Int)
