package support.exception

import com.welsalia.base.net.CommonResponse
import com.welsalia.base.net.exception.ErrorKind
import com.welsalia.base.net.exception.RetrofitException

/** Builds the exceptions that the response converter throws. */
object ExceptionFactory {
    @JvmStatic
    fun fromResponse(response: CommonResponse): RetrofitException =
        RetrofitException(response.msg, ErrorKind.SERVER, response)

    @JvmStatic
    fun wrapConvertError(e: RuntimeException): RetrofitException =
        RetrofitException("convert error: ${e.message}", ErrorKind.CONVERT, cause = e)

    @JvmStatic
    fun wrapReadError(e: RuntimeException): RetrofitException =
        RetrofitException("read error: ${e.message}", ErrorKind.READ, cause = e)
}
