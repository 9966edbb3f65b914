/*
 * Holds five public static string identifiers in one place; none are final, so any code can
 * reassign them at run time.
 */
package com.oblato.coolsounds;

public class UlazniPodaci {
     public static String facebookInterstitialID = "YOUR_FACEBOOK_INTERSTITIAL_ID";
	 public static String admobInterstitialID = "YOUR_ADMOB_INTERSTITIAL_ID";
	 public static String flurryID = "YOUR_FLURRY_API_KEY";
	 public static String mopub_interstitial_id = "YOUR_MOPUB_INTERSTITIAL_ID";
	 public static String mobcore_developer_hash = "YOUR_MOBCORE_DEVELOPER_HASH";
}
