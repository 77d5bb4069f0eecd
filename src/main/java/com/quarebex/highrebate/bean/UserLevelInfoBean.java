/*
 * Bundles a member record with two lists of LevelContentBean and one list of LevelRequireBean, and
 * makes the bundle Parcelable. writeToParcel and the Parcel constructor both use the order
 * contentVo, memberVo, nextLevelContentVo, requirtVo. Because contentVo and nextLevelContentVo
 * share an element type, swapping them on one side would raise no error and would silently
 * exchange the two lists. The lists are rebuilt through their element CREATORs, while memberVo is
 * resolved by class name.
 */
package com.quarebex.highrebate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserLevelInfoBean implements Parcelable {
    public List<LevelContentBean> contentVo;
    public NewUserBean memberVo;
    public List<LevelContentBean> nextLevelContentVo;
    public List<LevelRequireBean> requirtVo;

    public UserLevelInfoBean() {
    }

    public UserLevelInfoBean(Parcel in) {
        contentVo = in.createTypedArrayList(LevelContentBean.CREATOR);
        // writeParcelable stored NewUserBean's class name, and NewUserBean's class loader resolves
        // it. A null member comes back as null.
        memberVo = in.readParcelable(NewUserBean.class.getClassLoader());
        nextLevelContentVo = in.createTypedArrayList(LevelContentBean.CREATOR);
        requirtVo = in.createTypedArrayList(LevelRequireBean.CREATOR);
    }

    public static final Creator<UserLevelInfoBean> CREATOR = new Creator<UserLevelInfoBean>() {
        @Override
        public UserLevelInfoBean createFromParcel(Parcel in) {
            return new UserLevelInfoBean(in);
        }

        @Override
        public UserLevelInfoBean[] newArray(int size) {
            return new UserLevelInfoBean[size];
        }
    };

    public List<LevelContentBean> getContentVo() {
        return contentVo;
    }

    public NewUserBean getMemberVo() {
        return memberVo;
    }

    public List<LevelContentBean> getNextLevelContentVo() {
        return nextLevelContentVo;
    }

    public List<LevelRequireBean> getRequirtVo() {
        return requirtVo;
    }

    public void setContentVo(List<LevelContentBean> contentVo) {
        this.contentVo = contentVo;
    }

    public void setMemberVo(NewUserBean memberVo) {
        this.memberVo = memberVo;
    }

    public void setNextLevelContentVo(List<LevelContentBean> nextLevelContentVo) {
        this.nextLevelContentVo = nextLevelContentVo;
    }

    public void setRequirtVo(List<LevelRequireBean> requirtVo) {
        this.requirtVo = requirtVo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as a length followed by its elements, or as a -1 marker when it is
        // null, which createTypedArrayList turns back into null.
        dest.writeTypedList(contentVo);
        dest.writeParcelable(memberVo, flags);
        dest.writeTypedList(nextLevelContentVo);
        dest.writeTypedList(requirtVo);
    }
}
