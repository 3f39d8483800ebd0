/*
 * Plugs Gson into Retrofit for the older API. Each response body is passed to
 * BaseResponseBodyConverter together with a Gson adapter for the call's declared return type. Each
 * request body is written with the adapter for its parameter's type and sent as UTF-8 JSON. One
 * Gson instance per factory serves both directions.
 */
package com.welsalia.frame.http.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Gson for the older API: answers go through {@link BaseResponseBodyConverter} (code 200 or an error). */
public final class BaseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static BaseConverterFactory create() {
        return new BaseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new BaseResponseBodyConverter<>(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), toJson(adapter, value));
    }

    /**
     * The unchecked cast lets the wildcard adapter take the value; it fits because the adapter was
     * looked up from the same Type that Retrofit declared for this parameter.
     */
    @SuppressWarnings("unchecked")
    private static <T> String toJson(TypeAdapter<T> adapter, Object value) {
        return adapter.toJson((T) value);
    }
}
