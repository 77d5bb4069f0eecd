/*
 * Holds the income entries for one month together with that month's label and total. It parcels
 * the entry list first, using IncomeChildBean's CREATOR, and then the two strings.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IncomeBean implements Parcelable {

    public List<IncomeChildBean> incomeVos;
    /**
     * month and monthIncome are plain strings; the total is never computed from incomeVos here, so
     * the two can disagree if they are set separately.
     */
    public String month;
    public String monthIncome;

    public IncomeBean() {
    }

    public IncomeBean(Parcel in) {
        // Each entry is rebuilt through IncomeChildBean.CREATOR, and a null list written by
        // writeTypedList reads back as null, not as an empty list.
        incomeVos = in.createTypedArrayList(IncomeChildBean.CREATOR);
        month = in.readString();
        monthIncome = in.readString();
    }

    public static final Creator<IncomeBean> CREATOR = new Creator<IncomeBean>() {
        @Override
        public IncomeBean createFromParcel(Parcel in) {
            return new IncomeBean(in);
        }

        @Override
        public IncomeBean[] newArray(int size) {
            return new IncomeBean[size];
        }
    };

    public List<IncomeChildBean> getIncomeVos() {
        return incomeVos;
    }

    public void setIncomeVos(List<IncomeChildBean> incomeVos) {
        this.incomeVos = incomeVos;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list first, then month, then monthIncome, which is the same order the Parcel
        // constructor reads them in.
        dest.writeTypedList(incomeVos);
        dest.writeString(month);
        dest.writeString(monthIncome);
    }

}
