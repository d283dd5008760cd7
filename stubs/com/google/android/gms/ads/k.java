// Stand-in for the Google Mobile Ads SDK's video controller, which is not served to this build: a type the mediation holders keep.
package com.google.android.gms.ads;

public class k {
}
