/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves: the
 * type only, as the app declares a field of it and never loads one.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
