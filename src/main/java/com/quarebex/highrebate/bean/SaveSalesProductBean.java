/*
 * Holds one product entry with a long id, two float prices and several text fields, and makes it
 * Parcelable with a read order that mirrors the write order. Only getPictureUrls differs from a
 * plain accessor: it turns a null or empty pictureUrls into an empty string, while the Parcel
 * still carries the raw field.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SaveSalesProductBean implements Parcelable {
    public long id;
    public String pictureUrls;
    public float price;
    public String productDescription;
    public String productName;
    public String productNo;
    public String shareUrl;
    public float tagPrice;

    public static final Parcelable.Creator<SaveSalesProductBean> CREATOR = new Parcelable.Creator<SaveSalesProductBean>() {
        @Override
        public SaveSalesProductBean createFromParcel(Parcel source) {
            return new SaveSalesProductBean(source);
        }

        @Override
        public SaveSalesProductBean[] newArray(int size) {
            return new SaveSalesProductBean[size];
        }
    };

    public SaveSalesProductBean() {
    }

    /**
     * Reads a long, a String, a float, four Strings and a float, exactly as writeToParcel writes
     * them. price and tagPrice are both float, so swapping their order in only one method would
     * silently exchange the two values rather than fail.
     */
    public SaveSalesProductBean(Parcel in) {
        this.id = in.readLong();
        this.pictureUrls = in.readString();
        this.price = in.readFloat();
        this.productDescription = in.readString();
        this.productName = in.readString();
        this.productNo = in.readString();
        this.shareUrl = in.readString();
        this.tagPrice = in.readFloat();
    }

    public long getId() {
        return id;
    }

    public String getPictureUrls() {
        // TextUtils.isEmpty is true for null and for a string of length 0, so null yields "" and
        // "" yields "", while any other value, such as "a.jpg", comes back unchanged. Callers that
        // read the public field directly still see null.
        return TextUtils.isEmpty(pictureUrls)?"":pictureUrls;
    }

    public float getPrice() {
        return price;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public float getTagPrice() {
        return tagPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // Writes the raw field rather than getPictureUrls, so a null value stays null after
        // unparcelling and the getter applies the empty-string default again on the receiving
        // side.
        dest.writeString(this.pictureUrls);
        dest.writeFloat(this.price);
        dest.writeString(this.productDescription);
        dest.writeString(this.productName);
        dest.writeString(this.productNo);
        dest.writeString(this.shareUrl);
        dest.writeFloat(this.tagPrice);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPictureUrls(String pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTagPrice(float tagPrice) {
        this.tagPrice = tagPrice;
    }

}
