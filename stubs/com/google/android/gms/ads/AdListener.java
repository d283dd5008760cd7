// Stand-in for the Google Mobile Ads SDK's ad listener, which is not served to this build.
package com.google.android.gms.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdClosed();
}
