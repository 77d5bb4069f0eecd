package com.quarebex.highrebate.bean;

import java.util.List;

/**
 * One page of a paged list: its items, whether another page follows, and the total item count.
 */
public class PageInfoBean<T> {
    public List<T> list;
    public boolean hasNextPage;
    public int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
