package network

import com.welsalia.common.net.BaseServiceProvider
import net.MainApi

/** Creates the maker's account API on the server named in ApiConfig. */
class ApiFactory {
    fun create(): MainApi =
        BaseServiceProvider().genRetrofitClient(BaseServiceProvider.serverUrl()).create(MainApi::class.java)
}
