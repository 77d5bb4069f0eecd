/*
 * Settings screen that shows the stored user's avatar, nickname, WeChat id and phone, the image
 * cache size and a version label, with entries to edit the profile, clear the cache, open the
 * agreement and policy pages and log out. Nickname and WeChat edits go through ModifyNameActivity
 * for a result; onActivityResult maps the request code to a field type, and setData(String, int)
 * sends that field to the server, stores the returned user and redraws. The views are redrawn from
 * UserInfoStore on every onResume. Logout ends the Alibaba trade login if one is active, then
 * clears the server token and the local user, then restarts MainActivity in a new task.
 */
package com.quarebex.highrebate.activity.user;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.quarebex.highrebate.activity.MainActivity;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import app.util.ImageLoader2;
import app.util.ScreenUtils;
import app.util.UserInfoStore;

import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.io.File;

import org.simple.eventbus.EventBus;

@ActivityLayout(2131492926)
public class SettingActivity extends BaseActivity {

    @BindView
    public HeadView mHeadView;
    @BindView
    public ImageView mAvatar;
    @BindView
    public TextView mName;
    @BindView
    public TextView mWeChat;
    @BindView
    public TextView mPhone;
    @BindView
    public TextView mCache;
    @BindView
    public TextView mVersion;
    @BindView
    public TextView mLogOutButton;

    public static final int REQUEST_LIST_CODE = 123;
    /**
     * onActivityResult matches these two codes to pick which field setData sends.
     */
    public static final int REQUEST_NAME_CODE = 101;
    public static final int REQUEST_WECHAT_CODE = 102;
    /**
     * Built in initData for a single-image picker with camera.
     */
    public ISListConfig config;


    @OnClick
    public void mAgreementLay() {
        // The agreement and policy entries differ only in the url extra.
        Intent intent = new Intent(mCtx, WebActivity.class);
        intent.putExtra("url", "http://www.app-host.example/app/user-agreement.html");
        intent.putExtra("useWebTitle", false);
        startActivity(intent);
    }


    @OnClick
    public void mPolicyLay() {
        Intent intent = new Intent(mCtx, WebActivity.class);
        intent.putExtra("url", "http://www.app-host.example/app/privacy-policy.html");
        intent.putExtra("useWebTitle", false);
        startActivity(intent);
    }

    @OnClick
    public void mAvatar() {
    }

    @OnClick
    public void mName() {
        // The "type" extra 0 belongs to the editor; the result is sent as setData type 1
        // (nickname) because of the request code, not this value.
        Intent intent = new Intent(mCtx, ModifyNameActivity.class);
        intent.putExtra("data", UserInfoStore.getUser(mCtx).getNickname());
        intent.putExtra("type", 0);
        startActivityForResult(intent, REQUEST_NAME_CODE);
    }

    @OnClick
    public void mWeChat() {
        // Editor type 1 opens the WeChat edit; its result becomes setData type 2 through
        // REQUEST_WECHAT_CODE.
        Intent intent = new Intent(mCtx, ModifyNameActivity.class);
        intent.putExtra("data", UserInfoStore.getUser(mCtx).getWechat());
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_WECHAT_CODE);
    }

    @OnClick
    public void mClear() {
        // Clears Glide's photo cache directory, then measures it again so the label shows the size
        // after clearing.
        ScreenUtils.clearCache(Glide.getPhotoCacheDir(mCtx));
        mCache.setText(ScreenUtils.formatSize(ScreenUtils.getCacheSize(Glide.getPhotoCacheDir(mCtx))));
    }

    @OnClick
    public void mLogOutButton() {
        // The loader stays up through both logout steps; a failed Alibaba logout only hides it,
        // and the user stays logged in.
        showLoading();
        if (AlibcLogin.getInstance().isLogin()) {
            AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String nickname) {
                    unRegistToken();
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                }
            });
        } else {
            // Without an Alibaba session, logout goes straight to clearing the server token.
            unRegistToken();
        }
    }

    /**
     * Clears the member's token on the server, and clears the local user only after that succeeds;
     * a failure hides the loader and shows the server's message.
     */
    private void unRegistToken() {
        showLoading();
        ApiParams params = new ApiParams();
        // Needs a stored user, since its id is read directly.
        params.put("memberId", UserInfoStore.getUser(this).getId());
        addDisposable(new DataRepository().updateTokenNull(params), new NetSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                UserInfoStore.clearUser();
                Intent intent = new Intent(mCtx, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot
                // return to screens of the logged-out user.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(HttpException e) {
                hideLoading();
                Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initData() {

        // Registers Glide as the loader the picker library uses to show local files by path.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(new File(path)).into(imageView);
            }
        });
        config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(getResources().getColor(2131099723))
                .btnTextColor(getResources().getColor(2131099967))
                .statusBarColor(getResources().getColor(2131099967))
                .backResId(2131230829)
                .titleColor(getResources().getColor(2131099714))
                .titleBgColor(getResources().getColor(2131099967))
                .needCamera(true)
                .maxNum(1)
                .build();
        mHeadView.setTitle(2131755336);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        // Same measurement as after clearing the cache, shown once when the screen opens.
        mCache.setText(ScreenUtils.formatSize(ScreenUtils.getCacheSize(Glide.getPhotoCacheDir(mCtx))));
        // Fixed label text, not read from the installed package.
        mVersion.setText("V2.1.3");
    }

    @Override
    public void refreshData(int loadMode) {

    }

    /**
     * Redraws the profile views from the stored user; when none is stored the screen closes
     * through onBackPressed.
     */
    private void setData() {
        NewUserBean mUser = UserInfoStore.getUser(mCtx);
        if (mUser != null) {
            ImageLoader2.load(this, mUser.getImageUrl(), mAvatar, 2131230872, 45);
            mName.setText(mUser.getNickname());
            mWeChat.setText(mUser.getWechat());
            mPhone.setText(ScreenUtils.formatPhone(mUser.getPhone()));
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on other screens show when returning here.
        setData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String mData = "";
        int type = -1;
        // Cancelled edits do nothing; the returned "data" extra is read only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_NAME_CODE:
                    mData = data.getStringExtra("data");
                    type = 1;
                    setData(mData, type);
                    break;
                case REQUEST_WECHAT_CODE:
                    mData = data.getStringExtra("data");
                    type = 2;
                    setData(mData, type);
                    break;
            }
        }
    }

    /**
     * Sends one profile field chosen by type: 0 imageUrl, 1 nickname, 2 wechat; any other type
     * sends only the id. A nickname returned from the editor arrives with type 1 and is sent under
     * the key "nickname".
     */
    public void setData(String mData, int type) {
        showLoading();
        String typeKey = "";
        ApiParams params = new ApiParams()
                .fluentPut("id", UserInfoStore.getUser(mCtx).getId());
        switch (type) {
            case 0:
                typeKey = "imageUrl";
                params.fluentPut(typeKey, mData);
                break;
            case 1:
                typeKey = "nickname";
                params.fluentPut(typeKey, mData);
                break;
            case 2:
                typeKey = "wechat";
                params.fluentPut(typeKey, mData);
                break;
        }

        addDisposable(new DataRepository().updateMemberById(params), new NetSubscriber<NewUserBean>() {
            @Override
            public void onSuccess(NewUserBean user) {
                hideLoading();
                // A null user leaves the store and views unchanged; otherwise the user is stored,
                // the views redrawn and "user_modfly_sucess" posted with an empty Object.
                if (user != null) {
                    UserInfoStore.storeUser(mCtx, user);
                    setData();
                    EventBus.getDefault().post(new Object(), "user_modfly_sucess");
                }
            }

            @Override
            public void onFailure(HttpException e) {
                hideLoading();
                Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
