package com.oblato.coolsounds;

/**
 * Where in the app an interstitial is asked for.
 */
public enum InterstitialLocation {
    INTERSTITIAL_ON_SHARE
}
