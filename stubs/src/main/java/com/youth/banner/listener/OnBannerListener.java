/** Stand-in for youth Banner 1.4 (com.youth.banner): called with the data position of a tapped page. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
