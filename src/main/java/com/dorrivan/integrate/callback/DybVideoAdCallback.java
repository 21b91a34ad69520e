/*
 * showVideoAd calls onAdShow, onAdComplete, then onAdClosed in seconds, or onAdFailed.
 */
package com.dorrivan.integrate.callback;

public interface DybVideoAdCallback {

    void onAdShow();

    void onAdFailed(String msg);

    void onAdClicked();

    void onAdClosed(int openDuration);

    void onAdComplete();
}
