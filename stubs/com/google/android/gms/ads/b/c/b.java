// Stand-in for the Google Mobile Ads SDK's native ad image, which is not served to this build: a type the mediation holders keep.
package com.google.android.gms.ads.b.c;

public class b {
}
