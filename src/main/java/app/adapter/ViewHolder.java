/*
 * Holds one inflated row view and caches child lookups so ListView rows can be recycled. obtain
 * reuses the holder stored as convertView's tag when it was built for the same layout id,
 * otherwise it builds a new holder, which inflates the layout and tags the root view with itself.
 * findView caches each child by id, and setText and setVisible go through it and return the holder
 * for chaining.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.binder.ViewHolderHost;

/**
 * Desc：ListView 适配器的 ViewHolder <br/>
 * 1、通用ViewHolder <br/>
 */
public class ViewHolder implements ViewHolderHost<ViewHolder> {

    public SparseArray<View> views = new SparseArray<>();
    public SparseArray<View> rootViews = new SparseArray<>();

    public View itemView;
    public int position;
    public Context context;
    public int layoutId;

    public ViewHolder() {

    }

    public ViewHolder(Context context, int position, ViewGroup parent, int layoutId) {
        // A new holder's rootViews is empty, so this lookup finds nothing and the layout is
        // inflated below; setTag lets obtain recover this holder from the recycled view later.
        this.itemView = rootViews.get(layoutId);
        this.position = position;
        this.context = context;
        this.layoutId = layoutId;

        if (itemView == null) {
            itemView = LayoutInflater.from(context)
                    .inflate(layoutId, parent, false);
            rootViews.put(layoutId, itemView);
            itemView.setTag(this);
        }
    }

    public View getRootView() {
        // The constructor stores only one root view per holder, so index 0 is the inflated layout.
        return rootViews.valueAt(0);
    }


    public View getView(int resId) {
        return rootViews.get(resId);
    }


    public ViewHolder setText(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean flag) {
        View view = findView(viewId);
        // False hides with GONE, so the view takes no space, rather than INVISIBLE.
        view.setVisibility(flag ? View.VISIBLE : View.GONE);
        return this;
    }

    
    public <BVH extends ViewHolder> BVH obtain(Context context, int position, View
            convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return (BVH) new ViewHolder(context, position, parent, layoutId);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.layoutId != layoutId) {
                return (BVH) new ViewHolder(context, position, parent, layoutId);
            } else {
                holder.setPosition(position);
                return (BVH) holder;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends View> V findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
