/*
 * A Retrofit converter that writes a value through the given Moshi adapter into an in-memory
 * buffer, then wraps the finished bytes as a JSON request body.
 */
package com.welsalia.base.net.convert;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Converter;

/**
 * Writes a request body as JSON.
 */
public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Every body made here carries this UTF-8 JSON content type.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private final JsonAdapter<T> adapter;

    public JsonRequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter writer = JsonWriter.of(buffer);
        adapter.toJson(writer, value);
        // The whole value is serialised before the body is created, so an adapter failure throws
        // from convert and no half-written body is produced.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
