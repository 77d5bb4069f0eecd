/*
 * Holds one product record as a flat set of public fields, 49 of them String and one float, and
 * lets Android pass it between components as a Parcelable. Values come in through the no-argument
 * constructor plus setters or direct field writes, or through the Parcel constructor that CREATOR
 * calls. writeToParcel and the Parcel constructor form a pair that must visit fields in exactly
 * the same order and with the same types, because a Parcel carries no field names. Nothing in the
 * class validates, converts or derives values, and each getter returns what was last stored.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and also have getters and setters, so callers may bypass the setters. No code
 * here checks or normalizes what is assigned. A null String stays null through a Parcel round
 * trip, because readString returns null for a value written as null.
 */
public class ProductDetailBean implements Parcelable {

    /**
     * Fields such as commentCount, couponRemainCount, score1, tkrate3 and quanhouJiage are typed
     * String, and this class never parses them. Text like "12.5", or an empty string, is stored
     * and returned exactly as given, so any numeric handling is left to the caller.
     */
    public String categoryId;
    public String categoryName;
    public String commentCount;
    public String couponEndTime;
    public String couponId;
    public String couponInfo;
    public String couponInfoMoney;
    public String couponRemainCount;
    public String couponShareUrl;
    public String couponStartTime;
    public String couponTotalCount;
    public String creditLevel;
    public String dateTimeYongjin;
    public String favcount;
    public String h5;
    public String itemUrl;
    public String jianjie;
    public String juhuasuan;
    public String levelOneCategoryName;
    public String nick;
    public String pcDescContent;
    public String pictUrl;
    public String pid;
    public String provcity;
    public String quanhouJiage;
    public String score1;
    public String score2;
    public String score3;
    public String sellCount;
    public String sellerId;
    /**
     * shareFee is the only non-String field and defaults to 0.0f. It is declared between sellerId
     * and shopDsr, but it is the last value written and read in the Parcel, so its place in this
     * list does not decide its place in the stream.
     */
    public float shareFee;
    public String shopDsr;
    public String shopIcon;
    public String shopTitle;
    public String size;
    /**
     * smallImages is a single String rather than a collection, and this class keeps it whole
     * without splitting it.
     */
    public String smallImages;
    public String taoId;
    public String taoTitle;
    public String taokouling;
    public String taoqianggou;
    public String title;
    public String tkfee3;
    public String tkrate3;
    public String typeOneId;
    public String userType;
    public String volume;
    public String whiteImage;
    public String yongjinType;
    public String yunfeixian;
    public String zhiboUrl;

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and named exactly so. createFromParcel hands the decoding to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ProductDetailBean> CREATOR = new Parcelable.Creator<ProductDetailBean>() {
        @Override
        public ProductDetailBean createFromParcel(Parcel source) {
            return new ProductDetailBean(source);
        }

        @Override
        public ProductDetailBean[] newArray(int size) {
            return new ProductDetailBean[size];
        }
    };

    /**
     * Leaves every String field null and shareFee at 0.0f, and callers then fill in values through
     * setters or direct field access.
     */
    public ProductDetailBean() {
    }

    /**
     * Reads the 49 strings, categoryId first and zhiboUrl last, then one float, in the same
     * sequence writeToParcel writes them. The Parcel holds only raw values in a row, so a mismatch
     * does not fail loudly. If one field were read out of turn, every later field would receive
     * its neighbour's value, and reading a String where the float was written would misplace the
     * remaining bytes.
     */
    public ProductDetailBean(Parcel in) {
        this.categoryId = in.readString();
        this.categoryName = in.readString();
        this.commentCount = in.readString();
        this.couponEndTime = in.readString();
        this.couponId = in.readString();
        this.couponInfo = in.readString();
        this.couponInfoMoney = in.readString();
        this.couponRemainCount = in.readString();
        this.couponShareUrl = in.readString();
        this.couponStartTime = in.readString();
        this.couponTotalCount = in.readString();
        this.creditLevel = in.readString();
        this.dateTimeYongjin = in.readString();
        this.favcount = in.readString();
        this.h5 = in.readString();
        this.itemUrl = in.readString();
        this.jianjie = in.readString();
        this.juhuasuan = in.readString();
        this.levelOneCategoryName = in.readString();
        this.nick = in.readString();
        this.pcDescContent = in.readString();
        this.pictUrl = in.readString();
        this.pid = in.readString();
        this.provcity = in.readString();
        this.quanhouJiage = in.readString();
        this.score1 = in.readString();
        this.score2 = in.readString();
        this.score3 = in.readString();
        this.sellCount = in.readString();
        this.sellerId = in.readString();
        this.shopDsr = in.readString();
        this.shopIcon = in.readString();
        this.shopTitle = in.readString();
        this.size = in.readString();
        this.smallImages = in.readString();
        this.taoId = in.readString();
        this.taoTitle = in.readString();
        this.taokouling = in.readString();
        this.taoqianggou = in.readString();
        this.title = in.readString();
        this.tkfee3 = in.readString();
        this.tkrate3 = in.readString();
        this.typeOneId = in.readString();
        this.userType = in.readString();
        this.volume = in.readString();
        this.whiteImage = in.readString();
        this.yongjinType = in.readString();
        this.yunfeixian = in.readString();
        this.zhiboUrl = in.readString();
        // Read last because writeToParcel writes shareFee after all the strings. Moving this read
        // earlier without moving the matching write would place it on string data.
        this.shareFee = in.readFloat();
    }

    /**
     * Getters return the stored field as it is, null included, with no default, unlike
     * SaveSalesProductBean.getPictureUrls, which substitutes an empty string.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponInfo() {
        return couponInfo;
    }

    public String getCouponInfoMoney() {
        return couponInfoMoney;
    }

    public String getCouponRemainCount() {
        return couponRemainCount;
    }

    public String getCouponShareUrl() {
        return couponShareUrl;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponTotalCount() {
        return couponTotalCount;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public String getDateTimeYongjin() {
        return dateTimeYongjin;
    }

    public String getFavcount() {
        return favcount;
    }

    public String getH5() {
        return h5;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public String getJianjie() {
        return jianjie;
    }

    public String getJuhuasuan() {
        return juhuasuan;
    }

    public String getLevelOneCategoryName() {
        return levelOneCategoryName;
    }

    public String getNick() {
        return nick;
    }

    public String getPcDescContent() {
        return pcDescContent;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public String getPid() {
        return pid;
    }

    public String getProvcity() {
        return provcity;
    }

    public String getQuanhouJiage() {
        return quanhouJiage;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public String getScore3() {
        return score3;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * Returns the primitive float, so an unset value reads as 0.0f and cannot be told apart from
     * an explicit zero.
     */
    public float getShareFee() {
        return shareFee;
    }

    public String getShopDsr() {
        return shopDsr;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public String getSize() {
        return size;
    }

    public String getSmallImages() {
        return smallImages;
    }

    public String getTaoId() {
        return taoId;
    }

    public String getTaoTitle() {
        return taoTitle;
    }

    public String getTaokouling() {
        return taokouling;
    }

    public String getTaoqianggou() {
        return taoqianggou;
    }

    public String getTitle() {
        return title;
    }

    public String getTkfee3() {
        return tkfee3;
    }

    public String getTkrate3() {
        return tkrate3;
    }

    public String getTypeOneId() {
        return typeOneId;
    }

    public String getUserType() {
        return userType;
    }

    public String getVolume() {
        return volume;
    }

    public String getWhiteImage() {
        return whiteImage;
    }

    public String getYongjinType() {
        return yongjinType;
    }

    public String getYunfeixian() {
        return yunfeixian;
    }

    public String getZhiboUrl() {
        return zhiboUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeString(this.commentCount);
        dest.writeString(this.couponEndTime);
        dest.writeString(this.couponId);
        dest.writeString(this.couponInfo);
        dest.writeString(this.couponInfoMoney);
        dest.writeString(this.couponRemainCount);
        dest.writeString(this.couponShareUrl);
        dest.writeString(this.couponStartTime);
        dest.writeString(this.couponTotalCount);
        dest.writeString(this.creditLevel);
        dest.writeString(this.dateTimeYongjin);
        dest.writeString(this.favcount);
        dest.writeString(this.h5);
        dest.writeString(this.itemUrl);
        dest.writeString(this.jianjie);
        dest.writeString(this.juhuasuan);
        dest.writeString(this.levelOneCategoryName);
        dest.writeString(this.nick);
        dest.writeString(this.pcDescContent);
        dest.writeString(this.pictUrl);
        dest.writeString(this.pid);
        dest.writeString(this.provcity);
        dest.writeString(this.quanhouJiage);
        dest.writeString(this.score1);
        dest.writeString(this.score2);
        dest.writeString(this.score3);
        dest.writeString(this.sellCount);
        dest.writeString(this.sellerId);
        dest.writeString(this.shopDsr);
        dest.writeString(this.shopIcon);
        dest.writeString(this.shopTitle);
        dest.writeString(this.size);
        dest.writeString(this.smallImages);
        dest.writeString(this.taoId);
        dest.writeString(this.taoTitle);
        dest.writeString(this.taokouling);
        dest.writeString(this.taoqianggou);
        dest.writeString(this.title);
        dest.writeString(this.tkfee3);
        dest.writeString(this.tkrate3);
        dest.writeString(this.typeOneId);
        dest.writeString(this.userType);
        dest.writeString(this.volume);
        dest.writeString(this.whiteImage);
        dest.writeString(this.yongjinType);
        dest.writeString(this.yunfeixian);
        dest.writeString(this.zhiboUrl);
        // Written last, after zhiboUrl, to match the final read in the Parcel constructor.
        dest.writeFloat(this.shareFee);
    }

    /**
     * Setters assign the argument directly with no null check or trimming, so passing null clears
     * the field. They change only this object and do not affect a Parcel that has already been
     * written.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponInfo(String couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCouponInfoMoney(String couponInfoMoney) {
        this.couponInfoMoney = couponInfoMoney;
    }

    public void setCouponRemainCount(String couponRemainCount) {
        this.couponRemainCount = couponRemainCount;
    }

    public void setCouponShareUrl(String couponShareUrl) {
        this.couponShareUrl = couponShareUrl;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public void setCouponTotalCount(String couponTotalCount) {
        this.couponTotalCount = couponTotalCount;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public void setDateTimeYongjin(String dateTimeYongjin) {
        this.dateTimeYongjin = dateTimeYongjin;
    }

    public void setFavcount(String favcount) {
        this.favcount = favcount;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public void setJianjie(String jianjie) {
        this.jianjie = jianjie;
    }

    public void setJuhuasuan(String juhuasuan) {
        this.juhuasuan = juhuasuan;
    }

    public void setLevelOneCategoryName(String levelOneCategoryName) {
        this.levelOneCategoryName = levelOneCategoryName;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPcDescContent(String pcDescContent) {
        this.pcDescContent = pcDescContent;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProvcity(String provcity) {
        this.provcity = provcity;
    }

    public void setQuanhouJiage(String quanhouJiage) {
        this.quanhouJiage = quanhouJiage;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public void setScore3(String score3) {
        this.score3 = score3;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * Takes a primitive float, so shareFee cannot be set to an absent value; 0.0f is what a new
     * instance already holds.
     */
    public void setShareFee(float shareFee) {
        this.shareFee = shareFee;
    }

    public void setShopDsr(String shopDsr) {
        this.shopDsr = shopDsr;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSmallImages(String smallImages) {
        this.smallImages = smallImages;
    }

    public void setTaoId(String taoId) {
        this.taoId = taoId;
    }

    public void setTaoTitle(String taoTitle) {
        this.taoTitle = taoTitle;
    }

    public void setTaokouling(String taokouling) {
        this.taokouling = taokouling;
    }

    public void setTaoqianggou(String taoqianggou) {
        this.taoqianggou = taoqianggou;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTkfee3(String tkfee3) {
        this.tkfee3 = tkfee3;
    }

    public void setTkrate3(String tkrate3) {
        this.tkrate3 = tkrate3;
    }

    public void setTypeOneId(String typeOneId) {
        this.typeOneId = typeOneId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setWhiteImage(String whiteImage) {
        this.whiteImage = whiteImage;
    }

    public void setYongjinType(String yongjinType) {
        this.yongjinType = yongjinType;
    }

    public void setYunfeixian(String yunfeixian) {
        this.yunfeixian = yunfeixian;
    }

    public void setZhiboUrl(String zhiboUrl) {
        this.zhiboUrl = zhiboUrl;
    }
}
