package com.mellavel.watermark.app.common

/** Menus of the video editor that the home screen opens it at. */
object BaseConfig {
    /** The editor's audio menu; its entries are numbered from 0. */
    const val MENU_MAIN_INDEX = 1
}
