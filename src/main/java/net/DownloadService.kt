package net

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Downloads a file, such as an update package, from any address. */
interface DownloadService {
    @Streaming
    @GET
    suspend fun downloadApk(@Url url: String): ResponseBody
}
