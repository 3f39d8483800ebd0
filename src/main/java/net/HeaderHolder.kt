package net

/** Headers sent with every request to the server; the login token is kept here as Authorization. */
object HeaderHolder {
    val headers: MutableMap<String, String?> = LinkedHashMap()
}
