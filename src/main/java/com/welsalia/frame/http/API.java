/*
 * Declares the older screens' Retrofit calls, each returning an RxJava Observable of HttpResult.
 * They cover share-link analysis, either by query or by a signed POST body, and reading, spending
 * and adding the device's free uses, keyed by appKey and deviceId.
 */
package com.welsalia.frame.http;

import com.welsalia.frame.bean.AnalysisDataResult;
import com.welsalia.frame.bean.AnalysisPhotoDataResult;
import com.welsalia.frame.bean.AnalysisVideoBean;
import com.welsalia.frame.bean.WaterMarkNumModel;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The older screens' server calls, on the same server and endpoints as the current MainApi. */
public interface API {
    @GET("api/analysis/url")
    Observable<HttpResult<AnalysisVideoBean>> analysisVideo(@Query("url") String url);

    /**
     * analysisVideoInfo and analysisPhoto post to the same endpoint and differ only in the result
     * type the answer is read as. The sign and t headers are sent with each call.
     */
    @POST("api/analysis/video")
    Observable<HttpResult<AnalysisDataResult>> analysisVideoInfo(@Body RequestBody body, @Header("sign") String sign, @Header("t") String timestamp);

    @POST("api/analysis/video")
    Observable<HttpResult<AnalysisPhotoDataResult>> analysisPhoto(@Body RequestBody body, @Header("sign") String sign, @Header("t") String timestamp);

    @GET("api/free/query")
    Observable<HttpResult<WaterMarkNumModel>> queryFreeTimes(@Query("appKey") String appKey, @Query("deviceId") String deviceId);

    /**
     * Spending and adding return the updated counts in the same WaterMarkNumModel that the query
     * returns.
     */
    @POST("api/free/use")
    Observable<HttpResult<WaterMarkNumModel>> delFreeTimes(@Query("appKey") String appKey, @Query("deviceId") String deviceId, @Query("mode") int mode);

    @POST("api/free/sign")
    Observable<HttpResult<WaterMarkNumModel>> addFreeTimes(@Query("appKey") String appKey, @Query("deviceId") String deviceId,
            @Query("num") int num, @Query("mode") int mode);
}
