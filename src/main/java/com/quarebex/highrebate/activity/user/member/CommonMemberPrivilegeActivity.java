/*
 * Shows the member privilege page for a user below the partner level. It loads the signed-in
 * user's level info and fills the top member view, a progress list of upgrade requirements, and a
 * privilege grid that can switch between current-level and next-level entries. initData binds both
 * adapters to the field lists once. refreshData then refills those same lists in place and
 * notifies the adapters, so the lists must never be reassigned. The two tab handlers change which
 * list the privilege grid shows. A failed load toasts the error and leaves the page.
 */
package com.quarebex.highrebate.activity.user.member;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.adapter.holder.PrivilegeListHolder;
import com.quarebex.highrebate.adapter.holder.PrivilegeProcessHolder;
import com.quarebex.highrebate.base.BaseActivity;
import com.quarebex.highrebate.bean.LevelContentBean;
import com.quarebex.highrebate.bean.LevelRequireBean;
import com.quarebex.highrebate.bean.UserLevelInfoBean;
import com.quarebex.highrebate.globalview.MemberPrivilegeTopView;
import com.quarebex.highrebate.net.DataRepository;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;
import com.quarebex.highrebate.widget.HeadView;
import com.quarebex.highrebate.widget.NonScrollGridView;
import com.quarebex.highrebate.widget.NonScrollListView;

import app.util.UserInfoStore;

import app.adapter2.HolderAdapter;
import app.inject.annotation.ActivityLayout;
import app.inject.annotation.BindView;
import app.inject.annotation.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通会员权益
 */
@ActivityLayout(R.layout.activity_common_member_privilege)
public class CommonMemberPrivilegeActivity extends BaseActivity {

    @BindView
    public SmartRefreshLayout mRefreshLay;
    @BindView
    public HeadView mHeadView;
    @BindView
    public MemberPrivilegeTopView mPrivilegeTopView;
    @BindView
    public TextView mCurrentLevel;
    @BindView
    public TextView mNextLevel;
    @BindView
    public NonScrollListView mProcessList;
    @BindView
    public TextView mNextLevelProcess;
    @BindView
    public TextView mHintText;
    @BindView
    public NonScrollGridView mPrivilegeList;

    /**
     * Backing list of the progress adapter. refreshData clears and refills this same instance so
     * that the adapter built in initData sees each new response.
     */
    public List<LevelRequireBean> requireBeans = new ArrayList<>();
    public BaseAdapter processAdapter;//等级要求进度
    /**
     * Entries for the current level. The grid shows them first because initData builds
     * privilegeAdapter on this list, and the current-level tab hands it back.
     */
    public List<LevelContentBean> currentContents = new ArrayList<>();
    /**
     * Filled on every successful load, but shown only after the next-level tab hands this list to
     * the privilege adapter.
     */
    public List<LevelContentBean> nextContents = new ArrayList<>();
    /**
     * Shared by both tabs. The click handlers cast it to HolderAdapter so they can swap the list
     * it shows.
     */
    public BaseAdapter privilegeAdapter;


    /**
     * Sets up the header and both adapters; the data comes from refreshData. Pull-to-refresh
     * passes HIDE_LOADING, so the loading dialog stays hidden while the refresh indicator runs.
     */
    @Override
    public void initData() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(false).fitsSystemWindows(true).init();
        mHeadView.getViewLine().setVisibility(View.GONE);
        mHeadView.setBackgroundColor(getResources().getColor(R.color.white));
        mHeadView.setLeftIcon(R.drawable.ic_back);
        mHeadView.setTitleColor(R.color.black);
        mHeadView.setTitle("会员权益");
        mHeadView.setOnBackBtnListener(() -> {
            onBackPressed();
        });

        //进度
        processAdapter = new HolderAdapter<>(requireBeans, PrivilegeProcessHolder.class);
        mProcessList.setAdapter(processAdapter);
        //权限内容
        privilegeAdapter = new HolderAdapter<>(currentContents, PrivilegeListHolder.class);
        mPrivilegeList.setAdapter(privilegeAdapter);

        // Only pull-to-refresh is enabled, because one response carries all the data and there is
        // no paging.
        mRefreshLay.setEnableLoadMore(false);
        mRefreshLay.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(HIDE_LOADING);
            }
        });

    }

    /**
     * Opens the invite screen with no extras.
     */
    @OnClick
    public void mInviteFriend() {
        //邀请好友
        startActivity(new Intent(CommonMemberPrivilegeActivity.this, InviteFriendActivity.class));
    }

    /**
     * The clicked tab loses the tag background and the other tab gets it, so the two tabs always
     * show opposite states. The grid then goes back to currentContents.
     */
    @OnClick
    public void mCurrentLevel() {
        //当前权益
        mNextLevel.setBackgroundResource(R.drawable.member_privilege_tag_bg);
        mCurrentLevel.setBackground(null);
        ((HolderAdapter) privilegeAdapter).setItems(currentContents);
    }

    /**
     * Mirror of the current-level handler: it moves the tag background to the current-level tab
     * and points the grid at nextContents.
     */
    @OnClick
    public void mNextLevel() {
        //下级权益
        mCurrentLevel.setBackgroundResource(R.drawable.member_privilege_tag_bg);
        mNextLevel.setBackground(null);
        ((HolderAdapter) privilegeAdapter).setItems(nextContents);
    }


    @Override
    public void refreshData(int loadMode) {
        // Only SHOW_LOADING opens the dialog. Pull-to-refresh passes HIDE_LOADING and relies on
        // the refresh header instead.
        if (loadMode == SHOW_LOADING) {
            showLoading();
        }
        // Requests by the stored user's id as a string. The subscription is registered through
        // addDisposable from BaseActivity.
        addDisposable(new DataRepository().getLevelInfoByMemberId(String.valueOf(UserInfoStore.getUser(mCtx).getId())), new NetSubscriber<UserLevelInfoBean>() {
            @Override
            public void onFailure(HttpException e) {
                // On failure the refresh header is stopped, the display message is toasted and the
                // page is closed, so empty progress or privilege sections are never left on
                // screen.
                finishRefresh(mRefreshLay);
                Toast.makeText(mCtx, e.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

            @Override
            public void onSuccess(UserLevelInfoBean bean) {
                // Both indicators are stopped before the null check, so a null body still ends
                // them and leaves the previous data in place.
                hideLoading();
                finishRefresh(mRefreshLay);
                if (bean == null) return;
                mPrivilegeTopView.setData(bean.getMemberVo());//顶部会员信息

                //设置进度类型
                switch (bean.getMemberVo().getLevel()) {
                    // The level picks the labels. Level 1 gets the super VIP texts with the hint
                    // shown, 2 gets the team leader texts with the hint shown, and 3 gets the
                    // partner texts with the hint hidden. Any other level keeps whatever labels
                    // the layout or the last load left.
                    case 1:
                        //升级超级VIP进度
                        mNextLevelProcess.setText("超级VIP升级进度");
                        mHintText.setVisibility(View.VISIBLE);
                        //会员权益:超级VIP权益
                        mNextLevel.setText("超级VIP权益");

                        break;
                    case 2:
                        //升级团队长进度
                        mNextLevelProcess.setText("团队长升级进度");
                        mHintText.setVisibility(View.VISIBLE);
                        //会员权益:团队长权益
                        mNextLevel.setText("团队长权益");

                        break;
                    case 3:
                        //升级合伙人进度
                        mNextLevelProcess.setText("合伙人升级进度");
                        mHintText.setVisibility(View.GONE);
                        //会员权益:合伙人权益
                        mNextLevel.setText("合伙人权益");
                        break;
                }
                //等级要求
                requireBeans.clear();
                // Clearing first makes a reload replace the list instead of appending to it. For
                // example, 3 requirements after an earlier 5 leave exactly 3 rows.
                requireBeans.addAll(bean.getRequirtVo());
                processAdapter.notifyDataSetChanged();

                //会员权益-当前等级权益
                currentContents.clear();
                currentContents.addAll(bean.getContentVo());
                nextContents.clear();
                nextContents.addAll(bean.getNextLevelContentVo());
                // One notify covers both content lists, because the adapter shows whichever list
                // the last tab click gave it, which is currentContents until a tab is clicked.
                privilegeAdapter.notifyDataSetChanged();

            }
        });
    }
}
