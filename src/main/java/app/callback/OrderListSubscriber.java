/*
 * Handles the raw JSON string returned by an order-list request and feeds the parsed orders into
 * the fragment's adapter. The body is parsed with fastjson as an object whose "list" field holds
 * the order records and whose "hasNextPage" flag decides whether finishRefresh is also called in
 * its two-argument form. A failure and an empty body both take that two-argument form directly.
 */
package app.callback;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarebex.highrebate.bean.OrderBean;
import com.quarebex.highrebate.fragment.OrderListFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import java.util.List;

public class OrderListSubscriber extends NetSubscriber<String> {
    public final OrderListFragment fragment;
    public OrderListSubscriber(final OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException httpException) {
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay,true);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String data) {
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.hideLoading();
        fragment.finishRefresh(fragment.mRefreshLay);
        if(!TextUtils.isEmpty(data)) {
            JSONObject object = JSON.parseObject(data);
            if(object.containsKey("list")) {
                List<OrderBean> beans = JSON.parseArray(object.getString("list"),OrderBean.class);
                if(beans != null && beans.size() > 0) {
                    fragment.adapter.addData(beans);
                }
            }
            // getBooleanValue yields false when the key is absent, so a body without "hasNextPage"
            // is handled like a last page.
            if(!object.getBooleanValue("hasNextPage")) {
                fragment.finishRefresh(fragment.mRefreshLay, true);
            }
        } else {
            fragment.finishRefresh(fragment.mRefreshLay, true);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
