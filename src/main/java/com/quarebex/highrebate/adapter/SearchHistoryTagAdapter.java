/*
 * Supplies tag views to a flow layout, one per search-history entry. For each position it inflates
 * a tag layout and writes the entry's toString text into it. No view is reused, so every call
 * inflates a fresh view.
 */
package com.quarebex.highrebate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchHistoryTagAdapter extends TagAdapter {

    public Context context;

    public SearchHistoryTagAdapter(Context context, List datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Inflated without attaching, so the view is only sized against the parent and the flow
        // layout adds the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_tag, parent, false);
        TagHolder tagHolder = new TagHolder(view);
        tagHolder.mTagName.setText(o.toString());
        return view;
    }

    /**
     * Only looks up the tag's text view; a new holder is made per inflated view and is not kept.
     */
    public class TagHolder {
        public TextView mTagName;

        public TagHolder(View v) {
            mTagName = v.findViewById(R.id.tagName);

        }
    }
}
