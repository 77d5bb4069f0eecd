/*
 * Holds one advert record and moves it between Android components as a Parcelable. writeToParcel
 * flattens the six fields in a fixed order, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in that same order. The empty constructor and the setters
 * serve code that fills the object field by field.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One advert (banner, action icon, daily tile, start-up ad). type picks the screen a click opens
 * (see AdsIntentFactory), position the home slot it fills, extParam is a JSON string.
 */
public class AdsBean implements Parcelable {
    /**
     * Android calls this to rebuild AdsBean objects and arrays from a Parcel; createFromParcel
     * just delegates to the Parcel constructor.
     */
    public static final Creator<AdsBean> CREATOR = new Creator<AdsBean>() {
        @Override
        public AdsBean createFromParcel(Parcel source) {
            return new AdsBean(source);
        }

        @Override
        public AdsBean[] newArray(int size) {
            return new AdsBean[size];
        }
    };

    public String extParam;
    public String imageUrl;
    public int position;
    public String title;
    public int type;
    public String url;

    public AdsBean() {
    }

    /**
     * Reads in the order writeToParcel writes: extParam, imageUrl, position, title, type, url.
     */
    public AdsBean(Parcel in) {
        extParam = in.readString();
        imageUrl = in.readString();
        position = in.readInt();
        title = in.readString();
        type = in.readInt();
        url = in.readString();
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so a field added or moved here must change the same way
        // in the Parcel constructor. Otherwise every later read gets the wrong value.
        dest.writeString(extParam);
        dest.writeString(imageUrl);
        dest.writeInt(position);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(url);
    }
}
