/*
 * Carries only a works tab position, unlike ChangeTabEvent, which also carries the main tab.
 */
package com.mellavel.watermark.app.data.event

data class ChangeWorksTabEvent(val worksTabPosition: Int)
