/*
 * Shows the privilege page for the partner level. It loads the signed-in user's level info and
 * fills the top member view and a grid of the current level's privilege entries, with no progress
 * section and no next-level tab. initData binds the adapter to currentContents once, and
 * refreshData refills that list in place and notifies the adapter, so the list instance must stay
 * the same. Pull-to-refresh reloads without the loading dialog, and a failed load toasts the error
 * and closes the page.
 */
package com.quarebex.highrebate.activity.user.member;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.adapter.holder.PartnerPrivilegeListHolder;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.LevelContentBean;
import com.quarebex.highrebate.bean.UserLevelInfoBean;
import com.quarebex.highrebate.globalview.MemberPrivilegeTopView;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;
import com.quarebex.highrebate.widget.NonScrollGridView;

import app.util.UserInfoStore;

import app.adapter2.HolderAdapter;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人会员权益
 */
@ActivityLayout(R.layout.activity_partner_member_privilege)
public class PartnerMemberPrivilegeActivity extends BaseActivity {


    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public HeadView mHeadView;
    @BindView
    public MemberPrivilegeTopView mPrivilegeTopView;
    @BindView
    public NonScrollGridView mPrivilegeList;

    /**
     * The only list behind the grid. It is cleared and refilled in place on each success and never
     * reassigned.
     */
    public List<LevelContentBean> currentContents = new ArrayList<>();
    public BaseAdapter privilegeAdapter;

    /**
     * Pull-to-refresh passes HIDE_LOADING to refreshData, so the loading dialog stays hidden while the
     * refresh indicator runs.
     */
    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(false).fitsSystemWindows(true).init();
        mHeadView.setBackgroundColor(getResources().getColor(R.color.white));
        mHeadView.setLeftIcon(R.drawable.ic_back);
        mHeadView.setTitleColor(R.color.black);
        mHeadView.setTitle("会员权益");
        mHeadView.getViewLine().setVisibility(View.GONE);
        mHeadView.setOnBackBtnListener(() -> {
            onBackPressed();
        });

        //权限内容
        privilegeAdapter = new HolderAdapter<>(currentContents, PartnerPrivilegeListHolder.class);
        mPrivilegeList.setAdapter(privilegeAdapter);

        // Load-more is off because one response carries every entry.
        mRefreshLay.setEnableLoadMore(false);
        mRefreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(HIDE_LOADING);
            }
        });
    }

    /**
     * Opens the invite screen, the same target the common-member page uses.
     */
    @OnClick
    public void mInviteFriend() {
        //邀请好友
        startActivity(new Intent(PartnerMemberPrivilegeActivity.this, InviteFriendActivity.class));
    }


    @Override
    public void refreshData(int loadMode) {
        // SHOW_LOADING shows the dialog, while HIDE_LOADING from pull-to-refresh skips it.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        addDisposable(new DataRepository().getLevelInfoByMemberId(String.valueOf(UserInfoStore.getUser(mCtx).getId())), new NetSubscriber<UserLevelInfoBean>() {
            @Override
            public void onFailure(HttpException e) {
                // On failure the refresh header is stopped, the display message is toasted and the
                // activity is left through onBackPressed.
                finishRefresh(mRefreshLay);
                Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

            @Override
            public void onSuccess(UserLevelInfoBean bean) {
                // Both indicators stop before the null check, so a null response ends them and
                // keeps the old entries.
                hideLoading();
                finishRefresh(mRefreshLay);
                if (bean == null) return;
                // The member level is not read here. Only the top view and the content list are
                // updated.
                mPrivilegeTopView.setData(bean.getMemberVo());//顶部会员信息


                //会员权益-当前等级权益
                currentContents.clear();
                // Clearing before addAll makes a reload of 4 entries over 6 old ones show 4, not
                // 10.
                currentContents.addAll(bean.getContentVo());
                privilegeAdapter.notifyDataSetChanged();

            }
        });
    }
}
