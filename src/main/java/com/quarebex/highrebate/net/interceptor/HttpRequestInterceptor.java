package com.quarebex.highrebate.net.interceptor;

import android.text.TextUtils;

import i.B;
import i.C;
import i.D;
import i.J;
import i.O;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds fixed and configured headers and configured query parameters to every request. When a
 * BASE_URL header is present, the URL is rebuilt from it.
 */
public class HttpRequestInterceptor implements D {

    /**
     * Both maps are read on every intercept call, so entries added later apply to later requests.
     * Adding an existing key replaces its value.
     */
    public Map<String, String> mQueryParamsMap = new HashMap<String, String>();
    public Map<String, String> mHeaderMap = new HashMap<String, String>();

    public HttpRequestInterceptor() {
    }

    public void addHeader(String key, String value) {
        mHeaderMap.put(key, value);
    }

    public void addHeaders(HashMap<String, String> params) {
        mHeaderMap.putAll(params);
    }

    public void addQueryParam(String key, String value) {
        mQueryParamsMap.put(key, value);
    }

    public void addQueryParams(HashMap<String, String> params) {
        mQueryParamsMap.putAll(params);
    }

    @Override
    public O intercept(a_2 chain) throws IOException {
        J original = chain.request();
        J.a_2 request = original.f();

        //POST 请求设置 Content-Type
        if ("post".equalsIgnoreCase(original.e())) {
            request.b("Content-Type", "application/json;charset=UTF-8");
        }
        //Header 的参数
        request.b("deviceType","2");
        request.b("version", "2.1.3");
        if (mHeaderMap.size() > 0) {
            B.a_2 builder = original.c().a();
            B header1 = null;
            for (Map.Entry<String, String> param : mHeaderMap.entrySet()){
                String key = param.getKey();
                String value  = param.getValue();
                builder.a(key,value);
            }
            header1 = builder.a();
            request.a(header1);
        }

        //query parameters
        if (mQueryParamsMap.size() > 0) {
            C.a_2 builder = original.g().i();
            for (Map.Entry<String, String> param : mQueryParamsMap.entrySet()) {
                builder.b(param.getKey(), param.getValue());
            }
            C newUrl = builder.a();
            request.a(newUrl);
        }
        //获取header里的BASE_URL字段
        List<String> headerlist = original.b("BASE_URL");
        if (headerlist != null && headerlist.size()> 0) {
            request.a("BASE_URL");
            C tmpUrl = null ;
            String headerValue = headerlist.get(0);
            if (!TextUtils.isEmpty(headerValue)) {
                tmpUrl = C.d(headerValue);
            }else {
                tmpUrl = C.d("http://api.example") ;
            }
            //创建新的URL
            C.a_2  newBuilder = original.g().i();
            newBuilder.f(tmpUrl.n());
            newBuilder.b(tmpUrl.g());
            newBuilder.a(tmpUrl.k());

            //生成新的URL并设置到请求
            C  newURL = newBuilder.a() ;
            request.a(newURL);

        }

        J newAuthRequest  = request.a();
        return chain.proceed(newAuthRequest);
    }
}
