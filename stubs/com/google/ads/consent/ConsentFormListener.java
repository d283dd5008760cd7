// Stand-in for the Google consent SDK's consent form listener, which is not served to this build.
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form has loaded. */
    void a();

    /** The form is open. */
    void b();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String errorDescription);
}
