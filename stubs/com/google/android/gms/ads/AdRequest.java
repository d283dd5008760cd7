// Stand-in for the Google Mobile Ads SDK's ad request, which is not served to this build: it only carries the non-personalised mark.
package com.google.android.gms.ads;

public class AdRequest {
    final boolean nonPersonalized;

    AdRequest(boolean nonPersonalized) {
        this.nonPersonalized = nonPersonalized;
    }

    public static class Builder {
        private boolean nonPersonalized;

        /** Adds a test device id; the stand-in has no use for it. */
        public Builder b(String testDevice) {
            return this;
        }

        /** Asks for non-personalised ads. */
        public Builder nonPersonalized() {
            nonPersonalized = true;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(nonPersonalized);
        }
    }
}
