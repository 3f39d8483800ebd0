package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A moment as the works list shows it: 2024-01-31 18:05:09. */
object TimeUtil {
    fun format(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(millis))
}
