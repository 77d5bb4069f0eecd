/*
 * Application subclass that stores itself in a static field for getInstance and installs multidex.
 * In onCreate it configures StatService, registers the default SmartRefreshLayout header and
 * footer, and initializes AlibcTradeSDK, JPushInterface and AdSdkHelper.
 */
package com.quarebex.highrebate.base;

import android.content.Context;

import app.ads.AdSdkHelper;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.widget.DefaultFooter;

import com.scwang.smartrefresh.header.MaterialHeader;

public class MyApplication extends MultiDexApplication {


    /**
     * Stays null until onCreate assigns it, so getInstance returns null if it is called earlier.
     */
    public static MyApplication myApplication;

    public static MyApplication getInstance() {
        return myApplication;
    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so the secondary dex files are loaded before onCreate touches
        // classes stored in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        StatService.setDebugOn(true);
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);
        super.onCreate();
        myApplication = this;

        //设置下拉样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            MaterialHeader header = new MaterialHeader(context);
            header.setColorSchemeResources(R.color.span_primary);
            return header;
        });
        //设置刷新样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new DefaultFooter(context));

        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);  //JPush初始化


        AdSdkHelper.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

}
