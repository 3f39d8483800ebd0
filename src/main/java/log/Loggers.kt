package log

/** The app's one debug log, under the names that this package's callers use. */
typealias Logger = logging.LogHelper
typealias LogUtils = logging.LogHelper
typealias LogHelper = logging.LogHelper
