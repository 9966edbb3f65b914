package com.oblato.coolsounds;

import android.media.MediaPlayer;

/**
 * Holds the player of the timer's sound, so that cancelling the timer can stop it.
 */
public class MediaPlayerClass {
    public static MediaPlayer globalniPlayer;
}
