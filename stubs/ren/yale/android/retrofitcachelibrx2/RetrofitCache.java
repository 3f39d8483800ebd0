// Replacement for RetrofitCache's RxJava 2 module (not served): keeps the default cache time and the
// listener that decides whether an answer may be cached. The app's Retrofit clients add no cache,
// so nothing is cached.
package ren.yale.android.retrofitcachelibrx2;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public final class RetrofitCache {
    private static final RetrofitCache INSTANCE = new RetrofitCache();
    private TimeUnit defaultTimeUnit = TimeUnit.SECONDS;
    private long defaultTime;
    private CacheInterceptorListener listener;

    public interface CacheInterceptorListener {
        boolean canCache(Request request, Response response);
    }

    public static RetrofitCache getInstance() {
        return INSTANCE;
    }

    public RetrofitCache init(Context context) {
        return this;
    }

    public RetrofitCache setDefaultTimeUnit(TimeUnit unit) {
        defaultTimeUnit = unit;
        return this;
    }

    public RetrofitCache setDefaultTime(long time) {
        defaultTime = time;
        return this;
    }

    public RetrofitCache setCacheInterceptorListener(CacheInterceptorListener listener) {
        this.listener = listener;
        return this;
    }
}
