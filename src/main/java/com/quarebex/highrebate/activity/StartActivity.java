/*
 * Launch screen that requests storage and location permissions, then tries to show a splash ad
 * before moving on to the main or guide screen. initData creates the ad loader and then either
 * loads the ad at once or asks for permissions. Both permission outcomes lead to loadSplashAd, so
 * the ad attempt runs whether or not the user grants them. Each ending of the ad flow (load error,
 * timeout, missing view, skip, countdown end) goes through goHome, and the hasStart flag makes
 * that navigation happen once however many of these fire.
 */
package com.quarebex.highrebate.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.BaseActivity;

import app.ads.AdSdkHelper;
import app.ads.AdSlotFactory;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.util.PrefUtils;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

@ActivityLayout(R.layout.activity_start)
public class StartActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Requested together as one batch; hasPermissions checks all of them, so lacking any one of
     * them triggers the request dialog.
     */
    public final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_FINE_LOCATION
    };
    public static final int RC_PERMISSION = 1;


    /**
     * Milliseconds the ad SDK is given to deliver a splash ad; once it passes, onTimeout sends the
     * user on.
     */
    public static final int AD_TIME_OUT = 4000;
    /**
     * Set on the first goHome call so that later ad callbacks cannot start a second activity.
     */
    public boolean hasStart;

    @BindView
    public FrameLayout mAdImageLay;
    public TTAdNative mTTAdNative;

    /**
     * Opens MainActivity when PrefUtils.isHasOpen returns true and GuideActivity otherwise, then
     * finishes this screen so back does not return to the splash.
     */
    private void goHome() {
        if (!hasStart) {
            hasStart = true;
            Intent intent = PrefUtils.isHasOpen(mCtx) ? new Intent(mCtx, MainActivity.class) : new Intent(mCtx, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    }


    private void loadSplashAd() {
        long time = System.currentTimeMillis();
        // Ads load only once the clock passes this fixed epoch-millisecond cutoff; before it, the
        // app goes straight home.
        if (time > 1595606400000L) {//2020-07-25 00:00:00（北京时间）之后才显示广告
            mTTAdNative.loadSplashAd(AdSlotFactory.buildAdSlot(), new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String s) {
                    goHome();
                }

                @Override
                public void onTimeout() {
                    goHome();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    if (null == ad) {
                        return;
                    }
                    //获取SplashView
                    View view = ad.getSplashView();
                    // The splash view is attached only while the container exists and the activity
                    // is still alive; otherwise there is nothing to show and navigation proceeds
                    // at once.
                    if (view != null && mAdImageLay != null && !StartActivity.this.isFinishing()) {
                        mAdImageLay.removeAllViews();
                        mAdImageLay.addView(view);
                    } else {
                        goHome();
                    }
                    //设置SplashView的交互监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onAdSkip() {
                            goHome();
                        }

                        @Override
                        public void onAdTimeOver() {
                            goHome();
                        }
                    });
                }
            }, AD_TIME_OUT);
        } else {
            goHome();
        }
    }

    @Override
    public void refreshData(int loadMode) {

    }

    @Override
    public void initData() {
        canRedClipBorad = false;
        // Created before any path can reach loadSplashAd, which uses mTTAdNative without a null
        // check.
        mTTAdNative = AdSdkHelper.getAdManager().createAdNative(this);

        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            loadSplashAd();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions), RC_PERMISSION, PERMISSIONS);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        loadSplashAd();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial still loads the ad, so refusing permissions does not block startup.
        loadSplashAd();
    }
}
