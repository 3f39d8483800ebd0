package digest

import java.security.MessageDigest

object Md5Util {
    /** Lower-case hex MD5 of the UTF-8 text. */
    fun MD5Small(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
