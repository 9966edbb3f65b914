package com.oblato.coolsounds;

/**
 * Keys of the default shared preferences.
 */
public class Staticke {
    public static final String KLJUC_TIMER_AKTIVAN = "KLJUC_TIMER_AKTIVAN";
    public static final String FINISHED = "FINISHED";
    public static final String KLJUC_INDEKS_AKTIVNOG_TIMERA = "KLJUC_INDEKS_AKTIVNOG_TIMERA";
    public static final String KLJUC_VREME_ZAKAZIVANJA_MS = "KLJUC_VREME_ZAKAZIVANJA_MS";
    public static final String KLJUC_ZVUK_ZA_PUSTANJE = "KLJUC_ZVUK_ZA_PUSTANJE";
    /**
     * Time in ms, as a decimal string, of the last interstitial asked for.
     */
    public static final String COMMERCIAL_SPAM_TIMER = "COMMERCIAL_SPAM_TIMER";
}
