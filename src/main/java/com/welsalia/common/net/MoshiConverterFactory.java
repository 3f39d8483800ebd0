/*
 * Supplies Retrofit with Moshi-backed converters for request and response bodies. Each converter
 * looks up a Moshi adapter for the declared type plus any JsonQualifier annotations. Requests are
 * written by JsonRequestBodyConverter. Responses go to AhzyResponseBodyConverter, which unwraps
 * the server envelope unless the method carries RawResponse. The constructor is private and create
 * passes false for every flag, so adapters are used as Moshi returns them.
 */
package com.welsalia.common.net;

import com.welsalia.base.net.convert.JsonRequestBodyConverter;
import com.welsalia.base.net.convert.RawResponse;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class MoshiConverterFactory extends Converter.Factory {
    /**
     * Create an instance using {@code moshi} for conversion.
     */
    public static MoshiConverterFactory create(Moshi moshi) {
        // Rejects a null Moshi up front, so later adapter lookups never meet a null instance.
        if (moshi == null) throw new NullPointerException("moshi == null");
        return new MoshiConverterFactory(moshi, false, false, false);
    }

    private final Moshi moshi;
    /**
     * Each of these flags, when true, wraps every adapter with the matching Moshi adapter option
     * before it reaches a converter.
     */
    private final boolean nullSafe;
    private final boolean failOnUnknown;
    private final boolean serializeNulls;

    private MoshiConverterFactory(
            Moshi moshi, boolean nullSafe, boolean failOnUnknown, boolean serializeNulls) {
        this.moshi = moshi;
        this.nullSafe = nullSafe;
        this.failOnUnknown = failOnUnknown;
        this.serializeNulls = serializeNulls;
    }

    /**
     * Keeps only annotations whose own type is marked with JsonQualifier, in declaration order.
     * The set is created lazily, and an immutable empty set is returned when nothing matches, so
     * Moshi then looks up the plain type.
     */
    private static Set<? extends Annotation> qualifierAnnotations(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) result = new LinkedHashSet<>();
                result.add(annotation);
            }
        }
        return result != null ? Collections.unmodifiableSet(result) : Collections.<Annotation>emptySet();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only parameter annotations are searched for qualifiers, so method annotations do not
        // affect the request adapter.
        JsonAdapter<Object> adapter = moshi.adapter(type, qualifierAnnotations(parameterAnnotations));
        if (nullSafe) {
            adapter = adapter.nullSafe();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        return new JsonRequestBodyConverter<>(adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {
        JsonAdapter<Object> adapter = moshi.adapter(type, qualifierAnnotations(annotations));
        if (nullSafe) {
            adapter = adapter.nullSafe();
        }
        if (failOnUnknown) {
            adapter = adapter.failOnUnknown();
        }
        if (serializeNulls) {
            adapter = adapter.serializeNulls();
        }
        // A RawResponse annotation on the method switches the converter to reading the whole body
        // as the type. The first match ends the scan.
        boolean rawResponse = false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof RawResponse) {
                rawResponse = true;
                break;
            }
        }
        // Moshi itself is passed along so the converter can build its own envelope adapter.
        return new AhzyResponseBodyConverter<>(adapter, moshi, rawResponse);
    }
}
