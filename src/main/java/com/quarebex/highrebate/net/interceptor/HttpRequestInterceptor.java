/*
 * Rewrites every outgoing request before it proceeds. It adds a JSON Content-Type to POSTs, fixed
 * deviceType and version headers, and then any headers and query parameters registered through the
 * add methods. Last, it sends the request to another scheme, host and port when the request
 * carries a BASE_URL header. The registered maps are shared by all requests that pass through this
 * interceptor.
 */
package com.quarebex.highrebate.net.interceptor;

import android.text.TextUtils;

import com.quarebex.highrebate.net.RetrofitHttpUtil;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpRequestInterceptor implements Interceptor {

    /**
     * Entries are appended, not substituted, so a key already present in the URL query or in the
     * headers gains a second value.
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
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder request = original.newBuilder();

        //POST 请求设置 Content-Type
        if ("post".equalsIgnoreCase(original.method())) {
            request.header("Content-Type", "application/json;charset=UTF-8");
        }
        //Header 的参数
        request.header("deviceType","2");
        // header() replaces any existing value for these names, unlike the builder.add loop below,
        // which appends.
        request.header("version", "2.1.3");
        if (mHeaderMap.size() > 0) {
            // Starts from the headers already set above, so Content-Type, deviceType and version
            // survive when the whole header set is replaced.
            Headers.Builder builder = request.build().headers().newBuilder();
            Headers headers = null;
            for (Map.Entry<String, String> param : mHeaderMap.entrySet()){
                String key = param.getKey();
                String value  = param.getValue();
                builder.add(key,value);
            }
            headers = builder.build();
            request.headers(headers);
        }

        //query parameters
        if (mQueryParamsMap.size() > 0) {
            HttpUrl.Builder builder = original.url().newBuilder();
            for (Map.Entry<String, String> param : mQueryParamsMap.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            HttpUrl newUrl = builder.build();
            request.url(newUrl);
        }
        //获取header里的BASE_URL字段
        List<String> headerlist = original.headers("BASE_URL");
        // Only the first BASE_URL value is used, and the header is removed so it is not sent on.
        // An empty value falls back to RetrofitHttpUtil.baseUrl().
        if (headerlist != null && headerlist.size()> 0) {
            request.removeHeader("BASE_URL");
            HttpUrl tmpUrl = null ;
            String headerValue = headerlist.get(0);
            if (!TextUtils.isEmpty(headerValue)) {
                tmpUrl = HttpUrl.parse(headerValue);
            }else {
                tmpUrl = HttpUrl.parse(RetrofitHttpUtil.baseUrl()) ;
            }
            //创建新的URL
            HttpUrl.Builder  newBuilder = request.build().url().newBuilder();
            // Only scheme, host and port are swapped; the path and query, including parameters
            // added above, are kept. Example: a request for /api/list?p=1 with a BASE_URL of
            // https, host h, port 8443 goes to https, host h, port 8443 with the same
            // /api/list?p=1.
            newBuilder.scheme(tmpUrl.scheme());
            newBuilder.host(tmpUrl.host());
            newBuilder.port(tmpUrl.port());

            //生成新的URL并设置到请求
            HttpUrl  newURL = newBuilder.build() ;
            request.url(newURL);

        }

        Request newAuthRequest  = request.build();
        return chain.proceed(newAuthRequest);
    }
}
