/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (youth5201314 banner 1.x; not served).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** An image was clicked; position is its index in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
