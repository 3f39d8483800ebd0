package logger

/** The app's one debug log, under the names that this package's callers use. */
typealias Logger = logging.LogHelper
typealias LogUtil = logging.LogHelper
typealias LogHelper = logging.LogHelper
