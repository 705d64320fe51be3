/*
 * Gives Retrofit a converter factory whose only product is a Gson-backed XMSGsonResBodyConverter,
 * all sharing the one Gson that create() builds with default settings.
 */
package com.yw.benefit.netreq.load;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands out XMSGsonResBodyConverter for response bodies; request bodies are already RequestBody.
 */
public final class XMSGsonConverterFactory extends Converter.Factory {

    public static XMSGsonConverterFactory create() {
        return new XMSGsonConverterFactory(new Gson());
    }

    private final Gson gson;

    private XMSGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Ignores the annotations and never returns null, so this factory claims every response
        // type Retrofit asks it about.
        return new XMSGsonResBodyConverter<>(gson, type);
    }
}
