/*
 * Shows the user profile page: the stored user's avatar, name, level badge, inviter and invite
 * code, plus member info and balance fetched while logged in, and buttons that open the
 * user-related screens. Data comes from two sources: bindUserInfo reads the locally stored user,
 * while refreshData sends the member info and balance requests whose results go to
 * MainUserInfoSubscriber and MainUserBalanceSubscriber. EventBus events refresh parts of the page:
 * login reloads both requests, a withdraw success reloads the balance, a profile change rebinds
 * the stored user, and the taobao_bind_rid event may call ensureRid. Registration happens in
 * initData and is undone in onDestroy.
 */
package com.quarebex.highrebate.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.activity.WebActivity;
import com.quarebex.highrebate.activity.WithdrawActivity;
import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.activity.user.MyFavoriteActivity;
import com.quarebex.highrebate.activity.user.MyIncomeActivity;
import com.quarebex.highrebate.activity.user.MyTeamActivity;
import com.quarebex.highrebate.activity.user.NewbieTutorialActivity;
import com.quarebex.highrebate.activity.user.SettingActivity;
import com.quarebex.highrebate.activity.user.member.CommonMemberPrivilegeActivity;
import com.quarebex.highrebate.activity.user.member.PartnerMemberPrivilegeActivity;
import com.quarebex.highrebate.base.ImmersionBaseFragment;
import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.widget.dialog.TutorWeChatDialog;

import app.callback.MainUserBalanceSubscriber;
import app.callback.MainUserInfoSubscriber;
import app.callback.MainUserRefreshListener;
import app.callback.MainUserScrollListener;
import app.util.ImageLoader2;
import app.util.PrefUtils;
import app.util.ScreenUtils;
import app.util.UserInfoStore;

import app.inject.annotation.BindView;
import app.inject.annotation.FragmentLayout;
import app.inject.annotation.OnClick;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@FragmentLayout(2131492981)
public class MainUserFragment extends ImmersionBaseFragment {

    @BindView
    public RelativeLayout mTopLay;
    @BindView
    public TextView mBalance;
    @BindView
    public TextView mTodayEstimate;
    @BindView
    public TextView mMonthEstimate;
    @BindView
    public TextView mLastSettlement;
    @BindView
    public TextView mLastEstimate;
    @BindView
    public ImageView mAvatar;
    @BindView
    public TextView mName;
    @BindView
    public TextView mTeamName;
    @BindView
    public ImageView mLevel;
    @BindView
    public TextView mInviteCode;
    @BindView
    public LinearLayout mUserLay;
    @BindView
    public RelativeLayout mUpLevelLay;
    @BindView
    public NestedScrollView mScrollView;
    @BindView
    public TextView mCopyCode;
    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public View mTopBg;
    @BindView
    public ImageView mLevelHintIcon;
    @BindView
    public TextView mLevelHintText;

    /**
     * Request code given to WithdrawActivity when the withdraw button starts it.
     */
    public static int withdrawRequestCode = 201;

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        ViewGroup.LayoutParams params = mTopBg.getLayoutParams();
        // The top background is 26% of the screen height, truncated to an int; for example, a 1920
        // px screen gives 499.2, stored as 499.
        params.height = (int) (ScreenUtils.getScreenHeight(mCtx) * .26);

        LinearLayout.LayoutParams userLayParams = (LinearLayout.LayoutParams) mUserLay.getLayoutParams();
        // The top margin is 24 dp plus the status bar height, so the user block starts below the
        // status bar, which this page does not fit around.
        userLayParams.topMargin = ScreenUtils.dp2px(mCtx, 24.0F) + ImmersionBar.getStatusBarHeight(this);

        // Top padding equal to the status bar height keeps this layout's content clear of the bar.
        mTopLay.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        // The copy-code text is underlined and anti-aliased so it reads as a link.
        mCopyCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mCopyCode.getPaint().setAntiAlias(true);

        mRefreshLay.setEnableLoadMore(false);
        mRefreshLay.setHeaderHeight(70.0F);
        // Load-more is off and the pull header height is 70; pull-to-refresh goes to
        // MainUserRefreshListener.
        mRefreshLay.setOnRefreshListener(new MainUserRefreshListener(this));
        // Scroll changes go to MainUserScrollListener, which is given this fragment.
        mScrollView.setOnScrollChangeListener(new MainUserScrollListener(this));
        // Binds the locally stored user at once, before any server response arrives.
        bindUserInfo();
    }

    @OnClick
    public void mMyTeam() {
        startActivity(new Intent(mAttachActivity, MyTeamActivity.class));
    }

    @OnClick
    public void mMyFavorite() {
        startActivity(new Intent(mAttachActivity, MyFavoriteActivity.class));
    }

    @OnClick
    public void mUpLevelLearnMore() {
        Intent intent = new Intent();
        // Level 4 opens the partner page; levels 1 to 3, and any level without a page of its own,
        // open the common privilege page.
        int level = UserInfoStore.getUser(mCtx).getLevel();
        switch (level) {
            case 1:
            case 2:
            case 3:
                intent.setClass(mCtx, CommonMemberPrivilegeActivity.class);
                break;
            case 4:
                intent.setClass(mCtx, PartnerMemberPrivilegeActivity.class);
                break;
            default:
                intent.setClass(mCtx, CommonMemberPrivilegeActivity.class);
                break;
        }
        startActivity(intent);
    }

    @OnClick
    public void mLevel() {
        // Tapping the level badge opens the same privilege page as the learn-more button.
        mUpLevelLearnMore();
    }

    @OnClick
    public void mInviteFriend() {
        startActivity(new Intent(mAttachActivity, InviteFriendActivity.class));
    }

    @Subscriber(tag = "login_success")
    public void login(Object o) {
        // A login reloads member info and balance without the loading indicator.
        refreshData(HIDE_LOADING);
    }

    /**
     * 新手教程
     */
    @OnClick
    public void mNewbieTutorial() {
        startActivity(new Intent(mAttachActivity, NewbieTutorialActivity.class));
    }

    /**
     * 常见问题
     */
    @OnClick
    public void mCommonProblem() {
        Intent intent = new Intent(mCtx, WebActivity.class);
        intent.putExtra("url", "http://www.portal.example/faq/");
        // Opens the FAQ page in WebActivity with the useWebTitle extra set to true.
        intent.putExtra("useWebTitle", true);
        startActivity(intent);
    }

    /**
     * 设置
     */
    @OnClick
    public void mSetting() {
        startActivity(new Intent(mAttachActivity, SettingActivity.class));
    }

    /**
     * 我的收益
     */
    @OnClick
    public void mMyIncome() {
        startActivity(new Intent(mAttachActivity, MyIncomeActivity.class));
    }

    @OnClick
    public void mCopyCode() {
        ClipboardManager cmb =
                (ClipboardManager) mCtx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied, saved or toasted.
        if (cmb != null) {
            // The invite code is wrapped on both sides by the same marker character, and the
            // clipboard and the saved token get the identical string.
            cmb.setPrimaryClip(ClipData.newPlainText("Label",
                    "\u3296" + UserInfoStore.getUser(mCtx).getCode() + "\u3296"));
            PrefUtils.setToken(mCtx, "\u3296" + UserInfoStore.getUser(mCtx).getCode() + "\u3296");
            Toast.makeText(mCtx, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void mContactMentor() {
        // The mentor dialog opens only when the stored user has an inviter WeChat id; otherwise a
        // toast says the inviter has not filled one in.
        if (!TextUtils.isEmpty(UserInfoStore.getUser(mCtx).getGuideWechat())) {
            new TutorWeChatDialog(mCtx).show();
        } else {
            Toast.makeText(mCtx, "您的邀请人未填写微信号", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void mWithDraw() {
        startActivityForResult(new Intent(mAttachActivity, WithdrawActivity.class), withdrawRequestCode);
    }

    /**
     * After a withdraw success only the balance is reloaded, not the member info.
     */
    @Subscriber(tag = "add_withdraw_success")
    public void addWithDraw() {
        loadBalance();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(2131099916)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reapplied each time the page becomes visible: light status bar text, with the content
        // not fitted around the bar.
        ImmersionBar.with(this).statusBarColor(2131099916)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public void refreshData(int loadMode) {
        // A logged-out user gets no requests, and the views keep whatever bindUserInfo last set.
        if (!UserInfoStore.isLoggedIn()) {
            return;
        }
        DataRepository repository = new DataRepository();
        NewUserBean userBean = UserInfoStore.getUser(mCtx);
        // Member info and balance are fetched as two separate requests with separate subscribers.
        addDisposable(repository.getMemberInfoById(String.valueOf(userBean.getId())),
                new MainUserInfoSubscriber(this));
        loadBalance();
    }

    public void loadBalance() {
        // Shared by refreshData and the withdraw-success event; it reads the user id from the
        // store on each call.
        addDisposable(new DataRepository().getMemberBalance(String.valueOf(UserInfoStore.getUser(mCtx).getId())),
                new MainUserBalanceSubscriber(this));
    }

    @Subscriber(tag = "user_modfly_sucess")
    public void modflyData(Object o) {
        // After a profile change the stored user is rebound into the views, and no server request
        // is made.
        bindUserInfo();
    }

    /**
     * Does nothing when no user is stored. Levels 1 to 3 set the badge and the upgrade hint and show
     * the upgrade block, level 4 hides it, and any other level leaves these views unchanged.
     */
    public final void bindUserInfo() {
        NewUserBean userBean = UserInfoStore.getUser(mCtx);
        if (userBean != null) {
            ImageLoader2.load(mCtx, userBean.getImageUrl(), mAvatar,
                    2131230872, 36);
            mName.setText(userBean.getNickname());

            switch (userBean.getLevel()) {
                case 1:
                    mLevel.setImageResource(2131231010);
                    mLevelHintIcon.setImageResource(2131230972);
                    mLevelHintText.setText(2131755503);
                    mUpLevelLay.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mLevel.setImageResource(2131231011);
                    mLevelHintIcon.setImageResource(2131230973);
                    mLevelHintText.setText(2131755504);
                    mUpLevelLay.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mLevel.setImageResource(2131231012);
                    mLevelHintIcon.setImageResource(2131230974);
                    mLevelHintText.setText(2131755505);
                    mUpLevelLay.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mLevel.setImageResource(2131231009);
                    mUpLevelLay.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // An empty or null inviter name shows "无" (none) in the team text.
            mTeamName.setText(getString(2131755179
                    , TextUtils.isEmpty(userBean.getInvitateName()) ? "无" : userBean.getInvitateName()));
            mInviteCode.setText(getString(2131755310, userBean.getCode()));
        }
    }

    @Subscriber(tag = "taobao_bind_rid")
    public void bindRid(Object o) {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // ensureRid is called only when AlibcLogin reports a login and the stored user has no rid;
        // otherwise the event does nothing.
        if (alibcLogin.isLogin()) {
            if (TextUtils.isEmpty(UserInfoStore.getUser(mCtx).getRid())) {
                ScreenUtils.ensureRid(mCtx);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the register call in initData, so registration lasts until the fragment itself is
        // destroyed, not just its view.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void showUserInfo(MainUserFragment fragment) {
        // Static entry point that rebinds the stored user into this fragment's views.
        fragment.bindUserInfo();
    }
}
