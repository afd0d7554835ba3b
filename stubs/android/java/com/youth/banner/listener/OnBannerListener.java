/**
 * Stand-in for the youth Banner library (not served by Maven Central): the tap listener.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** A tap on the image at this position of the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
