/*
 * Holds one member profile with public fields, getters and setters, and moves it between Android
 * components as a Parcelable. writeToParcel flattens the eleven fields, and CREATOR rebuilds the
 * object through the Parcel constructor, which reads them back in that same sequence.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member profile: the signed-in user (stored as JSON by UserInfoStore) or any other member.
 * code is the member's invite code; oauthId and rid are the bound Taobao open id and relation id.
 */
public class NewUserBean implements Parcelable {
    /**
     * Android calls this to rebuild NewUserBean objects and arrays from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<NewUserBean> CREATOR = new Creator<NewUserBean>() {
        @Override
        public NewUserBean createFromParcel(Parcel source) {
            return new NewUserBean(source);
        }

        @Override
        public NewUserBean[] newArray(int size) {
            return new NewUserBean[size];
        }
    };

    /**
     * code is stored as given; nothing here checks its format.
     */
    public String code;
    public String guideWechat;
    public long id;
    public String imageUrl;
    public String invitateName;
    public int level;
    public String nickname;
    public String oauthId;
    /**
     * phone, like the other identifiers here, is a String, so formatting and leading zeros are
     * kept as received.
     */
    public String phone;
    public String rid;
    public String wechat;

    /**
     * Leaves every String null, and id and level 0, until the setters or direct field writes fill
     * them.
     */
    public NewUserBean() {
    }

    /**
     * Reads in the order writeToParcel writes, which is the declaration order.
     */
    public NewUserBean(Parcel in) {
        code = in.readString();
        guideWechat = in.readString();
        // id must be read with readLong and level with readInt, matching the writes; a wrong width
        // shifts every field after it.
        id = in.readLong();
        imageUrl = in.readString();
        invitateName = in.readString();
        level = in.readInt();
        nickname = in.readString();
        oauthId = in.readString();
        phone = in.readString();
        rid = in.readString();
        wechat = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGuideWechat() {
        return guideWechat;
    }

    public void setGuideWechat(String guideWechat) {
        this.guideWechat = guideWechat;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInvitateName() {
        return invitateName;
    }

    public void setInvitateName(String invitateName) {
        this.invitateName = invitateName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOauthId() {
        return oauthId;
    }

    public void setOauthId(String oauthId) {
        this.oauthId = oauthId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps no field names, so a field added or moved here must change the same way
        // in the Parcel constructor. Otherwise every read after that point gets the wrong value.
        dest.writeString(code);
        dest.writeString(guideWechat);
        dest.writeLong(id);
        dest.writeString(imageUrl);
        dest.writeString(invitateName);
        dest.writeInt(level);
        dest.writeString(nickname);
        dest.writeString(oauthId);
        dest.writeString(phone);
        dest.writeString(rid);
        dest.writeString(wechat);
    }
}
