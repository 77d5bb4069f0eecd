/*
 * Describes a single income record with an order number, a title, amounts as strings, long time
 * stamps and a nested NewUserBean, and parcels them in a fixed sequence that the Parcel
 * constructor repeats. That sequence differs from the field declarations: orderCreateTime is
 * declared second but travels after orderEarningTime. Both sides must therefore be changed
 * together whenever a field is added or moved.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IncomeChildBean implements Parcelable {

    public long gmtCreate;
    public long orderCreateTime;
    public String itemTitle;

    /**
     * memeberVo is parcelled as a nested object together with its class name, so it may be null on
     * either side.
     */
    public NewUserBean memeberVo;
    public long orderEarningTime;
    public String orderNo;
    /**
     * payPrice, shareFee and memberFee are strings and are never parsed or summed in this class.
     */
    public String payPrice;
    public String shareFee;
    public String memberFee;

    public IncomeChildBean() {
    }

    public IncomeChildBean(Parcel in) {
        gmtCreate = in.readLong();
        itemTitle = in.readString();
        // Uses NewUserBean's class loader to resolve the class name that writeParcelable stored.
        memeberVo = in.readParcelable(NewUserBean.class.getClassLoader());
        orderEarningTime = in.readLong();
        // Read after orderEarningTime, not in declaration order, to match writeToParcel; since
        // both values are longs, swapping these two reads would silently exchange the two times
        // without any error.
        orderCreateTime = in.readLong();
        orderNo = in.readString();
        payPrice = in.readString();
        shareFee = in.readString();
        memberFee = in.readString();
    }

    public static final Creator<IncomeChildBean> CREATOR = new Creator<IncomeChildBean>() {
        @Override
        public IncomeChildBean createFromParcel(Parcel in) {
            return new IncomeChildBean(in);
        }

        @Override
        public IncomeChildBean[] newArray(int size) {
            return new IncomeChildBean[size];
        }
    };

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public NewUserBean getMemeberVo() {
        return memeberVo;
    }

    public void setMemeberVo(NewUserBean memeberVo) {
        this.memeberVo = memeberVo;
    }

    public long getOrderEarningTime() {
        return orderEarningTime;
    }

    public void setOrderEarningTime(long orderEarningTime) {
        this.orderEarningTime = orderEarningTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getShareFee() {
        return shareFee;
    }

    public void setShareFee(String shareFee) {
        this.shareFee = shareFee;
    }

    public String getMemberFee() {
        return memberFee;
    }

    public void setMemberFee(String memberFee) {
        this.memberFee = memberFee;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gmtCreate);
        dest.writeString(itemTitle);
        // flags are passed through to the nested bean's writeToParcel.
        dest.writeParcelable(memeberVo,flags);
        dest.writeLong(orderEarningTime);
        // orderCreateTime is written fourth, after orderEarningTime, to line up with the
        // constructor.
        dest.writeLong(orderCreateTime);
        dest.writeString(orderNo);
        dest.writeString(payPrice);
        dest.writeString(shareFee);
        dest.writeString(memberFee);
    }

}
