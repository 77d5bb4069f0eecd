package com.quarebex.highrebate.bean;

import java.util.List;

/**
 * The mask product on sale: gallery images, title, unit price (ymPrice), market price and the
 * most one order may buy.
 */
public class MaskProductBean {
    public List<String> images;
    public float marketPrice;
    public int maxBuy;
    public String title;
    public float ymPrice;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getMaxBuy() {
        return maxBuy;
    }

    public void setMaxBuy(int maxBuy) {
        this.maxBuy = maxBuy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getYmPrice() {
        return ymPrice;
    }

    public void setYmPrice(float ymPrice) {
        this.ymPrice = ymPrice;
    }
}
