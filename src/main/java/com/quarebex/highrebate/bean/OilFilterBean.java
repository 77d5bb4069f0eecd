package com.quarebex.highrebate.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One fuel category (oilType 1 汽油, 2 柴油, 3 天然气) with its grade names from the server.
 * nameList is filled on the client (FilterView) with one selectable item per name.
 */
public class OilFilterBean {
    public int oilType;
    public List<String> oilNames;
    public List<FilterOilNameBean> nameList = new ArrayList<>();

    public int getOilType() {
        return oilType;
    }

    public void setOilType(int oilType) {
        this.oilType = oilType;
    }

    public List<String> getOilNames() {
        return oilNames;
    }

    public void setOilNames(List<String> oilNames) {
        this.oilNames = oilNames;
    }

    public List<FilterOilNameBean> getNameList() {
        return nameList;
    }
}
