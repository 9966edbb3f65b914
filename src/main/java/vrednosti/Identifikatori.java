/*
 * Groups ten public static strings that are read through the class name; none are final, so a
 * write anywhere changes what later readers see.
 */
package vrednosti;

public class Identifikatori {
    public static String googleInterstitalUlaz = "YOUR_ADMOB_INTERSTITIAL_ENTRY_ID";
	public static String googleInterstitalOnResume = "YOUR_ADMOB_INTERSTITIAL_ON_RESUME_ID";
	public static String googleInterstitalSetAs = "YOUR_ADMOB_INTERSTITIAL_SET_AS_ID";
	public static String googleBannerDole = "YOUR_ADMOB_BANNER_BOTTOM_ID";
	public static String googleBannerGore = "YOUR_ADMOB_BANNER_TOP_ID";
    public static String mobCoreDeveloperHash = "YOUR_MOBCORE_DEVELOPER_HASH";
    public static String facebookInterstitialID = "YOUR_FACEBOOK_INTERSTITIAL_ID_2";
    public static String mopubInterstititalID = "YOUR_MOPUB_INTERSTITIAL_ID_2";
    public static String flurryID = "YOUR_FLURRY_API_KEY_2";
    /**
     * Unlike the fields above, this value equals the package name declared by UlazniPodaci.
     */
    public static String packagenameId = "com.oblato.coolsounds";
}
