package util

/** Helpers that this package's callers name, joined with the app's one implementation. */
typealias ToastUtils = toast.ToastUtils
typealias SystemBarHelper = systembar.SystemBarHelper
typealias DeviceUtil = com.welsalia.base.util.DeviceUtil
