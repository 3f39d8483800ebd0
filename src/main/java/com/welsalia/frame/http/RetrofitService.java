/*
 * Builds one Retrofit API proxy on first use and keeps it for the whole process, reached through
 * the single INSTANCE. getApiServer makes an OkHttp client with connect and read timeouts of
 * ApiConfig.timeout milliseconds, takes the base URL from BaseServiceProvider, and uses
 * BaseConverterFactory for bodies and RxJava 3 for call adapters. resetRetrofit drops the cached
 * proxy, so the next getApiServer reads the URL and timeout again.
 */
package com.welsalia.frame.http;

import com.welsalia.common.net.BaseServiceProvider;
import com.welsalia.frame.http.gson.BaseConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/** The older screens' Retrofit: the API on the app's server, at the address the app's settings give. */
public final class RetrofitService {
    private static final RetrofitService INSTANCE = new RetrofitService();
    private API apiServer;

    public static RetrofitService getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized together with resetRetrofit, so simultaneous first calls build only one proxy
     * and a reset can't interleave with a build.
     */
    public synchronized API getApiServer() {
        if (apiServer == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(com.welsalia.common.net.ApiConfig.timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(com.welsalia.common.net.ApiConfig.timeout, TimeUnit.MILLISECONDS)
                    .build();
            // The server address is read only here, so a new address takes effect only after
            // resetRetrofit.
            apiServer = new Retrofit.Builder()
                    .baseUrl(BaseServiceProvider.Companion.serverUrl())
                    .client(client)
                    .addConverterFactory(BaseConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build()
                    .create(API.class);
        }
        return apiServer;
    }

    /** The next getApiServer builds Retrofit anew. */
    public synchronized void resetRetrofit() {
        apiServer = null;
    }
}
