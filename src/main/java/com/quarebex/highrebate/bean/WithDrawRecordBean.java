/*
 * Holds a flat record of nine number and string fields and makes it Parcelable. There are no
 * nested objects, so the Parcel form is just the fields in declaration order: writeToParcel writes
 * them in that order and the Parcel constructor reads them back in the same order. CREATOR hands
 * that constructor to the Android framework. The getters and setters are plain field access with
 * no checks, and the fields are public as well.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WithDrawRecordBean implements Parcelable {
    public String account;
    public float amount;
    public String drawalNo;
    /**
     * drawalTime and gmtCreate are longs written with writeLong. Reading either with readInt would
     * take only four of its eight bytes and misalign every later field.
     */
    public long drawalTime;
    public long gmtCreate;
    /**
     * handleFee is an int while amount is a float, and each is written at its own width. Changing
     * either type means changing both its write call and its read call.
     */
    public int handleFee;
    public String realname;
    public String remark;
    public int status;

    /**
     * Leaves numbers at 0 and strings null; writeString and readString carry a null string through
     * as null.
     */
    public WithDrawRecordBean() {
    }

    public WithDrawRecordBean(Parcel in) {
        account = in.readString();
        amount = in.readFloat();
        drawalNo = in.readString();
        drawalTime = in.readLong();
        gmtCreate = in.readLong();
        handleFee = in.readInt();
        realname = in.readString();
        remark = in.readString();
        status = in.readInt();
    }

    public static final Creator<WithDrawRecordBean> CREATOR = new Creator<WithDrawRecordBean>() {
        @Override
        public WithDrawRecordBean createFromParcel(Parcel in) {
            return new WithDrawRecordBean(in);
        }

        @Override
        public WithDrawRecordBean[] newArray(int size) {
            return new WithDrawRecordBean[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public float getAmount() {
        return amount;
    }

    public String getDrawalNo() {
        return drawalNo;
    }

    public long getDrawalTime() {
        return drawalTime;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public int getHandleFee() {
        return handleFee;
    }

    public String getRealname() {
        return realname;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDrawalNo(String drawalNo) {
        this.drawalNo = drawalNo;
    }

    public void setDrawalTime(long drawalTime) {
        this.drawalTime = drawalTime;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setHandleFee(int handleFee) {
        this.handleFee = handleFee;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeFloat(amount);
        dest.writeString(drawalNo);
        dest.writeLong(drawalTime);
        dest.writeLong(gmtCreate);
        dest.writeInt(handleFee);
        dest.writeString(realname);
        dest.writeString(remark);
        dest.writeInt(status);
    }
}
