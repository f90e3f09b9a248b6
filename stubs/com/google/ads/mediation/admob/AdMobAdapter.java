// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads is not served): only
// the key under which an ad request carries AdMob's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
