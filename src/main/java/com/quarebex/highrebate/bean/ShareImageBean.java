/*
 * Pairs an image URL with a mutable checked flag. The constructor sets both, and setCheck changes
 * the selection state in place without touching the URL.
 */
package com.quarebex.highrebate.bean;

public class ShareImageBean {
    public String imageUrl;
    public boolean isCheck;

    public ShareImageBean(String imageUrl, boolean isCheck) {
        this.imageUrl = imageUrl;
        this.isCheck = isCheck;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
