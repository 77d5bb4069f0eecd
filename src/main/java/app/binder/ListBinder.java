package app.binder;

import app.adapter.ViewHolder;

/**
 * A list adapter that fills a row's holder from its item.
 */
public interface ListBinder<T> {
    void convert(ViewHolder helper, int position, T item);
}
