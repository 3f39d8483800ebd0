package errors

/** Server codes that a screen may handle itself instead of showing an error: not signed in, no right. */
object ServerErrorCodes {
    fun getCodes(): Collection<Int> = listOf(401, 403)
}
