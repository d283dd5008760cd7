// Stand-in for the Google consent SDK's consent form, which is not served to this build: it loads and opens on the main looper and closes at once with the answer below.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

public class ConsentForm {
    /** The answer the form closes with; a test may set another. */
    public static ConsentStatus answer = ConsentStatus.NON_PERSONALIZED;

    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** Loads the form. */
    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Consent", "form loaded");
            listener.a();
        });
    }

    /** Shows the form, which closes at once with {@link #answer}. */
    public void b() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Consent", "form shown");
            listener.b();
            ConsentInformation.status = answer;
            Log.i("Consent", "form closed " + answer);
            listener.onConsentFormClosed(answer, false);
        });
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyPolicy) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalised ads. */
        public Builder a() {
            return this;
        }

        /** Offers non-personalised ads. */
        public Builder b() {
            return this;
        }

        public ConsentForm c() {
            return new ConsentForm(listener);
        }
    }
}
