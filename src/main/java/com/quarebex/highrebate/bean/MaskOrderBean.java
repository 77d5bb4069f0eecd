/*
 * Carries one product order, with its amount, quantity, delivery and payment status, shipping
 * details and identifiers, and parcels 16 fields so it can be handed between Android components.
 * Fields are written and read in the order they are declared, so the constructor and writeToParcel
 * can be checked against each other line by line. The status fields are raw ints whose meanings
 * are not defined here, and amount is a double rather than text.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 口罩订单信息
 */

public class MaskOrderBean implements Parcelable {

    /**
     * amount is a binary double, so a decimal price such as 0.1 is not stored exactly; any
     * rounding for display is left to the caller.
     */
    public double amount;
    public String area;
    /**
     * deliveryStatus and payStatus are plain ints, and this class attaches no meaning to
     * particular values.
     */
    public int deliveryStatus;
    public String detail;
    public String expressInfo;
    public String expressNo;
    public String image;
    public String orderNo;
    public int payStatus;
    /**
     * payTime is a long, and no unit conversion is done on it here.
     */
    public long payTime;
    public String phone;
    public int productId;
    public int quantity;
    public String receiver;
    public String title;
    public String tradeNo;

    /**
     * All strings start null and all numbers start at 0.
     */
    public MaskOrderBean() {
    }

    public MaskOrderBean(Parcel in) {
        // readDouble must pair with writeDouble. A double takes eight bytes in the Parcel, so
        // reading it with any other call would misalign every field that follows.
        amount = in.readDouble();
        area = in.readString();
        deliveryStatus = in.readInt();
        detail = in.readString();
        expressInfo = in.readString();
        expressNo = in.readString();
        image = in.readString();
        orderNo = in.readString();
        payStatus = in.readInt();
        payTime = in.readLong();
        phone = in.readString();
        // productId and quantity are neighbouring ints, so swapping their reads would exchange the
        // two values silently.
        productId = in.readInt();
        quantity = in.readInt();
        receiver = in.readString();
        title = in.readString();
        tradeNo = in.readString();
    }

    /**
     * Used by Android to rebuild orders from a Parcel and to allocate arrays of them.
     */
    public static final Creator<MaskOrderBean> CREATOR = new Creator<MaskOrderBean>() {
        @Override
        public MaskOrderBean createFromParcel(Parcel in) {
            return new MaskOrderBean(in);
        }

        @Override
        public MaskOrderBean[] newArray(int size) {
            return new MaskOrderBean[size];
        }
    };

    /**
     * The accessors below read and assign the public fields directly, with no checks and no
     * copies.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(String expressInfo) {
        this.expressInfo = expressInfo;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order, matching the constructor read for read; a new field must be
        // added at the same position in both places.
        dest.writeDouble(amount);
        dest.writeString(area);
        dest.writeInt(deliveryStatus);
        dest.writeString(detail);
        dest.writeString(expressInfo);
        dest.writeString(expressNo);
        dest.writeString(image);
        dest.writeString(orderNo);
        dest.writeInt(payStatus);
        dest.writeLong(payTime);
        dest.writeString(phone);
        dest.writeInt(productId);
        dest.writeInt(quantity);
        dest.writeString(receiver);
        dest.writeString(title);
        dest.writeString(tradeNo);
    }
}
