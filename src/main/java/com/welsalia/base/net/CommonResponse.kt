package com.welsalia.base.net

/** The server's envelope: a code, the data, a message and any extra. */
class CommonResponse(val code: String?, val data: Any?, val msg: String?, val extra: Any?)
