// Stand-in for banner 1.4's listener.OnBannerListener: told which page of a Banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
