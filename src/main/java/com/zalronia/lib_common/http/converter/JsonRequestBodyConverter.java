/*
 * Retrofit request-body converter that serializes a value with a Gson TypeAdapter into UTF-8 JSON
 * and wraps it as an application/json RequestBody. JsonConverterFactory creates one for each
 * parameter type.
 */
package com.zalronia.lib_common.http.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Json 解析器，将对象转换成json字符串发送（request）
 */
public class JsonRequestBodyConverter<T> implements Converter {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter flushes the OutputStreamWriter into the buffer; reading the bytes
        // before this point could miss buffered characters.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    @Override
    public Object convert(Object value) throws IOException {
        // Retrofit calls this raw entry point, which delegates to the typed toRequestBody.
        return toRequestBody((T) value);
    }
}
