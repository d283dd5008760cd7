// Stand-in for the Google consent SDK's consent status, which is not served to this build.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
