/*
 * Feeds an adapter view from a list of arbitrary objects, building each row through an ItemHolder
 * subclass given by class. A row's holder is made once and kept in the row view's tag. On every
 * getView call the holder receives the shared listener, the item, extras, position, count and the
 * whole list.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HolderAdapter<T extends ItemHolder, K extends ItemListener> extends BaseAdapter {
    /**
     * Replaced by whatever list a constructor or setItems receives; getCount treats null as empty.
     */
    public List<Object> items = new ArrayList<>();
    public K listener;
    public Class<? extends ItemHolder> holderClass;
    /**
     * Passed unchanged to every holder's setData, so an entry put here reaches all rows.
     */
    public Map<Object, Object> extras = new HashMap<>();



    public HolderAdapter(List items, Class<? extends ItemHolder> holder) {
        this.items = items;
        holderClass = holder;
    }

    public HolderAdapter(List items, Class<? extends ItemHolder> holder, K listener) {
        this.items = items;
        holderClass = holder;
        this.listener = listener;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder;
        // Without a recycled row a holder is built and stored as the view's tag, so later reuse of
        // that row skips inflation.
        if (convertView == null) {
            holder = ItemHolder.Builder(parent, holderClass);
            convertView = holder.getConvertView();
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        holder.setListener(listener);
        holder.setData(parent.getContext(), items.get(position), extras, position, items.size(), items);

        return convertView;
    }


}
