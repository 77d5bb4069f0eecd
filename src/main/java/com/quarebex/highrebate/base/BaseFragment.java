/*
 * Base class for fragments hosted in a BaseActivity. On attach it caches the application singleton
 * and the host activity; once the activity is created it builds the subscription set, calls
 * initData and then refreshData(SHOW_LOADING). Requests go through addDisposable, which ties them
 * to the fragment's ON_DESTROY. One lazily created loading dialog serves the show and hide
 * helpers, and the finishRefresh overloads end refresh and load-more together.
 */
package com.quarebex.highrebate.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quarebex.highrebate.net.NetResponse;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.RxScheduler;

import app.util.DialogHelper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import app.CoreFragment;

public abstract class BaseFragment extends CoreFragment {

    /**
     * Load modes passed to refreshData. onActivityCreated passes SHOW_LOADING for the first load,
     * and what each mode does is up to the subclass.
     */
    public static final int SHOW_LOADING = 0;
    public static final int HIDE_LOADING = 1;
    //登录请求码
    public static final int login_code = 101;

    //标题
    public String mPageTitle;
    /**
     * application对象
     */
    public MyApplication mApp;
    /**
     * 上下文对象
     */
    public Context mCtx;
    /**
     * 依赖的Activity对象
     */
    public BaseActivity mAttachActivity;
    /**
     * 网络请求的订阅集合
     */
    public CompositeDisposable mCompositeDisposable;

    /**
     * Built on first use by setShowLoading or showLoading and reused afterwards, so each fragment
     * instance creates at most one dialog.
     */
    public MaterialDialog materialDialog;

    /**
     * The subscription is disposed once this fragment's lifecycle reaches ON_DESTROY.
     */
    public <D> AutoDisposeConverter<D> bindAutoDispose() {
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    public <T> void addDisposable(Flowable<NetResponse<T>> flowable,
                                  NetSubscriber<T> subscriber) {
        // Only valid after onActivityCreated, because mCompositeDisposable is null until then; the
        // subscriber returned by subscribeWith is what the composite holds.
        mCompositeDisposable.add(flowable
                .compose(RxScheduler.Flo_io_main())
                .as(bindAutoDispose())
                .subscribeWith(subscriber));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mApp = MyApplication.getInstance();
        mCtx = getActivity();
        // The cast requires every host to be a BaseActivity; any other activity throws
        // ClassCastException here.
        mAttachActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initData so that initData, and the refreshData call after it, can already
        // register requests through addDisposable.
        mCompositeDisposable = new CompositeDisposable();
        initData();
        refreshData(SHOW_LOADING);
    }

    /**
     * 当前页面最好使用setPageTitle()
     * 如果无法兼容，则覆写这个方法。
     */
    public String getPageTitle() {
        return mPageTitle;
    }

    public abstract void refreshData(int loadMode);

    public abstract void initData();

    public void setPageTitle(String pageTitle) {
        mPageTitle = pageTitle;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning true consumes every touch that reaches the root view, so taps on empty areas
        // don't fall through to views beneath this fragment.
        view.setOnTouchListener((v, event) -> true);
    }

    /**
     * 显示加载框，msg 参数未使用
     *
     * @param msg
     */

    public void setShowLoading(String msg) {
        if (materialDialog == null) {
            materialDialog = DialogHelper.getInstance().createLoadingDialog(mAttachActivity);
        }
        if (!materialDialog.isShowing()) {
            materialDialog.show();
        }

    }


    /**
     * 提交数据中给出加载样式
     */
    public void showLoading() {
        // Unlike setShowLoading, this does nothing until onAttach has set the activity that the
        // dialog needs.
        if (mAttachActivity != null) {
            if (materialDialog == null) {
                materialDialog = DialogHelper.getInstance().createLoadingDialog(mAttachActivity);
            }
            if (!materialDialog.isShowing()) {
                materialDialog.show();
            }
        }
    }

    /**
     * 提交数据中去除加载样式
     */

    public void hideLoading() {
        // Does nothing when the dialog was never built or is already hidden, so it can be called
        // unconditionally.
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    public void initRefreshView(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    public void finishRefresh(SmartRefreshLayout refreshLayout) {
        // Both are ended because either a pull-to-refresh or a load-more may be in progress.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * noMoreData chooses which pair of calls ends the refresh.
     */
    public void finishRefresh(SmartRefreshLayout refreshLayout, boolean noMoreData) {
        if (noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            refreshLayout.finishRefreshWithNoMoreData();
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
