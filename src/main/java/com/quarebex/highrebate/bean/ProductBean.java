/*
 * A mutable holder for one search-result product, with public fields, a getter and setter for
 * each, and no logic.
 */
package com.quarebex.highrebate.bean;

/**
 * One product of the alliance search result; platform 1 is Taobao.
 */
public class ProductBean {
    /**
     * The prices and couponAmount are floats, and nothing here relates them; zkFinalPrice,
     * itemPrice and couponAmount hold whatever the source set.
     */
    public float couponAmount;
    public float itemPrice;
    public String pictUrl;
    public int platform;
    /**
     * shareFee is a String, unlike the float prices, so it must be parsed before any arithmetic.
     */
    public String shareFee;
    public String shopTitle;
    public String title;
    /**
     * volume and platform are ints that stay 0 when unset, and 0 is not the Taobao code.
     */
    public int volume;
    public float zkFinalPrice;

    public float getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getShareFee() {
        return shareFee;
    }

    public void setShareFee(String shareFee) {
        this.shareFee = shareFee;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public float getZkFinalPrice() {
        return zkFinalPrice;
    }

    public void setZkFinalPrice(float zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }
}
