/*
 * A mutable holder for one team member, with public fields and a getter and setter for each, and
 * no logic of its own.
 */
package com.quarebex.highrebate.bean;

/**
 * One member of the user's team; gmtCreate is the join time in epoch milliseconds.
 */
public class MyTeamBean {
    public long gmtCreate;
    /**
     * id and gmtCreate are long. Unset numeric fields read as 0 and unset strings as null.
     */
    public long id;
    public String imageUrl;
    public int level;
    public String nickname;
    /**
     * phone is kept as a String, so leading zeros and signs survive as given.
     */
    public String phone;
    /**
     * subMembers and level are stored as given, with no range check here.
     */
    public int subMembers;

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSubMembers() {
        return subMembers;
    }

    public void setSubMembers(int subMembers) {
        this.subMembers = subMembers;
    }
}
