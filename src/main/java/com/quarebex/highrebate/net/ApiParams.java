/*
 * A request-parameter map whose getEncrypt signs the entries in their insertion order.
 */
package com.quarebex.highrebate.net;

import android.text.TextUtils;

import app.util.ScreenUtils;

import java.util.LinkedHashMap;

public class ApiParams extends LinkedHashMap<String, Object> {
    public ApiParams fluentPut(String key, Object value) {
        super.put(key, value);
        return this;
    }

    /**
     * Turns an empty or null signature into null.
     */
    public String getEncrypt() {
        String encrypt = ScreenUtils.sign(this);
        if (!TextUtils.isEmpty(encrypt))
            return encrypt;
        return null;
    }
}
