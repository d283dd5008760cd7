// Stand-in for the Google Mobile Ads SDK's interstitial ad, which is not served to this build: loads succeed on the main looper, showing opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class e {
    private AdListener listener;
    private boolean loaded;

    public e(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the load succeeds on the main looper. */
    public void a(AdRequest request) {
        Log.i("Ads", "interstitial requested");
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            Log.i("Ads", request.nonPersonalized ? "interstitial loaded (non-personalised)" : "interstitial loaded");
            if (listener != null) listener.onAdLoaded();
        });
    }

    /** Shows the loaded ad, which opens and closes at once. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        Log.i("Ads", "interstitial shown");
        if (listener != null) listener.onAdClosed();
    }

    public void a() {
        Log.i("Ads", "interstitial resumed");
    }

    public void b() {
        Log.i("Ads", "interstitial paused");
    }

    public void c() {
        Log.i("Ads", "interstitial destroyed");
    }
}
