/*
 * Groups a title, a list of image URL strings and a list of SearchProductBean items, and makes the
 * group Parcelable. The order on both sides is title, then images, then products, which is not the
 * order the fields are declared. The product list is flattened item by item with writeTypedList,
 * so each item's own field order decides its bytes.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ThematicBean implements Parcelable {
    public List<String> images;
    public List<SearchProductBean> recommonds;
    public String title;

    public ThematicBean() {
    }

    public ThematicBean(Parcel in) {
        title = in.readString();
        images = in.createStringArrayList();
        // createTypedArrayList needs the element CREATOR because writeTypedList stores no class
        // names. A null list comes back as null.
        recommonds = in.createTypedArrayList(SearchProductBean.CREATOR);
    }

    public static final Creator<ThematicBean> CREATOR = new Creator<ThematicBean>() {
        @Override
        public ThematicBean createFromParcel(Parcel in) {
            return new ThematicBean(in);
        }

        @Override
        public ThematicBean[] newArray(int size) {
            return new ThematicBean[size];
        }
    };

    public List<String> getImages() {
        return images;
    }

    public List<SearchProductBean> getRecommonds() {
        return recommonds;
    }

    public String getTitle() {
        return title;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setRecommonds(List<SearchProductBean> recommonds) {
        this.recommonds = recommonds;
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
        dest.writeString(title);
        dest.writeStringList(images);
        dest.writeTypedList(recommonds);
    }
}
