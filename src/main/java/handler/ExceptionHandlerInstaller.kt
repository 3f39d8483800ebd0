package handler

/** Runs a callback for every uncaught exception, then lets the previous handler go on. */
class ExceptionHandlerInstaller {
    fun install(onException: (Throwable) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                onException(throwable)
            } finally {
                previous?.uncaughtException(thread, throwable)
            }
        }
    }
}
