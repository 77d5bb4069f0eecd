// Stand-in for the Alibaba Baichuan (Taobao) trade SDK entry point. Init always succeeds, on the main
// thread; it keeps the application for the sign-in stand-in (AlibcLogin).
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public static Application application;

    public static void asyncInit(Application app, final AlibcTradeInitCallback callback) {
        application = app;
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
