/*
 * Closes itself right away: onResume and both IWXAPIEventHandler callbacks call onBackPressed,
 * which finishes a plain Activity, so nothing stays on screen.
 */
package com.quarebex.highrebate.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onReq(BaseReq req) {
        onBackPressed();
    }

    @Override
    public void onResp(BaseResp resp) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        onBackPressed();
    }
}
