/*
 * Logs each request and its response at debug level under one tag: method, URL, query string,
 * headers and body going out, then status, elapsed milliseconds, message and body coming back. The
 * response body is read from a cloned buffer, so the response handed back up the chain stays
 * readable. Long response bodies are split into 3000-character chunks, with the first in the main
 * entry and the rest as separate entries.
 */
package com.quarebex.highrebate.net.interceptor;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 日志和耗时拦截器
 */
public class HttpLoggingInterceptor implements Interceptor {
    public static final String TAG = "NetLoggingInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Charset charset = Charset.forName("UTF-8");
        //请求
        Request request = chain.request();
        //请求体
        String requestBody = "";

        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            // Serialises the body into a local buffer so it can be decoded as text;
            // charset(charset) returns UTF-8 when the content type names no charset.
            body.writeTo(buffer);
            MediaType contentType = body.contentType();
            Charset requestCharset = null;
            if (contentType != null) {
                requestCharset = contentType.charset(charset);
            }
            //Body原文
            requestBody = requestBody + buffer.readString(requestCharset == null ? charset : requestCharset);
        }

        String params = getParamsStrByUrl(request.url().toString());
        Log.d(TAG, "发送请求 >>>>>>>>>>>>>>>>\n" +
                "[Method]: " + request.method() + "\n" +
                "[URL]: " + request.url() + "\n" +
                "[Params]: " + params + "\n" +
                "[Headers]: " + request.headers() + "\n" +
                "[Body]: " + requestBody);

        //开始时间
        long startNs = System.nanoTime();

        //开始其他拦截器
        Response response = chain.proceed(request);

        //耗时
        long wasMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        //响应体
        List<String> strList = null;
        // The elapsed time above was taken as soon as proceed returned, before the body below is
        // buffered, so it does not include reading the body.
        ResponseBody responseBody = response.body();

        if (responseBody != null) {

            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            // The clone read below leaves this buffer's bytes in place, so whoever consumes the
            // response can still read the full body.
            Buffer buffer = source.buffer();
            Charset responseCharset = null;
            MediaType responseContentType = responseBody.contentType();
            if (responseContentType != null) {
                responseCharset = responseContentType.charset();
            }
            // Falls back to UTF-8 when the content type is absent or names no charset.
            if (responseCharset == null) {
                responseCharset = charset;
            }
            //Body原文
            String result = buffer.clone().readString(responseCharset);
            strList = clipResponseBody(result);
        }
        String firstChunk = "";

        //截取Body
        if (strList != null && strList.size() > 0) {
            firstChunk = strList.get(0);
        }

        Log.d(TAG, "接收响应 <<<<<<<<<<<<<<<<\n" +
                "[URL]: " + response.request().url() + "\n" +
                "[Status Code]: " + response.code() + "\n" +
                "[Time]: " + wasMs + "\n" +
                "[Message]: " + response.message() + "\n" +
                "[Body]: " + firstChunk);

        // Chunks after the first go out as their own log entries, in order, starting at index 1.
        if (strList != null) {
            for (int i = 1; i < strList.size(); i++) {
                Log.d(TAG, strList.get(i));
            }
        }

        return response;
    }

    /**
     * 将响应体按每段3000个字符切分
     */
    private List<String> clipResponseBody(String responseBody) {
        // Splits the text into consecutive 3000-character pieces. Example: length 7000 gives
        // [0,3000) and [3000,6000) from the loop and leaves 1000 for the tail [6000,7000). Length
        // exactly 3000 skips the loop and yields one piece. An empty string yields an empty list,
        // so the caller logs an empty body.
        long nMaxLength = 3000;
        long nSrcLength = responseBody.length();
        int nBegin = 0;
        int inEnd = (int) nMaxLength;
        List<String> result = new ArrayList<String>();
        while (nSrcLength > nMaxLength) {
            String temp = responseBody.substring(nBegin, inEnd);

            result.add(temp);
            nSrcLength -= nMaxLength;
            nBegin = inEnd;
            inEnd += nMaxLength;
        }

        if (nSrcLength > 0) {
            String temp = responseBody.substring(nBegin, nBegin + (int) nSrcLength);

            result.add(temp);
        }
        return result;
    }

    /**
     * Splits the query on '&' and each pair on '='. A pair without '=' maps to an empty value, and
     * a repeated key keeps its last value. Only the text between the first and second '=' is kept,
     * so a=b=c maps a to b. Returns null, not an empty map, when there is no query.
     */
    private LinkedHashMap<String, String> getParamsMapByUrl(String url) {
        LinkedHashMap<String, String> map = null;

        String str = getParamsStrByUrl(url);
        if (!TextUtils.isEmpty(str)) {
            map = new LinkedHashMap<>();
            String[] arr = str.split("[&]");
            for (String s : arr) {
                String[] tmp = s.split("[=]");
                map.put(tmp[0], tmp.length > 1 ? tmp[1] : "");
            }
        }

        return map;
    }

    private String getParamsStrByUrl(String url) {
        // Returns everything after the first '?', or an empty string when the URL has none.
        int idx = url.indexOf("?");
        if (idx < 0)
            return "";
        return url.substring(idx + 1);
    }

}
