/*
 * Parcelable pair of a name and a chosen flag. writeToParcel stores the name as a string and then
 * the flag as one byte, and the Parcel constructor reads them back in that same order.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterOilNameBean implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The flag travels as a byte: true becomes 1, and the constructor maps any nonzero byte
        // back to true.
        dest.writeByte(this.isChose ? (byte) 1 : (byte) 0);
    }

    public static final Creator<FilterOilNameBean> CREATOR = new Creator<FilterOilNameBean>() {
        @Override
        public FilterOilNameBean createFromParcel(Parcel source) {
            return new FilterOilNameBean(source);
        }

        @Override
        public FilterOilNameBean[] newArray(int size) {
            return new FilterOilNameBean[size];
        }
    };

    public FilterOilNameBean() {
    }


    /**
     * name : 京(JING)
     * isChose : false
     */



    public String name;
    public boolean isChose;

    public FilterOilNameBean(Parcel in) {
        this.name = in.readString();
        this.isChose = in.readByte() != 0;
    }

    public FilterOilNameBean(String name,boolean chose) {
        this.name=name;
        this.isChose=chose;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChose() {
        return isChose;
    }

    public void setChose(boolean chose) {
        isChose = chose;
    }

}
