/*
 * Turns a Retrofit response body into the requested type by reading the whole body as one string
 * and parsing it with fastjson into the stored Type. The body is closed in the finally block
 * whether parsing returns or throws.
 */
package com.syvavan.tv.netUtils;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 自定义ResponseBodyConvert：用fastjson把回复体解析为指定类型
 */
final class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Type type;

    FastJsonResponseBodyConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            return JSON.parseObject(value.string(), type);
        } finally {
            value.close();
        }
    }
}
