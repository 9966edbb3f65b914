/*
 * Robolectric tests of the timer started from the "Away" screen. Choosing a duration shows the
 * same countdown on the screen and the launcher and schedules an RTC_WAKEUP alarm. Firing that
 * alarm runs the receiver, which plays sound3 and marks the timer finished. Tapping Timer again
 * asks to cancel; Yes stops the sound, hides all three toolbar views and offers the picker again.
 * An alarm left over from a cancelled timer plays nothing, and leaving the screen must end every
 * countdown.
 */
package com.oblato.coolsounds;

import static com.oblato.coolsounds.MainActivityTest.openSound;
import static com.oblato.coolsounds.MainActivityTest.openSoundScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Before
    public void soundsArePlayable() {
        // Gives every data source a 1000 ms length with no preparation delay, so created players
        // can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Taps Timer and answers the duration picker with item {@code which} of R.array.items. */
    private static void chooseDuration(ButtonActivity screen, int which) {
        screen.findViewById(R.id.setAsTimer).performClick();
        choose((MaterialDialog) ShadowDialog.getLatestDialog(), which);
    }

    private static void choose(MaterialDialog picker, int which) {
        // Selects a single-choice item and then presses OK, as a user tapping an item and
        // confirming would.
        picker.setSelectedIndex(which);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static void fire(Context context, ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms(context).fireAlarm(alarm);
        // The fired alarm's broadcast is handled on the main looper, so the looper must be idled
        // before checking what the receiver did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timerCountsDownThenPlaysTheSoundWhenDue() {
        ButtonActivity screen = openSound(2);
        long before = System.currentTimeMillis();
        // Item 1 is ten minutes: the alarm is due 600000 ms after the choice.
        chooseDuration(screen, 1);
        long after = System.currentTimeMillis();

        assertEquals("00:09:59", ((TextView) screen.findViewById(R.id.timerToolBar)).getText().toString());
        assertEquals("00:09:59", MainActivity.timerTB.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.timerTB.getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms(screen).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The code reads the clock somewhere between before and after, so the trigger time must
        // lie between those two readings plus 600000.
        assertTrue(alarm.getTriggerAtMs() >= before + 600000 && alarm.getTriggerAtMs() <= after + 600000);

        fire(screen, alarm);
        MediaPlayer player = MediaPlayerClass.globalniPlayer;
        // Sound at position 2 is raw sound3, the name the receiver builds from the stored choice.
        assertEquals(R.raw.sound3, shadowOf(player).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean(Staticke.FINISHED, false));
        assertEquals(View.VISIBLE, MainActivity.timerFinish.getVisibility());
    }

    /** Taps Timer while one is active, answers "Cancel timer?" with Yes; returns the picker offered next. */
    private static MaterialDialog cancelActiveTimer(ButtonActivity screen) {
        screen.findViewById(R.id.setAsTimer).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel timer?", ask.getTitleView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(ask, picker);
        return picker;
    }

    @Test
    public void cancelledTimersAlarmIsStaleAndCancellingStopsTheSound() {
        ButtonActivity screen = openSound(2);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(screen);
        chooseDuration(screen, 0);
        ShadowAlarmManager.ScheduledAlarm stale = alarms(screen).peekNextScheduledAlarm();
        // The first alarm is kept by reference. The new one is whichever scheduled alarm is a
        // different object, since both can be listed.
        choose(cancelActiveTimer(screen), 0);
        ShadowAlarmManager.ScheduledAlarm current = alarms(screen).getScheduledAlarms().stream()
                .filter(alarm -> alarm != stale).findFirst().get();

        fire(screen, stale);
        // Neither a player nor FINISHED appears, so the receiver returned at its index check.
        assertNull(MediaPlayerClass.globalniPlayer);
        assertFalse(sp.getBoolean(Staticke.FINISHED, false));

        fire(screen, current);
        MediaPlayer player = MediaPlayerClass.globalniPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // Cancelling while the sound plays releases the player (END state), clears the static
        // field and the active flag, and hides the countdown and finished views.
        cancelActiveTimer(screen);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(MediaPlayerClass.globalniPlayer);
        assertFalse(sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false));
        assertEquals(View.GONE, screen.findViewById(R.id.timerToolBar).getVisibility());
        assertEquals(View.GONE, MainActivity.timerTB.getVisibility());
        assertEquals(View.GONE, MainActivity.timerFinish.getVisibility());
    }

    @Test
    public void aNewTimerKeepsOneCountdownThatLeavingTheScreenEnds() {
        ActivityController<ButtonActivity> controller = openSoundScreen(2);
        ButtonActivity screen = controller.get();
        chooseDuration(screen, 1);
        choose(cancelActiveTimer(screen), 1);
        // Pausing and stopping the screen must stop every countdown it started.
        controller.pause().stop();

        TextView countdown = screen.findViewById(R.id.timerToolBar);
        // Blank the text, then run the looper for 3 s. Any countdown still ticking would write a
        // time back, so an empty text shows that none survived, including the one replaced by the
        // second choice.
        countdown.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", countdown.getText().toString());
    }
}
