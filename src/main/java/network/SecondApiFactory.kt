package network

import com.welsalia.common.net.BaseServiceProvider
import net.DownloadService

/** Creates the download service used for update packages. */
class SecondApiFactory {
    fun create(): DownloadService =
        BaseServiceProvider().genRetrofitClient(BaseServiceProvider.serverUrl()).create(DownloadService::class.java)
}
