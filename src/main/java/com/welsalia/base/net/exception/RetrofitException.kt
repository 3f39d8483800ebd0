package com.welsalia.base.net.exception

import com.welsalia.base.net.CommonResponse

/** What went wrong with a request: the server said no, or the body could not be read or converted. */
enum class ErrorKind { SERVER, CONVERT, READ }

/** A failed request, with the server's envelope when the server answered with an error code. */
class RetrofitException(
    message: String?,
    val errorKind: ErrorKind,
    val commonResponse: CommonResponse? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
