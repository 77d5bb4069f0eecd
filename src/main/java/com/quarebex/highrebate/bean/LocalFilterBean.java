/*
 * Pairs a filter label with a chosen flag and parcels the flag as a single byte, since the two
 * values are written and read in matching order.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalFilterBean implements Parcelable
{
    public String filterText;
    public boolean isChose;

    /**
     * There is no no-argument constructor, so instances made in code must supply both the label
     * and the state up front.
     */
    public LocalFilterBean(String filterText, boolean isChose)
    {
        this.filterText = filterText;
        this.isChose = isChose;
    }

    public LocalFilterBean(Parcel in)
    {
        filterText = in.readString();
        // Any non-zero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isChose = in.readByte() != 0;
    }

    public static final Creator<LocalFilterBean> CREATOR = new Creator<LocalFilterBean>()
    {
        @Override
        public LocalFilterBean createFromParcel(Parcel in)
        {
            return new LocalFilterBean(in);
        }

        @Override
        public LocalFilterBean[] newArray(int size)
        {
            return new LocalFilterBean[size];
        }
    };

    public String getFilterText()
    {
        return filterText;
    }

    public boolean isChose()
    {
        return isChose;
    }

    /**
     * The getter and setter use the names isChose and setChose for the same isChose field.
     */
    public void setChose(boolean chose)
    {
        isChose = chose;
    }

    public void setFilterText(String filterText)
    {
        this.filterText = filterText;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(filterText);
        // true becomes 1 and false becomes 0.
        dest.writeByte((byte) (isChose ? 1 : 0));
    }
}
