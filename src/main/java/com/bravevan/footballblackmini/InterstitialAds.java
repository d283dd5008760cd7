package com.bravevan.footballblackmini;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.e;

/**
 * MainActivity.interstitialAds: loads MainActivity.interstitialAd, shows it for a placement and reloads it
 * through MainActivity.loadAdPaced. The screens call it on the GL thread; the ad runs on the UI
 * thread.
 */
public class InterstitialAds implements AdListener {

    public static boolean nonPersonalized;

    /** An ad is loaded. */
    public volatile boolean ready;
    /** Non-zero while a load is under way. */
    public volatile int status;

    private final Activity activity;

    public InterstitialAds(Activity activity, boolean load) {
        this.activity = activity;
        if (load) {
            MainActivity.interstitialAd = new e(activity);
            MainActivity.interstitialAd.setAdListener(this);
            AdRequest.Builder builder = new AdRequest.Builder();
            if (nonPersonalized) builder.nonPersonalized();
            status = 1;
            MainActivity.interstitialAd.a(builder.build());
        }
    }

    /** Loads an ad unless one is loaded or loading. */
    public void start() {
        if (!ready && status == 0) {
            status = 1;
            activity.runOnUiThread(this::reload);
        }
    }

    public void prepare() {
        start();
    }

    public void show(int placement) {
        activity.runOnUiThread(() -> {
            if (ready) MainActivity.interstitialAd.show();
        });
    }

    public void request(int placement) {
        show(placement);
    }

    public void notifyEvent(int placement) {
        show(placement);
    }

    @Override
    public void onAdLoaded() {
        ready = true;
        status = 0;
    }

    @Override
    public void onAdClosed() {
        ready = false;
        status = 1;
        reload();
    }

    // loadAdPaced sends no request without an ad or within 45 s of the last; then no load is under way.
    private void reload() {
        long last = MainActivity.lastAdRequestTime;
        MainActivity.loadAdPaced();
        if (MainActivity.lastAdRequestTime == last) status = 0;
    }
}
