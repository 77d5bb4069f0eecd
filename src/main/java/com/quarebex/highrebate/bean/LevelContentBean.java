/*
 * Holds a title, a description and an image address for one piece of level content, and parcels
 * them as three strings.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelContentBean implements Parcelable {
    /**
     * title is declared first but is written and read last.
     */
    public String title;
    public String contentDesc;
    public String imageUrl;

    public LevelContentBean() {
    }

    public LevelContentBean(Parcel in) {
        // Reads contentDesc, imageUrl and then title. Because all three are strings, a mismatch
        // with writeToParcel would not fail; it would quietly put text into the wrong field.
        contentDesc = in.readString();
        imageUrl = in.readString();
        title = in.readString();
    }

    public static final Creator<LevelContentBean> CREATOR = new Creator<LevelContentBean>() {
        @Override
        public LevelContentBean createFromParcel(Parcel in) {
            return new LevelContentBean(in);
        }

        @Override
        public LevelContentBean[] newArray(int size) {
            return new LevelContentBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is contentDesc, imageUrl, title, and it must stay identical to the
        // constructor's reads.
        dest.writeString(contentDesc);
        dest.writeString(imageUrl);
        dest.writeString(title);
    }
}
