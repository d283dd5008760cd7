// Stand-in for the Google Mobile Ads SDK's internal class marker annotation, which is not served to this build.
package com.google.android.gms.internal.ads;

public @interface t {
}
