/*
 * Retrofit converter that decodes a response body into T with a Gson TypeAdapter, reading in
 * lenient mode. convert streams the body's characters through a JsonReader and closes the body
 * afterwards, whether reading succeeds or throws.
 */
package com.cydetec.common.vr.rtc.http.client;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

final class GsonBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Gson gson;

    private final TypeAdapter<T> adapter;

    GsonBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private T readFromStream(InputStreamReader reader) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(reader);
        jsonReader.setLenient(true);
        return adapter.read(jsonReader);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        // Lenient mode accepts non-strict JSON, such as unquoted names or a top-level primitive.
        jsonReader.setLenient(true);
        try {
            return adapter.read(jsonReader);
        } finally {
            // Closing in finally releases the body even when parsing throws; any error from
            // closing is dropped.
            Util.closeQuietly(value);
        }
    }
}
