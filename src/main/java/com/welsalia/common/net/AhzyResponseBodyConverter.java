/*
 * Turns a Retrofit response body into the caller's type T using Moshi. In raw mode the whole body
 * is read as T. Otherwise the body is first read as an AhzyCommonResponse envelope, its code must
 * be 200, and its data field is then converted to T. A missing or non-200 code throws an exception
 * built by ExceptionFactory, and an ErrorResponseEvent is posted first whenever an envelope was
 * read. Other runtime failures are wrapped by ExceptionFactory unless they are already a
 * RetrofitException, and the body is closed on every exit.
 */
package com.welsalia.common.net;

import bus.EventDispatcher;
import event.ErrorResponseEvent;
import support.exception.ExceptionFactory;

import com.welsalia.base.net.CommonResponse;
import com.welsalia.base.net.exception.RetrofitException;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

public final class AhzyResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * The three UTF-8 byte order mark bytes EF BB BF, skipped when a body starts with them so
     * parsing begins at the JSON itself.
     */
    private static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");
    private static final Object NULL_SENTINEL = new Object();
    /**
     * One shared raw list that is handed to the data adapter when a 200 envelope carries no data.
     */
    private static final List EMPTY_LIST = new ArrayList();

    private final JsonAdapter<T> dataAdapter;
    private final JsonAdapter<AhzyCommonResponse> envelopeAdapter;
    private final Boolean rawResponse;

    public AhzyResponseBodyConverter(JsonAdapter<T> dataAdapter, Moshi moshi, boolean rawResponse) {
        this.dataAdapter = dataAdapter;
        this.envelopeAdapter = moshi
                .adapter(AhzyCommonResponse.class);
        this.rawResponse = rawResponse;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource bufferedSource = value.source();
        try {
            // Skip a leading UTF-8 byte order mark.
            if (bufferedSource.rangeEquals(0, UTF8_BOM)) {
                bufferedSource.skip(UTF8_BOM.size());
            }
            JsonReader reader = JsonReader.of(bufferedSource);
            T result;
            try {
                if (rawResponse) {
                    result = dataAdapter.fromJson(reader);
                } else {
                    AhzyCommonResponse response = envelopeAdapter.fromJson(reader);
                    // Example: {"code":500,"msg":"busy"} fails this check, posts the envelope as a
                    // JSON value, then throws an exception made from code "500" and message
                    // "busy". {"code":500} without msg takes the fallback of code 404 with message
                    // "error".
                    if (response == null || response.getCode() == null || response.getCode() != 200) {
                        if (response != null) EventDispatcher.getInstance().post(new ErrorResponseEvent(envelopeAdapter.toJsonValue(response)));
                        if (response != null && response.getCode() != null && response.getMsg() != null) {
                            throw ExceptionFactory.fromResponse(new com.welsalia.base.net.CommonResponse(String.valueOf(response.getCode()), null, response.getMsg(), null));
                        } else {
                            throw ExceptionFactory.fromResponse(new CommonResponse(String.valueOf(404), null, "error", null));
                        }
                    } else if (response.getData() != null) {
                        // fromJsonValue converts the already parsed data tree, so T is built
                        // without reading the stream again.
                        result = dataAdapter.fromJsonValue(response.getData());
                    } else {
                        // Both returns leave convert here, so the end-of-document check below is
                        // not made in this case.
                        try {
                            // Code 200 with no data reads as an empty list: a new one for a list
                            // type, and null for a type that cannot be read from a list.
                            return dataAdapter.fromJsonValue(EMPTY_LIST);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }
            } catch (RuntimeException e) {
                if (e instanceof RetrofitException) {
                    throw e;
                }
                throw ExceptionFactory.wrapConvertError(e);
            }
            // Rejects trailing content, such as two JSON objects back to back. The
            // JsonDataException thrown here is handled by the outer catch, not the inner one.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }
            return result;
        } catch (RuntimeException e) {
            if (e instanceof RetrofitException) {
                throw e;
            }
            throw ExceptionFactory.wrapReadError(e);
        } finally {
            // Closes the body on every path, including early returns and throws.
            value.close();
        }
    }
}
