/*
 * Robolectric tests of the set-as buttons on the "Away" screen at position 2. Each button must
 * copy raw sound3 byte for byte to "Sound Board Sounds/Away.mp3" on external storage and make
 * exactly one media insert with that path and title. It must then point a default tone, or a
 * picked contact's ringtone, at a row under the inserted uri and toast a message. The tests also
 * check that an interstitial is asked for at most once in 80 seconds, and that cancelling the
 * contact pick writes and copies nothing.
 */
package com.oblato.coolsounds;

import static com.oblato.coolsounds.MainActivityTest.openSound;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import vrednosti.Identifikatori;

@RunWith(RobolectricTestRunner.class)
public class SetAsToneTest {

    private static File away() {
        // The copy is named after the sound's title plus ".mp3", inside a folder at the root of
        // external storage.
        return new File(Environment.getExternalStorageDirectory(), "Sound Board Sounds/Away.mp3");
    }

    /** Checks that sound 3, "Away", was copied out and registered; returns the uri it was inserted into. */
    private static Uri assertAwayCopiedAndRegistered(Activity screen) throws Exception {
        // Reads the whole raw resource so that a truncated or altered copy fails the byte
        // comparison.
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (InputStream in = screen.getResources().openRawResource(R.raw.sound3)) {
            in.transferTo(raw);
        }
        assertArrayEquals(raw.toByteArray(), Files.readAllBytes(away().toPath()));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(screen.getContentResolver()).getInsertStatements();
        // Exactly one insert, so registering the same file twice also fails.
        assertEquals(1, inserts.size());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals(away().getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("Away", values.getAsString(MediaStore.MediaColumns.TITLE));
        // The insert's uri is the table; callers check that the tone points at a row beneath it.
        return inserts.get(0).getUri();
    }

    private static void assertDefaultTone(int buttonId, int type, String toast) throws Exception {
        ButtonActivity screen = openSound(2);
        screen.findViewById(buttonId).performClick();

        Uri table = assertAwayCopiedAndRegistered(screen);
        Uri row = RingtoneManager.getActualDefaultRingtoneUri(screen, type);
        // Matching the table uri plus "/" requires a child row, not the table itself. The message
        // shows the actual uri on failure.
        assertTrue(String.valueOf(row), row.toString().startsWith(table + "/"));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsDefaultRingtone() throws Exception {
        assertDefaultTone(R.id.setAsRingtone, RingtoneManager.TYPE_RINGTONE, "Away set as ringtone");
    }

    @Test
    public void setsDefaultAlarm() throws Exception {
        assertDefaultTone(R.id.setAsAlarm, RingtoneManager.TYPE_ALARM, "Away set as alarm");
    }

    @Test
    public void setsDefaultNotificationTone() throws Exception {
        assertDefaultTone(R.id.setAsSMS, RingtoneManager.TYPE_NOTIFICATION, "Away set as notification tone");
    }

    @Test
    public void asksForAnInterstitialAtMostOncePer80Seconds() {
        ButtonActivity screen = openSound(2);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(screen);

        // Read before the click, so the stamp that click writes must be at least this value.
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.setAsRingtone).performClick();
        // Each interstitial request logs one line under this tag, so the log count is the number
        // of requests made.
        assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
        assertTrue(ShadowLog.getLogsForTag(InterstitialAd.TAG).get(0).msg.contains(Identifikatori.googleInterstitalSetAs));
        String stamp = sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, null);
        assertTrue(Long.parseLong(stamp) >= before);

        // The second click comes well inside 80 seconds, so there is no new request and the stamp
        // is unchanged. The stamp is written only when an ad is asked for.
        screen.findViewById(R.id.setAsAlarm).performClick();
        assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
        assertEquals(stamp, sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, null));
    }

    @Test
    public void pickedContactGetsTheRingtone() throws Exception {
        ButtonActivity screen = openSound(2);
        screen.findViewById(R.id.setAsContactRingtone).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        // The pick must be started with request code 7, and its result is delivered back under the
        // same code.
        assertEquals(7, pick.requestCode);

        // Contact id 5. The cursor answers queries on that contact's uri with one row whose
        // display name goes into the toast.
        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 5);
        RoboCursor device = new RoboCursor();
        device.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER));
        device.setResults(new Object[][]{{"5", "Ana", 1}});
        shadowOf(screen.getContentResolver()).setCursor(contact, device);
        // Hands back the picked contact's uri as the result data, as the system picker would.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));

        Uri table = assertAwayCopiedAndRegistered(screen);
        List<ShadowContentResolver.UpdateStatement> updates = shadowOf(screen.getContentResolver()).getUpdateStatements();
        assertEquals(1, updates.size());
        // The update targets the picked contact's own uri, not the whole contacts table.
        assertEquals(contact, updates.get(0).getUri());
        String ringtone = updates.get(0).getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE);
        assertTrue(ringtone, ringtone.startsWith(table + "/"));
        assertEquals("Away set as contact ringtone for Ana", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledContactPickChangesNothing() {
        ButtonActivity screen = openSound(2);
        screen.findViewById(R.id.setAsContactRingtone).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled result comes with null data, so the handler must check the result code
        // before reading the data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        // No statement reaches the resolver and no file is written, so copying happens only after
        // a contact is actually picked.
        assertTrue(shadowOf(screen.getContentResolver()).getStatements().isEmpty());
        assertTrue(!away().exists());
    }
}
