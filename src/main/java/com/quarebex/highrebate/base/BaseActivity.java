/*
 * Base for the app's activities. onCreate sets the status bar and portrait orientation, creates
 * the disposable container, then calls the subclass's initData and refreshData(SHOW_LOADING). When
 * canRedClipBorad is true, it checks the clipboard on every change and 300 ms after each resume.
 * checkClipBord sorts the text into an invite code, a search keyword or other new content, and
 * shows the invite dialog, a product dialog or the raw text. Clipboard dialog actions go through
 * checkLogin, which chains app login, AlibcLogin session login and an account-binding request
 * before calling the stored listener. It also pins the font scale to the default and manages a
 * shared loading dialog.
 */
package com.quarebex.highrebate.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.search.ProductDetailActivity;
import com.quarebex.highrebate.activity.user.login.LoginRegisterActivity;
import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.bean.ProductDetailBean;
import com.quarebex.highrebate.bean.SearchProductBean;
import com.quarebex.highrebate.net.ApiParams;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetResponse;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.RxScheduler;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.dialog.ClipboardDialog;
import com.quarebex.highrebate.widget.dialog.SearchInviteCodeDialog;

import app.util.UserInfoStore;
import app.util.LoginResultListener;
import app.util.KeyboardUtils;
import app.util.ScreenUtils;
import app.util.DialogHelper;
import app.util.PrefUtils;

import app.CoreActivity;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseActivity extends CoreActivity implements ClipboardManager.OnPrimaryClipChangedListener {


    /***
     * loading
     **/
    public static final int SHOW_LOADING = 0;
    /**
     * Load modes passed to refreshData. onCreate always passes SHOW_LOADING; how other values are
     * used is up to each subclass.
     */
    public static final int HIDE_LOADING = 1;
    public MyApplication mApp;
    public Activity mCtx;
    public MaterialDialog materialDialog;

    /**
     * 复写的activity，需要监听剪切板
     */
    public boolean canRedClipBorad = true;

    /**
     * Clipboard service. It stays null when clipboard watching is off, which onResume and
     * onDestroy test before use.
     */
    public ClipboardManager cmb;

    /**
     * Both dialogs exist only when clipboard watching is on; checkClipBord tests each for null
     * before using it.
     */
    public ClipboardDialog clipboardDialog;
    public SearchInviteCodeDialog inviteCodeDialog;
    /**
     * Holds the subscriptions made by addDisposable. It is created in onCreate, so addDisposable
     * must not run before super.onCreate.
     */
    public CompositeDisposable mCompositeDisposable;
    /**
     * Listener saved by checkLogin and called when the login and binding chain ends. A later
     * checkLogin call replaces it, and nothing clears it afterwards.
     */
    public LoginResultListener nativeResult;

    /**
     * Applies RxScheduler.Flo_io_main() and binds the stream to this activity's ON_DESTROY, then
     * also adds it to mCompositeDisposable. The caller's NetSubscriber gets onSuccess or
     * onFailure.
     */
    public <T> void addDisposable(Flowable<NetResponse<T>> observable, NetSubscriber<T> subscriber) {
        mCompositeDisposable.add(
                observable
                        .compose(RxScheduler.Flo_io_main())
                        .as(this.bindAutoDispose())
                        .subscribeWith(subscriber));
    }

    /**
     * Generic over the stream type so one helper serves every request. Disposal happens when this
     * activity reaches ON_DESTROY.
     */
    public <D> AutoDisposeConverter<D> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(BaseActivity.this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Called once from onCreate with SHOW_LOADING, right after initData; subclasses start their
     * first load here.
     */
    public abstract void refreshData(int loadMode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData and refreshData(SHOW_LOADING) so that subclasses can start
        // requests from either of them.
        mCompositeDisposable = new CompositeDisposable();
        ImmersionBar.with(this).statusBarColor(R.color.system_white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApp = MyApplication.getInstance();
        mCtx = this;
        initData();
        // initData runs first, so fields it sets up are ready when the first refreshData runs.
        refreshData(SHOW_LOADING);
        // The flag is read here only once. A subclass must set it false before this point (for
        // example in its constructor) to skip clipboard watching and the two dialogs.
        if (canRedClipBorad) {
            cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.addPrimaryClipChangedListener(this);
            clipboardDialog = new ClipboardDialog(this);
            clipboardDialog.setOnlickListener(new ClipboardDialog.ClipDataBuyLisenter() {
                @Override
                public void onClikBuyProduct(final SearchProductBean bean) {
                    // Buy action: after a successful login, it saves a small ProductDetailBean
                    // locally and posts it to saveTBDetail. Both result callbacks are empty, so
                    // nothing on screen follows the request.
                    checkLogin(new LoginResultListener() {
                        @Override
                        public void onLoginResult(boolean isSuccess) {
                            if (isSuccess) {
                                ProductDetailBean productDetailBean = new ProductDetailBean();
                                productDetailBean.setPid(bean.getPid());
                                // The item id is numeric on the search bean but stored as a String
                                // on the detail bean.
                                productDetailBean.setTaoId(String.valueOf(bean.getItemId()));
                                productDetailBean.setCouponShareUrl(bean.getCouponShareUrl());
                                productDetailBean.setTitle(bean.getTitle());
                                ScreenUtils.saveProductDetail(mCtx, productDetailBean);

                                ApiParams params = new ApiParams()
                                        .fluentPut("type", 1)
                                        .fluentPut("couponShareUrl", productDetailBean.getCouponShareUrl())
                                        .fluentPut("itemId", productDetailBean.getTaoId())
                                        .fluentPut("pid", productDetailBean.getPid()).fluentPut("deviceValue", PrefUtils.getDeviceId(mCtx));
                                if (UserInfoStore.isLoggedIn()) {
                                    params.fluentPut("memberId", UserInfoStore.getUser(mCtx).getId());
                                }
                                addDisposable(new DataRepository().saveTBDetail(params), new NetSubscriber<String>() {
                                    @Override
                                    public void onFailure(HttpException exception) {

                                    }

                                    @Override
                                    public void onSuccess(String detailId) {
                                    }
                                });

                            } else {
                                // A failed login on the buy path shows a toast; the check path
                                // below just returns.
                                Toast.makeText(mCtx, "登录失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }

                @Override
                public void onClikCheckProduct(final SearchProductBean bean) {
                    checkLogin(new LoginResultListener() {
                        @Override
                        public void onLoginResult(boolean isSuccess) {
                            if (!isSuccess) {
                                return;
                            }
                            //查看详情
                            Intent detail = new Intent(mCtx, ProductDetailActivity.class);
                            detail.putExtra("couponShareUrl", bean.getCouponShareUrl());
                            detail.putExtra("itemId", bean.getItemId());
                            detail.putExtra("pid", bean.getPid());
                            detail.putExtra("shareFee", bean.getShareFee());
                            detail.putExtra("title", bean.getTitle());
                            startActivity(detail);
                        }
                    });
                }
            });
            inviteCodeDialog = new SearchInviteCodeDialog(this);
        }

    }

    public abstract void initData();

    @Override
    public void onDestroy() {
        // Paired with the register call in checkLogin, which runs only when the user was not
        // logged in.
        EventBus.getDefault().unregister(this);
        if (cmb != null) {
            // Removing the listener stops clipboard callbacks to this destroyed activity.
            cmb.removePrimaryClipChangedListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPrimaryClipChanged() {
        // Every link is checked: app in foreground, a clip present, at least one item, and
        // non-null, non-empty text. checkClipBord reads item 0's text without further checks.
        if (ScreenUtils.isAppForeground(this) && cmb.getPrimaryClip() != null && cmb.getPrimaryClip().getItemCount() > 0 && cmb.getPrimaryClip().getItemAt(0).getText() != null && !TextUtils.isEmpty(cmb.getPrimaryClip().getItemAt(0).getText().toString())) {
            checkClipBord();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (cmb != null) {
            // Checks the clipboard 300 ms after each resume, so text copied while the app was away
            // is picked up. It uses the same guard as onPrimaryClipChanged plus a null check on
            // the item.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ScreenUtils.isAppForeground(mCtx) && cmb.getPrimaryClip() != null && cmb.getPrimaryClip().getItemCount() > 0 && cmb.getPrimaryClip().getItemAt(0) != null && cmb.getPrimaryClip().getItemAt(0).getText() != null && !TextUtils.isEmpty(cmb.getPrimaryClip().getItemAt(0).getText().toString())) {
                        checkClipBord();
                    }
                }
            }, 300);
        }
    }

    private void checkClipBord() {
        // Decision order is invite code first, then new text that is not an invite code. A keyword
        // search fills the product dialog; any other text is shown raw.
        final ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
        //检测是否属于邀请码
        if (inviteCodeDialog != null && ScreenUtils.isInviteCode(item.getText().toString())
                && !item.getText().toString().equals(PrefUtils.getToken(mCtx))) {
            if (!UserInfoStore.isLoggedIn()) {
                String tbDesc = item.getText().toString();
                // Keeps the text between the first and last ㊖ marks; for example, "x㊖ABC㊖y" gives
                // "ABC".
                tbDesc = tbDesc.substring(tbDesc.indexOf("㊖") + 1, tbDesc.lastIndexOf("㊖"));
                addDisposable(new DataRepository().getInviateUser(tbDesc), new NetSubscriber<NewUserBean>() {
                    @Override
                    public void onFailure(HttpException exception) {

                    }

                    @Override
                    public void onSuccess(NewUserBean newUserBean) {
                        if (newUserBean != null) {
                            inviteCodeDialog.setData(newUserBean);
                            inviteCodeDialog.show();
                            // The whole clip text is stored only after a user is found, so a
                            // failed or empty lookup can run again on the next check.
                            PrefUtils.setToken(mCtx, item.getText().toString());
                        }
                    }
                });
            }
        } else if (clipboardDialog != null && !hasShowClipContent(item.getText().toString())) {
            //检测是否属于关键词
            Toast.makeText(mCtx, getString(R.string.check_clip_bord), Toast.LENGTH_SHORT).show();
            // Reached only when hasShowClipContent returns false, which also stores the text. The
            // same clip therefore triggers this once, until different text is stored. The toast
            // above shows for every such clip, keyword or not.
            if (ScreenUtils.isSearchKeyword(item.getText().toString())) {
                //是关键词
                ApiParams p = new ApiParams().fluentPut("pageNum", 1).fluentPut("pageSize", 20)
                        .fluentPut("q", item.getText().toString());
                if (UserInfoStore.isLoggedIn()) {
                    p.fluentPut("memberId", UserInfoStore.getUser(this).getId());
                }
                p.fluentPut("deviceValue", PrefUtils.getDeviceId(this)).fluentPut("platform", 1);
                addDisposable(new DataRepository().searchProductsByKeywords(p),
                        new NetSubscriber<List<SearchProductBean>>() {
                            @Override
                            public void onFailure(HttpException exception) {
                                Toast.makeText(mCtx, getString(R.string.not_search_product), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(List<SearchProductBean> searchResultBean) {
                                // A null or empty list gives the same toast as a failed request.
                                if (searchResultBean != null && searchResultBean.size() > 0) {
                                    clipboardDialog.setProductBean(searchResultBean.get(0));
                                    clipboardDialog.show();
                                } else {
                                    Toast.makeText(mCtx, getString(R.string.not_search_product), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                clipboardDialog.setClipContent(item.getText().toString());
                // Non-keyword text is put into the dialog as raw content and shown 500 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clipboardDialog.show();
                    }
                }, 500);
            }
        }
    }


    /**
     * Saves the listener, then either goes straight to the AlibcLogin binding check or, for a
     * logged-out user, registers for events and opens LoginRegisterActivity. loginCheck resumes
     * the chain when the login_success_check event arrives.
     */
    public void checkLogin(LoginResultListener result) {
        nativeResult = result;
        if (UserInfoStore.isLoggedIn()) {
            checkAuthBind();
        } else {
            EventBus.getDefault().register(this);
            startActivity(new Intent(mCtx, LoginRegisterActivity.class));
        }
    }



    /**
     * Continues only if some checkLogin call has stored a listener. Since nativeResult is never
     * cleared, this holds after the first call.
     */
    @Subscriber(tag = "login_success_check")
    private void loginCheck(Object o) {
        if (nativeResult != null) {
            checkAuthBind();
        }
    }





    private void checkAuthBind() {
        // Success needs the AlibcLogin session's openId to equal the app user's oauthId; a
        // mismatch goes to goBindAuth. Without a session, it shows the loading dialog and starts
        // the session login. Every exit from that path hides the dialog, either here or in
        // goBindAuth.
        if (AlibcLogin.getInstance().isLogin()) {
            if (AlibcLogin.getInstance().getSession().openId.equals(UserInfoStore.getUser(mCtx).getOauthId())) {
                nativeResult.onLoginResult(true);
            } else {
                goBindAuth();
            }
        } else {
            showLoading();
            AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String nickname) {
                    // Posted on every successful session login, before the openId comparison.
                    EventBus.getDefault().post(new Object(), "taobao_bind_rid");

                    if (AlibcLogin.getInstance().getSession().openId.equals(UserInfoStore.getUser(mCtx).getOauthId())) {
                        hideLoading();
                        nativeResult.onLoginResult(true);
                    } else {
                        goBindAuth();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    hideLoading();
                    nativeResult.onLoginResult(false);
                }
            });
        }
    }

    private void goBindAuth() {
        // Sends the session's userid, openId and nick, the whole session serialised with fastjson,
        // and the app member id. A non-null user in the reply counts as bound.
        ApiParams pm = new ApiParams().fluentPut("deviceType", 2)
                .fluentPut("matchValue", AlibcLogin.getInstance().getSession().userid)
                .fluentPut("memberId", UserInfoStore.getUser(mCtx).getId())
                .fluentPut("oauthId", AlibcLogin.getInstance().getSession().openId)
                .fluentPut("oauthString", JSON.toJSONString(AlibcLogin.getInstance().getSession()))
                .fluentPut("type", 1).fluentPut("username", AlibcLogin.getInstance().getSession().nick);
        addDisposable(new DataRepository().bindResult(pm), new NetSubscriber<NewUserBean>() {
            @Override
            public void onSuccess(NewUserBean userBean) {
                hideLoading();
                if (userBean == null) {
                    nativeResult.onLoginResult(false);
                } else {
                    // Stores the returned user before signalling success, so code run by the
                    // listener sees the updated user.
                    UserInfoStore.storeUser(mCtx, userBean);
                    nativeResult.onLoginResult(true);
                }
            }

            @Override
            public void onFailure(HttpException e) {
                hideLoading();
                nativeResult.onLoginResult(false);
            }
        });
    }

    /**
     * @param clipText 剪贴板内容
     * @return 该内容是否已处理过
     */
    public boolean hasShowClipContent(String clipText) {
        // Returns true when the text equals the stored clip. Otherwise, if ScreenUtils.isNewClip
        // accepts it, the text is stored and false is returned. So the first call for a new clip
        // returns false and a repeat returns true. The invite path writes the same preference, so
        // a handled invite code also counts as shown.
        if (clipText.equals(PrefUtils.getToken(mCtx))) {
            return true;
        }
        if (ScreenUtils.isNewClip(clipText)) {
            PrefUtils.setToken(mCtx, clipText);
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here applies its font-scale reset before the superclass handles the
        // change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any non-default font scale is replaced with a default Configuration, so the system
        // font-size setting does not change text size in these screens. setToDefaults resets every
        // field, not only fontScale.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }


    public void showLoading() {
        // The dialog is created on first use and reused. Show and dismiss are both guarded, so
        // repeated or unpaired calls do not stack dialogs.
        if (materialDialog == null) {
            materialDialog = DialogHelper.getInstance().createLoadingDialog(this);
        }
        if (!materialDialog.isShowing()) {
            materialDialog.show();
        }
    }

    public void hideLoading() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden on both finish and back press before the screen goes away.
        KeyboardUtils.hideKeyboardForActivity(this);
        super.finish();
    }

    /**
     * Ends both the refresh and the load-more state, since the layout may be in either one.
     */
    public void finishRefresh(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    public void finishRefresh(SmartRefreshLayout smartRefreshLayout, boolean noMoreData) {
        // With noMoreData, the layout is marked as having no more data for both the load-more and
        // refresh directions.
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.finishRefreshWithNoMoreData();
        } else {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboardForActivity(this);
        super.onBackPressed();

    }

    public void setShowLoading(String text) {
        if (materialDialog == null) {
            materialDialog = DialogHelper.getInstance().createLoadingDialog(this);
        }
        if (!materialDialog.isShowing()) {
            materialDialog.show();
        }
    }
}
