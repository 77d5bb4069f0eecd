/*
 * Turns a response body into an object of the type given at construction by reading the whole body
 * as one UTF-8 string and parsing it with fastjson.
 */
package com.quarebex.highrebate.converter;

import com.alibaba.fastjson.JSON;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    /**
     * Kept as a full reflection Type, so generic targets keep their type arguments when parsed.
     */
    public final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(value.source());
        String tempStr = bufferedSource.readUtf8();
        bufferedSource.close();
        return JSON.parseObject(tempStr, type);
    }
}
