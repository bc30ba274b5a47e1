/*
 * Retrofit response-body converter that reads the whole body as text, normalizes a null data
 * field, checks the envelope's code and then deserializes the text into the target type. A non-200
 * code becomes an HttpException carrying the server's code and message, so callers only receive
 * successful payloads. The body is closed on both the error path and after parsing.
 */
package com.zalronia.lib_common.http.converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.zalronia.lib_common.http.HttpException;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

/**
 * Json 解析器
 */
public class JsonResponseBodyConverter<T> implements Converter {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;

    }

    public T parseResponse(@NonNull ResponseBody value) throws IOException {

        String response = value.string();
        // getAsJsonObject throws if the top-level JSON is not an object, such as an array.
        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
        if (jsonObject.has("data") && jsonObject.get("data").isJsonNull()) {
            LogUtils.e("data==null");
            jsonObject.remove("data");
            //data 为 null 时替换为空字符串交给解析器
            jsonObject.addProperty("data", "");
        }

        String jsonString = jsonObject.toString();
        LogUtils.e(jsonString);
        System.out.print(jsonString);
        // The text is parsed as a raw HttpResponse only to read code and msg. For example,
        // {"code":401,"msg":"x","data":null} gets data "" and then throws HttpException(401, "x").
        HttpResponse result = gson.fromJson(jsonString, HttpResponse.class);

        //服务器返回错误信息
        if (!result.isSuccessful()) {
            value.close();
            throw new HttpException(result.getCode(), result.getMsg());
        }
        MediaType contentType = value.contentType();
        Charset charset = contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
        // string() has already consumed the body, so the normalized text is re-encoded in the
        // declared charset (UTF-8 by default) and fed to the typed adapter.
        ByteArrayInputStream bais = new ByteArrayInputStream(jsonString.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bais, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);

        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }

    @Override
    public Object convert(@NonNull Object value) throws IOException {
        return parseResponse((ResponseBody) value);
    }
}
