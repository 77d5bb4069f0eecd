/*
 * Pairs a SaveSalesProductBean with a HomeSaveSalesBean and parcels both as nested Parcelables.
 * Each is read back with its own class's class loader so the framework can resolve the class name
 * that was written.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveSalesProductDetailBean implements Parcelable {
    public SaveSalesProductBean productVo;
    public HomeSaveSalesBean selfListVo;

    public static final Parcelable.Creator<SaveSalesProductDetailBean> CREATOR = new Parcelable.Creator<SaveSalesProductDetailBean>() {
        @Override
        public SaveSalesProductDetailBean createFromParcel(Parcel source) {
            return new SaveSalesProductDetailBean(source);
        }

        @Override
        public SaveSalesProductDetailBean[] newArray(int size) {
            return new SaveSalesProductDetailBean[size];
        }
    };

    public SaveSalesProductDetailBean() {
    }

    public SaveSalesProductDetailBean(Parcel in) {
        // Must read productVo before selfListVo to match writeToParcel. A null that
        // writeParcelable wrote comes back here as null.
        this.productVo = in.readParcelable(SaveSalesProductBean.class.getClassLoader());
        this.selfListVo = in.readParcelable(HomeSaveSalesBean.class.getClassLoader());
    }

    public SaveSalesProductBean getProductVo() {
        return productVo;
    }

    public HomeSaveSalesBean getSelfListVo() {
        return selfListVo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.productVo, flags);
        dest.writeParcelable(this.selfListVo, flags);
    }

    public void setProductVo(SaveSalesProductBean productVo) {
        this.productVo = productVo;
    }

    public void setSelfListVo(HomeSaveSalesBean selfListVo) {
        this.selfListVo = selfListVo;
    }
}
