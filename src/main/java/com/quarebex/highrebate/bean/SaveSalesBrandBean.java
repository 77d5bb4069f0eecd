/*
 * Holds one brand entry with two long time values, an int id, an int timeDiff and several text
 * fields, and makes it Parcelable. The Parcel constructor reads in the same order writeToParcel
 * writes, which here matches declaration order. Nothing in the class computes or checks a relation
 * between beginTime, endTime and timeDiff; each is stored and returned as set.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveSalesBrandBean implements Parcelable {
    /**
     * beginTime and endTime are long while timeDiff is int, and the readLong and readInt calls
     * below must keep these widths. Reading a long as an int would consume four bytes instead of
     * eight and misalign every later field.
     */
    public long beginTime;
    public String brandLogoUrl;
    public String brandName;
    public String deliveryDesc;
    public String description;
    public long endTime;
    public int id;
    public String pictureUrls;
    public String tags;
    public int timeDiff;

    /**
     * The framework looks this up by the name CREATOR. createFromParcel hands off to the Parcel
     * constructor, and newArray returns an array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<SaveSalesBrandBean> CREATOR = new Parcelable.Creator<SaveSalesBrandBean>() {
        @Override
        public SaveSalesBrandBean createFromParcel(Parcel source) {
            return new SaveSalesBrandBean(source);
        }

        @Override
        public SaveSalesBrandBean[] newArray(int size) {
            return new SaveSalesBrandBean[size];
        }
    };

    /**
     * Leaves the strings null and the numbers 0 until setters or direct field writes fill them in.
     */
    public SaveSalesBrandBean() {
    }

    public SaveSalesBrandBean(Parcel in) {
        this.beginTime = in.readLong();
        this.brandLogoUrl = in.readString();
        this.brandName = in.readString();
        this.deliveryDesc = in.readString();
        this.description = in.readString();
        this.endTime = in.readLong();
        this.id = in.readInt();
        this.pictureUrls = in.readString();
        this.tags = in.readString();
        this.timeDiff = in.readInt();
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getBrandLogoUrl() {
        return brandLogoUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDeliveryDesc() {
        return deliveryDesc;
    }

    public String getDescription() {
        return description;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getPictureUrls() {
        return pictureUrls;
    }

    public String getTags() {
        return tags;
    }

    public int getTimeDiff() {
        return timeDiff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.beginTime);
        dest.writeString(this.brandLogoUrl);
        dest.writeString(this.brandName);
        dest.writeString(this.deliveryDesc);
        dest.writeString(this.description);
        dest.writeLong(this.endTime);
        dest.writeInt(this.id);
        dest.writeString(this.pictureUrls);
        dest.writeString(this.tags);
        dest.writeInt(this.timeDiff);
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBrandLogoUrl(String brandLogoUrl) {
        this.brandLogoUrl = brandLogoUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDeliveryDesc(String deliveryDesc) {
        this.deliveryDesc = deliveryDesc;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPictureUrls(String pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTimeDiff(int timeDiff) {
        this.timeDiff = timeDiff;
    }

}
