/*
 * A mutable holder for one commission order, with public fields and a getter and setter for each.
 * It parses, formats and checks nothing.
 */
package com.quarebex.highrebate.bean;

/**
 * One Taobao commission order. The three times are epoch milliseconds; orderStatus is the
 * display text and orderStatusNum its code (3 = settled).
 */
public class OrderBean {
    public String itemImg;
    public String itemTitle;
    /**
     * memberFee is a float, so amounts carry binary rounding: 0.1f is stored as about 0.100000001.
     */
    public float memberFee;
    /**
     * Unset times stay 0, the epoch itself.
     */
    public long orderCreateTime;
    public long orderEarningTime;
    /**
     * orderNo is a String, so long order numbers keep every digit.
     */
    public String orderNo;
    public long orderPaidTime;
    public String orderStatus;
    /**
     * Nothing ties orderStatusNum to orderStatus. Each holds whatever was set, so the text and the
     * code can disagree.
     */
    public int orderStatusNum;
    /**
     * payPrice is kept as text, unlike memberFee, so it holds the value as received and must be
     * parsed before any arithmetic.
     */
    public String payPrice;
    public String sellerShopTitle;

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public float getMemberFee() {
        return memberFee;
    }

    public void setMemberFee(float memberFee) {
        this.memberFee = memberFee;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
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

    public long getOrderPaidTime() {
        return orderPaidTime;
    }

    public void setOrderPaidTime(long orderPaidTime) {
        this.orderPaidTime = orderPaidTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatusNum() {
        return orderStatusNum;
    }

    public void setOrderStatusNum(int orderStatusNum) {
        this.orderStatusNum = orderStatusNum;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getSellerShopTitle() {
        return sellerShopTitle;
    }

    public void setSellerShopTitle(String sellerShopTitle) {
        this.sellerShopTitle = sellerShopTitle;
    }
}
