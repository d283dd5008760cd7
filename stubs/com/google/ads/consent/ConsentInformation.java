// Stand-in for the Google consent SDK's consent information, which is not served to this build: it keeps the status the form last gave (first UNKNOWN) and answers on the main looper half a second later, as a network round trip would.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentInformation {
    static final ConsentInformation instance = new ConsentInformation();
    /** The status the form last gave; a test may set another. */
    public static ConsentStatus status = ConsentStatus.UNKNOWN;
    /** What f() answers; a test may set false. */
    public static boolean consentNeeded = true;

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        Log.i("Consent", "consent asked, status " + status);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onConsentInfoUpdated(status), 500);
    }

    /** True: the user's location is unknown or in the EEA, so consent is needed. */
    public boolean f() {
        return consentNeeded;
    }
}
