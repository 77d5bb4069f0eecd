/*
 * Holds a list of OrderBean rows, drawn by SearchOrderHolder, above a confirm button whose click
 * handler the caller supplies. The constructor wires an adapter to orderList once. setData then
 * refills that same list object and notifies the adapter instead of replacing either one.
 */
package com.quarebex.highrebate.globalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.adapter.holder.SearchOrderHolder;
import com.quarebex.highrebate.bean.OrderBean;

import frame.ui.kit.BaseView;
import app.adapter2.HolderAdapter;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

import java.util.ArrayList;
import java.util.List;

@ViewLayout(R.layout.you_top_search_result_view)
public class SearchOrderResultTopView extends BaseView {
    public SearchOrderResultTopView(Context context) {
        this(context, null);
    }

    public SearchOrderResultTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setupAdapter runs after super returns, when the orderList field initializer has already
        // run. mSearchResultList has no initializer, so a value set on it during the super
        // constructor is not reset.
        setupAdapter();
    }

    @BindView
    public ListView mSearchResultList;
    @BindView
    public Button mConfirmFind;

    public List<OrderBean> orderList = new ArrayList<>();
    public BaseAdapter adapter;

    public final void setupAdapter() {
        adapter = new HolderAdapter<>(orderList, SearchOrderHolder.class);
        mSearchResultList.setAdapter(adapter);
    }

    public void setConfirmListener(View.OnClickListener onClickListener) {
        mConfirmFind.setOnClickListener(onClickListener);
    }

    /**
     * The argument must not be null, because addAll would throw after clear has already emptied
     * the rows. An empty list leaves the view with no rows.
     */
    public void setData(List<OrderBean> orderList) {
        this.orderList.clear();
        this.orderList.addAll(orderList);
        adapter.notifyDataSetChanged();
    }
}
