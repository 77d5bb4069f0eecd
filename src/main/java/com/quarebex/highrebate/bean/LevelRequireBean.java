/*
 * Holds a title with two integer values, archive and quantity, and parcels them in the order int,
 * int, string.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelRequireBean implements Parcelable {

    public int archive;
    public int quantity;
    public String title;

    /**
     * Leaves both counts at 0 and the title null.
     */
    public LevelRequireBean() {
    }

    public LevelRequireBean(Parcel in) {
        // archive and quantity are both ints, so reading them in the wrong order would swap their
        // values without raising any error.
        archive = in.readInt();
        quantity = in.readInt();
        title = in.readString();
    }

    public static final Creator<LevelRequireBean> CREATOR = new Creator<LevelRequireBean>() {
        @Override
        public LevelRequireBean createFromParcel(Parcel in) {
            return new LevelRequireBean(in);
        }

        @Override
        public LevelRequireBean[] newArray(int size) {
            return new LevelRequireBean[size];
        }
    };

    public int getArchive() {
        return archive;
    }

    public void setArchive(int archive) {
        this.archive = archive;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same order as the constructor: archive, then quantity, then title.
        dest.writeInt(archive);
        dest.writeInt(quantity);
        dest.writeString(title);
    }
}
