/*
 * Holds one product entry as public fields with matching getters and setters, and flattens it into
 * an Android Parcel so it can be passed between components. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must visit the fields in exactly the same order and
 * with the same types. CREATOR sends unparcelling through that constructor. The nested brandVo is
 * flattened by its own Parcelable code, and ThematicBean reuses this class's CREATOR to rebuild
 * its product lists.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchProductBean implements Parcelable {
    public float couponAmount;
    public String couponEndTime;
    public String couponShareUrl;
    public long itemId;
    public String pictUrl;
    public long sellerId;
    public String provcity;
    public String shopTitle;
    /**
     * A null list is kept as null across a Parcel: writeStringList writes a null marker, and
     * createStringArrayList returns null rather than an empty list.
     */
    public List<String> smallImages;
    public String title;
    public int volume;
    public float zkFinalPrice;
    public float itemPrice;
    public String shareFee;
    /**
     * The only nested object; it must itself be Parcelable. Although declared before platform and
     * pid, it is written and read after them, in the last position.
     */
    public SaveSalesBrandBean brandVo;
    public int platform;
    public String pid;

    /**
     * Leaves numeric fields at 0 and references null, so callers fill the instance through the
     * public fields or the setters.
     */
    public SearchProductBean() {
    }

    /**
     * Reads in writeToParcel's order: float, string, string, long, string, long, string, string,
     * list, string, int, float, float, string, int, string, parcelable. One step out of place
     * shifts every later read. For example, reading pid before platform would take the int's four
     * bytes as a string length.
     */
    public SearchProductBean(Parcel in) {
        couponAmount = in.readFloat();
        couponEndTime = in.readString();
        couponShareUrl = in.readString();
        itemId = in.readLong();
        pictUrl = in.readString();
        sellerId = in.readLong();
        provcity = in.readString();
        shopTitle = in.readString();
        // Builds a new ArrayList from the stored strings.
        smallImages = in.createStringArrayList();
        title = in.readString();
        volume = in.readInt();
        zkFinalPrice = in.readFloat();
        itemPrice = in.readFloat();
        shareFee = in.readString();
        platform = in.readInt();
        pid = in.readString();
        // writeParcelable stores the concrete class name, and this loader resolves it. If null was
        // written, null is returned.
        brandVo = in.readParcelable(SaveSalesBrandBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name when rebuilding instances. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<SearchProductBean> CREATOR = new Creator<SearchProductBean>() {
        @Override
        public SearchProductBean createFromParcel(Parcel in) {
            return new SearchProductBean(in);
        }

        @Override
        public SearchProductBean[] newArray(int size) {
            return new SearchProductBean[size];
        }
    };

    public SaveSalesBrandBean getBrandVo() {
        return brandVo;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponShareUrl() {
        return couponShareUrl;
    }

    public long getItemId() {
        return itemId;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public String getPid() {
        return pid;
    }

    public int getPlatform() {
        return platform;
    }

    public String getProvcity() {
        return provcity;
    }

    public long getSellerId() {
        return sellerId;
    }

    public String getShareFee() {
        return shareFee;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public List<String> getSmallImages() {
        return smallImages;
    }

    public String getTitle() {
        return title;
    }

    public int getVolume() {
        return volume;
    }

    public float getZkFinalPrice() {
        return zkFinalPrice;
    }

    public void setBrandVo(SaveSalesBrandBean brandVo) {
        this.brandVo = brandVo;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCouponShareUrl(String couponShareUrl) {
        this.couponShareUrl = couponShareUrl;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public void setShareFee(String shareFee) {
        this.shareFee = shareFee;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public void setSmallImages(List<String> smallImages) {
        this.smallImages = smallImages;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setZkFinalPrice(float zkFinalPrice) {
        this.zkFinalPrice = zkFinalPrice;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 17 fields. Any field added to the class must be appended here and read at the
        // same position in the Parcel constructor.
        dest.writeFloat(couponAmount);
        dest.writeString(couponEndTime);
        dest.writeString(couponShareUrl);
        dest.writeLong(itemId);
        dest.writeString(pictUrl);
        dest.writeLong(sellerId);
        dest.writeString(provcity);
        dest.writeString(shopTitle);
        dest.writeStringList(smallImages);
        dest.writeString(title);
        dest.writeInt(volume);
        dest.writeFloat(zkFinalPrice);
        dest.writeFloat(itemPrice);
        dest.writeString(shareFee);
        dest.writeInt(platform);
        dest.writeString(pid);
        // Passes the caller's flags through so the nested object is written under the same flags.
        dest.writeParcelable(brandVo, flags);
    }
}
