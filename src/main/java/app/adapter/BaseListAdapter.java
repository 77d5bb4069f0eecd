/*
 * Adapts a list of items to ListView rows, choosing a layout per position. getView resolves the
 * layout id, gets a recycled or new ViewHolder for it, lets the subclass fill it in convert, and
 * returns the view inflated for that layout.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import app.binder.ListBinder;

/**
 * Desc：Listview数据适配针对不同的实体类型(数据)，使用不同的布局文件(界面) <br/>
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements ListBinder<T> {

    public List<T> items;
    public ViewHolder holder = new ViewHolder();
    public LayoutInflater inflater;
    public Context context;
    public int[] layoutIds;


    /**
     * @param context
     * @param data 列表数据
     * @param layoutId layout id
     */
    public BaseListAdapter(Context context, List<T> data, int... layoutId) {
        this.context = context;
        this.items = data;
        this.layoutIds = layoutId;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @SuppressWarnings("generics")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int layoutResId = getLayoutResId(position);
        //绑定数据
        holder = holder.obtain(context, position, convertView, parent, layoutResId);
        convert(holder, position, items.get(position));
        return holder.getView(layoutResId);
    }


    public final int getLayoutResId(int position) {
        // With no layout ids passed in, getItemType's result is used as the layout resource id
        // itself; otherwise getLayoutIndex picks an index into layoutIds, which defaults to 0, so
        // one passed layout serves every row.
        return layoutIds == null || layoutIds.length == 0 ? getItemType(position, items.get(position))
                : layoutIds[getLayoutIndex(position, items.get(position))];
    }


    public int getLayoutIndex(int position, T data) {
        return 0;
    }


    public int getItemType(int position, T item) {
        return 0;
    }


    public abstract void convert(ViewHolder helper, int position, T item);
}
