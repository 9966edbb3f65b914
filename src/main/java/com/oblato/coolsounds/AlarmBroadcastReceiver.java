/*
 * Plays the stored sound choice when the timer's alarm fires, then sets the FINISHED preference
 * and shows the launcher's finished mark if a launcher has created that view. Two checks come
 * first: the intent's position extra must be 3, and its timer index must equal the stored one.
 */
package com.oblato.coolsounds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;

import vrednosti.Identifikatori;

/**
 * Receives the alarm that ButtonActivity.setTimer schedules. Only the alarm of the timer that is
 * still the stored one plays; one whose timer was cancelled or replaced does nothing.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {
    private static final int POZICIJA_TIMER = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing position extra reads as 0, and a missing stored index reads as 1. So an intent
        // whose index extra is absent matches only when the stored index is absent or equal to 1.
        if (intent.getIntExtra("POZICIJA", 0) != POZICIJA_TIMER
                || intent.getIntExtra("indeks_aktivnog", 0) != sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1)) {
            return;
        }
        // With no stored choice the name becomes "sound1". The raw resource is looked up by that
        // name, and create can return null, so the player is started only when one was made.
        String zvuciID = "sound" + sp.getString(Staticke.KLJUC_ZVUK_ZA_PUSTANJE, "1");
        int resID = context.getResources().getIdentifier(zvuciID, "raw", Identifikatori.packagenameId);
        MediaPlayerClass.globalniPlayer = MediaPlayer.create(context, resID);
        if (MediaPlayerClass.globalniPlayer != null) {
            MediaPlayerClass.globalniPlayer.start();
        }
        sp.edit().putBoolean(Staticke.FINISHED, true).apply();
        if (MainActivity.timerFinish != null) {
            MainActivity.timerFinish.setVisibility(View.VISIBLE);
        }
    }
}
