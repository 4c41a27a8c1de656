/*
 * Picks the response converter for a Retrofit service: Gson's factory, or a factory that returns
 * the raw body text for String return types.
 */
package com.sydetec.suandroidbase.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The response converter of a service: Gson for JSON, otherwise the body as a String.
 */
public class ConverterFactoryProvider {

    public static Converter.Factory get(boolean isGsonFormat) {
        return isGsonFormat ? GsonConverterFactory.create() : new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                    Retrofit retrofit) {
                // Returning null tells Retrofit this factory can't convert the type, so Retrofit
                // tries the next converter factory, or fails if none fits.
                if (type != String.class) {
                    return null;
                }
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody body) throws IOException {
                        // Reads the whole body into memory as one string.
                        return body.string();
                    }
                };
            }
        };
    }
}
