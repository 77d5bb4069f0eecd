/*
 * Carries one promotion entry, made of text fields, an integer id and an integer type, and makes
 * it Parcelable so it can be passed between Android components. The Parcel constructor and
 * writeToParcel mirror each other field for field.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc ${广告bean}
 */

public class PromotionAdsBean implements Parcelable {
    /**
     * Android finds this by the exact name CREATOR. createFromParcel hands the Parcel to the
     * constructor below, and newArray returns an array of the given length with every slot null.
     */
    public static final Creator<PromotionAdsBean> CREATOR = new Creator<PromotionAdsBean>() {
        @Override
        public PromotionAdsBean createFromParcel(Parcel source) {
            return new PromotionAdsBean(source);
        }

        @Override
        public PromotionAdsBean[] newArray(int size) {
            return new PromotionAdsBean[size];
        }
    };

    public String extParam;

    public String bigImageUrl;
    public int id;
    public String miniImageUrl;
    public String title;
    public String url;
    public int type;

    public PromotionAdsBean() {
    }

    /**
     * Reads extParam first, although it is declared after CREATOR, then bigImageUrl, id,
     * miniImageUrl, title, url and type, which is the order writeToParcel uses. id and type are
     * read as int, so a mismatch in either method would shift every later value.
     */
    public PromotionAdsBean(Parcel in) {
        extParam = in.readString();
        bigImageUrl = in.readString();
        id = in.readInt();
        miniImageUrl = in.readString();
        title = in.readString();
        url = in.readString();
        type = in.readInt();
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getExtParam() {
        return extParam;
    }

    public int getId() {
        return id;
    }

    public String getMiniImageUrl() {
        return miniImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.extParam);
        dest.writeString(this.bigImageUrl);
        dest.writeInt(this.id);
        dest.writeString(this.miniImageUrl);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.type);
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMiniImageUrl(String miniImageUrl) {
        this.miniImageUrl = miniImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
