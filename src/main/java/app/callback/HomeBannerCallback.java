/*
 * Applies a JSON reply to the home fragment's main background, ending the refresh first in both
 * outcomes. The reply must hold both a type and a value key, or nothing changes. Type 1 treats the
 * value as a colour tint. Type 2 treats it as an image to load into the background view. Any other
 * type is ignored.
 */
package app.callback;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import app.util.ImageLoader2;

public class HomeBannerCallback extends NetSubscriber<String> {
    public final NewMainHomeFragment fragment;

    public HomeBannerCallback(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException e) {
        fragment.finishRefresh(fragment.mRefreshLay);
    }

    @Override
    public void onSuccess(String val) {
        fragment.finishRefresh(fragment.mRefreshLay);
        JSONObject json = JSON.parseObject(val);
        if (json.containsKey("type") && json.containsKey("value")) {
            int type = json.getIntValue("type");
            String value = json.getString("value");
            // type 1: background colour, type 2: background image url
            switch (type) {
                case 1:
                    // Colour values may arrive with or without the leading hash. For example
                    // "ff0000" becomes "#ff0000" before parsing, while "#ff0000" is parsed as it
                    // is.
                    if (value.contains("#")) {
                        fragment.setMainBgTint(Color.parseColor(value));
                    } else {
                        fragment.setMainBgTint(Color.parseColor("#" + value));
                    }
                    break;
                case 2:
                    ImageLoader2.load(fragment.mCtx, value, fragment.mMainBg,0, 2);
                    break;
            }
        }
    }
}
