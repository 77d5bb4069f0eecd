/*
 * Base for list row holders: Builder creates a subclass reflectively and inflates its row through
 * the injector, and the adapter then pushes data in through setData.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.inject.Injector;

import java.util.List;
import java.util.Map;

public class ItemHolder<L extends ItemListener> {

    /**
     * Needs a no-argument constructor on clas; any failure while creating or inflating is printed
     * and null is returned.
     */
    public static <T extends ItemHolder> T Builder(ViewGroup group, Class<? extends ItemHolder> clas) {
        T holder = null;
        try {
            holder = (T) clas.newInstance();
            holder.bindIds(group);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    public View convertView;
    public L listener;

    public void bindIds(ViewGroup group) {
        convertView = Injector.getInstance().inflateView(this, group.getContext());
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The three setData overloads chain from six arguments down to this empty one, so a subclass
     * overrides whichever level it needs.
     */
    public void setData(Context context, Object data) {

    }

    public void setData(Context context, Object data, Map<Object, Object> extra, int position, int count) {
        setData(context, data);
    }

    public void setData(Context context, Object data, Map<Object, Object> extra, int position, int count, List<Object> items) {
        setData(context, data, extra, position, count);
    }

    public <P extends ItemListener> void setListener(P listener) {
        this.listener = (L) listener;
    }

}
