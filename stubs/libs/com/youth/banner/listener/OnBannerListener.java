// Stand-in for youth banner 1.4's OnBannerListener: the tapped slide, counted from 0.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
