/*
 * Shows one bundled sound's title, author and license badge, and lets the user install that sound
 * as the default ringtone, alarm, notification or a chosen contact's ringtone, or start a
 * countdown timer that plays it. Each install copies a raw resource named "sound" plus the
 * one-based position into a folder on external storage. It then replaces any media store row for
 * that file path and points the ringtone setting, or the contact's custom ringtone, at the new
 * row. A successful install offers an interstitial, at most once per 80 seconds. Timer state lives
 * in the default SharedPreferences, read by a one-second refresh loop and by
 * AlarmBroadcastReceiver. The contact ringtone runs in two steps: the pick request stores the
 * sound position, and onActivityResult reads it back.
 */
package com.oblato.coolsounds;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import vrednosti.Identifikatori;

/**
 * Activity for a single sound's detail screen. Its static tables are parallel: title, AuthorName,
 * WebAddressURL, license and URLLicense are all read at the same position. Any position used here
 * must therefore be valid in every one of them. Several views and values are static, so other
 * classes such as MainActivity can reach them while this screen exists.
 */
public class ButtonActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared static position of the selected sound. Every action button reads it, and so do the
     * author link, the license badge and the license link. The title and author texts are filled
     * from the intent's "index" extra instead, so the two values should refer to the same sound.
     */
    public static int Index = -1;
    /**
     * Only read by postaviNotificationTone, where it picks one of two branches. Both branches show
     * the same toast and differ only in what they log.
     */
    boolean uRedjajSaKarticom = true;//da li je uredjaj sa SD karticom
    /**
     * Holds the media store row inserted by postaviAlarmTone or postaviNotificationTone.
     * postaviRingtone and onActivityResult use a local variable of the same name and leave this
     * field alone.
     */
    private Uri newUri;
    public static RelativeLayout Tab1Btns;
    /**
     * Request code for the contact picker; onActivityResult matches on it to know the result is a
     * picked contact.
     */
    private static final int RINGTONE_CONTACT = 7;
    Button SetTimer;
    public static int[] icons = {R.drawable.slika_1, R.drawable.slika_2, R.drawable.slika_3,
            R.drawable.slika_4, R.drawable.slika_5, R.drawable.slika_6,
            R.drawable.slika_7, R.drawable.slika_8, R.drawable.slika_9,
            R.drawable.slika_10, R.drawable.slika_11, R.drawable.slika_12,
            R.drawable.slika_13, R.drawable.slika_14, R.drawable.slika_15,
            R.drawable.slika_16, R.drawable.slika_17, R.drawable.slika_18,
            R.drawable.slika_19, R.drawable.slika_20, R.drawable.slika_21,
            R.drawable.slika_22, R.drawable.slika_23, R.drawable.slika_24,
            R.drawable.slika_25, R.drawable.slika_26, R.drawable.slika_27,
            R.drawable.slika_28, R.drawable.slika_29, R.drawable.slika_30, R.drawable.slika_31,
            R.drawable.slika_32, R.drawable.slika_33, R.drawable.slika_34,
            R.drawable.slika_35, R.drawable.slika_36, R.drawable.slika_37,
            R.drawable.slika_38, R.drawable.slika_39, R.drawable.slika_40,
            R.drawable.slika_41, R.drawable.slika_1, R.drawable.slika_42,
            R.drawable.slika_43, R.drawable.slika_44, R.drawable.slika_45,
            R.drawable.slika_46, R.drawable.slika_47, R.drawable.slika_48, R.drawable.slika_49,
            R.drawable.slika_50, R.drawable.slika_51, R.drawable.slika_52, R.drawable.slika_53,
            R.drawable.slika_54, R.drawable.slika_55, R.drawable.slika_56, R.drawable.slika_57};
    public static TextView titleText;
    /**
     * Display names, one per sound position. The same strings name the copied files, as the title
     * plus ".mp3", and become the media store TITLE. Two entries with the same text would
     * therefore share one file path.
     */
    public static String title[] = {
            "Pretty Green Eyes",
            "Ultrabeat",
            "Away",
            "Zebra Dream",
            "Zebra Dream Remastered",
            "Crystal Drop",
            "Pretty Green Eyes 2",
            "Trance Vibes",
            "Wave",
            "Lonely",
            "Moose",
            "Unexpected Little Happenings",
            "Chill",
            "Fizz 2",
            "Zebra Dream 3",
            "Laser Pointer",
            "Beats",
            "Retro Music",
            "Memories",
            "Masterplan",
            "Hands Up!",
            "Get A Move On",
            "Techno Pause",
            "Big Car Theft",
            "Space Loop",
            "Electro Loop",
            "Crystal Drop 2",
            "Pride",
            "Time-Traveler",
            "Snow",
            "Techno Cubik",
            "Slow Spyk",
            "Forever Believe",
            "SunnYz - Vibes",
            "Techno bass drum and loco lead.",
            "Boom Break",
            "Triple X",
            "House Beat",
            "Melodic Uplifting Trance",
            "Fizz",
            "Electro",
            "Techno Beats",
            "Running",
            "Circles",
            "Audiobeast",
            "Electric Drum",
            "Techno Beat Sound",
            "Momus",
            "Ectasy X",
            "Raindrops",
            "Skyline",
            "Backfire",
            "Null Code",
            "Defenders of the Eternity",
            "Crystal Drop 3",
            "Zebra Dream 2"

    };
    public static TextView authorText;
    /**
     * Credit shown under the title for each position. Tapping it opens the matching WebAddressURL
     * entry.
     */
    public static String[] AuthorName = {"Lor\u00eban",
            "Lor\u00eban",
            "FreeSongsToUse",
            "Hard3eat",
            "Hard3eat",
            "Argofox Creative Commons",
            "Lor\u00eban",
            "Ground Invaders Samples",
            "Audiosoundclips.com.",
            "Shigeru Igarashi",
            "Bensound",
            "Ultra Cat",
            "Cifkle",
            "MI77ER (The Collagist)",
            "Hard3eat",
            "Wontolla",
            "Audiosoundclips.com.",
            "Zetu (Bathtub Ninja)",
            "Pou Le Serg",
            "Aperio (UK)",
            "Lor\u00eban",
            "Jason Shaw",
            "Emil Kirchev",
            "Jason Shaw",
            "DigiZoo",
            "ALEXENDER",
            "Argofox Creative Commons",
            "Extan",
            "TeraCMusic",
            "Ason ID",
            "Dj Dandi & Ugo",
            "Sirplus",
            "Jason Shaw",
            "FreeSongsToUse",
            "Frankum",
            "Snapper4298",
            "Audiosoundclips.com.",
            "Sumsun",
            "Markus Wild",
            "MI77ER (The Collagist)",
            "Audiosoundclips.com.",
            "Audiosoundclips.com.",
            "Audiosoundclips.com.",
            "Audiosoundclips.com.",
            "Audiosoundclips.com.",
            "Audiosoundclips.com.",
            "Audiosoundclips.com.",
            "Audiosoundclips.com.",
            "Jason Shaw",
            "Julian Bertino",
            "Meizong",
            "RSF",
            "Zero Chaotic",
            "Muciojad",
            "Argofox Creative Commons",
            "Hard3eat"

    };
    public static String[] WebAddressURL = {
            "https://soundcloud.com/dj-lorean",
            "https://soundcloud.com/dj-lorean",
            "soundcloud.com/freesongstouse",
            "http://freesound.org/people/Hard3eat/",
            "http://freesound.org/people/Hard3eat/",
            "https://soundcloud.com/argofox",
            "https://soundcloud.com/dj-lorean",
            "https://soundcloud.com/ground-invaders-samples",
            "http://www.audiosoundclips.com/royalty-free-mp3-audio-tracks/",
            "https://soundcloud.com/shigeru-igarashi",
            "http://www.bensound.com/",
            "https://vimeo.com/musicstore",
            "https://soundcloud.com/cifkle",
            "https://soundcloud.com/mi77ermusic",
            "http://freesound.org/people/Hard3eat/",
            "https://soundcloud.com/iamwontolla",
            "http://www.audiosoundclips.com/audio-loops-music-mp3/",
            "https://soundcloud.com/zetu_seesaa_net",
            "https://soundcloud.com/pouleserg",
            "soundcloud.com/aperio",
            "https://soundcloud.com/dj-lorean",
            "https://vimeo.com/musicstore",
            "https://soundcloud.com/emil-kirchev",
            "https://vimeo.com/musicstore",
            "http://www.freesound.org/people/DigiZoo/",
            "http://www.orangefreesounds.com/",
            "https://soundcloud.com/argofox",
            "https://soundcloud.com/extandnb",
            "soundcloud.com/teracmusic",
            "https://soundcloud.com/ason-music",
            "https://soundcloud.com/djdandieugo",
            "http://freesound.org/people/sirplus/",
            "https://vimeo.com/musicstore",
            "soundcloud.com/freesongstouse",
            "http://www.freesound.org/people/frankum/",
            "http://freesound.org/people/Snapper4298/",
            "http://www.audiosoundclips.com/royalty-free-mp3-audio-tracks/",
            "http://freesound.org/people/sumsun",
            "https://soundcloud.com/markus-wild",
            "https://soundcloud.com/mi77ermusic",
            "http://www.audiosoundclips.com/audio-loops-music-mp3/",
            "http://www.audiosoundclips.com/audio-loops-music-mp3/",
            "http://www.audiosoundclips.com/audio-loops-music-mp3/",
            "http://www.audiosoundclips.com/audio-loops-music-mp3/",
            "http://www.audiosoundclips.com/royalty-free-mp3-audio-tracks/",
            "http://www.audiosoundclips.com/royalty-free-mp3-audio-tracks/",
            "http://www.audiosoundclips.com/audio-loops-music-mp3/",
            "http://www.audiosoundclips.com/royalty-free-mp3-audio-tracks/",
            "https://vimeo.com/musicstore",
            "https://soundcloud.com/julianbertino",
            "https://soundcloud.com/dj-meizong",
            "https://soundcloud.com/rsfmu",
            "https://soundcloud.com/zero_chaotic",
            "https://soundcloud.com/muciojad",
            "https://soundcloud.com/argofox",
            "http://freesound.org/people/Hard3eat/"

    };
    /**
     * License label per position. onCreate compares it by exact string to choose the badge
     * drawable, so spelling and brackets must match those comparisons.
     */
    public static String[] license = {
            "CC BY 3.0",
            "CC BY 3.0",
            "CC BY 3.0",
            "(CC0 1.0)", //4. Zebra Dream
            "(CC0 1.0)",
            "CC BY 3.0",//6. Crystal Drop
            "CC BY 3.0",//7. Pretty Green Eyes 2
            "CC BY-SA 3.0",//8. Trance Vibes
            "Public Domain",//9. Wave
            "CC BY 3.0",//10. Lonely
            "CC BY 2.0",//11. Moose
            "CC BY 3.0",//12. Unexpected Little Happenings
            "CC BY 3.0",//13. Chill
            "CC BY 3.0",//14. Fizz 2
            "(CC0 1.0)",//15. Zebra Dream 3
            "CC BY 3.0",//16. Laser Pointer
            "CC BY 3.0",//17. Beats
            "CC BY 3.0",//18. Retro Music
            "CC BY 3.0",//19. Memories
            "CC BY 3.0",//20. Masterplan
            "CC BY 3.0",//21. Hands Up!
            "CC BY 3.0",//22. Get A Move On
            "CC BY-SA 3.0",//23. Techno Pause
            "CC BY 3.0",//24. Big Car Theft
            "(CC0 1.0)",//25. Space Loop
            "CC BY 4.0",//26. Electro Loop
            "CC BY 3.0",//27. Crystal Drop 2
            "CC BY 3.0", //28. Pride
            "CC BY 3.0", //29. Time-Traveler
            "CC BY 3.0", //30. Snow
            "CC BY 3.0", //31. Techno Cubik
            "(CC0 1.0)", //32. Slow Spyk
            "CC BY 3.0", //33. Forever Believe
            "CC BY 3.0", //34. SunnYz - Vibes
            "(CC0 1.0)", //35. Techno bass drum and loco lead.
            "(CC0 1.0)", //36. Boom Break
            "Public Domain", //37. Triple X
            "(CC0 1.0)", //38. House Beat
            "CC BY 3.0", //39. Melodic Uplifting Trance
            "CC BY 3.0",//40. Fizz
            "CC BY 3.0",//41. Electro
            "CC BY 3.0",//42. Techno Beats
            "CC BY 3.0",//43. Running
            "CC BY 3.0",//44. Circles
            "Public Domain",//45. Audiobeast
            "Public Domain",//46. Electric Drum
            "CC BY 3.0",//47. Techno Beat Sound
            "Public Domain",//48. Momus
            "CC BY 3.0",//49. Ectasy X
            "CC BY 3.0",//50. Raindrops
            "CC BY 3.0",//51. Skyline
            "CC BY 3.0",//52. Backfire
            "CC BY 3.0",//53. Null Code
            "CC BY 3.0",//54. Defenders of the Eternity
            "CC BY 3.0",//55. Crystal Drop 3
            "(CC0 1.0)" //56. Zebra Dream 2


    };
    /**
     * Link opened when the license badge is tapped. An entry consisting of a single space would
     * make the tap do nothing.
     */
    public static String[] URLLicense = {
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "https://creativecommons.org/publicdomain/mark/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "https://creativecommons.org/licenses/by/2.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "https://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "creativecommons.org/licenses/by/3.0",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/4.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "creativecommons.org/licenses/by/3.0",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "creativecommons.org/licenses/by/3.0",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "https://creativecommons.org/publicdomain/mark/1.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "https://creativecommons.org/publicdomain/mark/1.0/",
            "https://creativecommons.org/publicdomain/mark/1.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "https://creativecommons.org/publicdomain/mark/1.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/licenses/by-sa/3.0/",
            "http://creativecommons.org/publicdomain/zero/1.0/"

    };
    ImageView License;
    /**
     * Position taken from the launching intent's "index" extra; it selects the title and the
     * author text.
     */
    int titleTMPindex;
    /**
     * Records the position passed to the last postaviNotificationTone call.
     */
    private int PomPozicijaNotifikacija = 0;
    Button SetAsRingtone, SetAsContactRingtone, SetAsSMS, SetAlarm, backTmp;
    private Dialog notifDijalog;
    /**
     * Carries the chosen sound position from postaviKontaktRingtone to onActivityResult. The
     * contact pick returns later, in a separate callback that receives no position.
     */
    private int indekszvukaZaKontaktRingtone = 0;
    /**
     * Static countdown text in this screen's toolbar. It is written once a second while a timer is
     * active.
     */
    public static TextView timerToolBar;
    /**
     * Local copy of the persisted active flag. It is refreshed from preferences before each use,
     * because the broadcast receiver side may change the stored value.
     */
    boolean timerAktivan = false;
    private static int indexZadnjegPustenogZvuka = -1;
    /**
     * Handler and runnable of the one-second refresh chain. They are kept so the pending tick can
     * be removed on the next call or in onStop.
     */
    Handler hn = null;
    Runnable rn = null;
    /**
     * Static copy written by cancelTimer. setTimer uses a local variable with the same name and
     * never updates this field.
     */
    public static int indeksaktivnogTimera;
    public static boolean tmp = true;
    private static Context contextStatic;
    /**
     * Default shared preferences that hold the timer flags, due time, timer index, sound number
     * and the interstitial throttle time.
     */
    SharedPreferences sp;
    /**
     * Duration chosen in the timer dialog, in milliseconds. setTimer adds it to the current time
     * to get the due time.
     */
    int trajanjeTajmeraMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button);

        // Preferences must be loaded before any handler or onResume reads them, so this comes
        // first.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.app_bar_buttons);
        setSupportActionBar(toolbar);

        // Both calls dereference the action bar installed just above. Without setSupportActionBar
        // they would get null.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Tab1Btns = findViewById(R.id.buttonsTab1);
        titleText = findViewById(R.id.titleDrugaStrana);
        // The launching intent must carry extras with an "index" int. With no extras bundle this
        // line throws, and a missing key yields 0.
        titleTMPindex = getIntent().getExtras().getInt("index");
        titleText.setText(title[titleTMPindex]);
        SetAsRingtone = findViewById(R.id.setAsRingtone);
        //Postavljanje ringtona
        SetAsRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the shared static Index rather than titleTMPindex, as do the other three
                // install buttons.
                postaviRingtone(Index);
            }
        });

        SetAlarm = findViewById(R.id.setAsAlarm);
        SetAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postaviAlarmTone(Index);
            }
        });
        SetAsSMS = findViewById(R.id.setAsSMS);
        SetAsSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postaviNotificationTone(Index);
            }
        });
        SetAsContactRingtone = findViewById(R.id.setAsContactRingtone);
        SetAsContactRingtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postaviKontaktRingtone(Index);
            }
        });
        SetTimer = findViewById(R.id.setAsTimer);
        SetTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every tap, so a timer that finished or was cancelled elsewhere is
                // seen here.
                timerAktivan = sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false);
                if (timerAktivan) {

                    // When a timer is already running, a confirmation comes first. Yes cancels the
                    // running timer and then offers the duration list; No leaves everything
                    // unchanged.
                    new MaterialDialog.Builder(ButtonActivity.this)
                        .title("Cancel timer?")
                        .positiveText("Yes")
                        .negativeText("No")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Cancel runs before the UI update, so UpdateInterface reads
                                    // the cleared flag and hides the countdown views.
                                    cancelTimer();
                                    UpdateInterface();
                                    // Same duration list as the else branch below. Picking an item
                                    // starts a fresh timer with a new index.
                                    new MaterialDialog.Builder(ButtonActivity.this)
                                            .title(R.string.timer_title)
                                            .items(R.array.items)
                                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                                @Override
                                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                                    Log.i("Timer", String.valueOf(which));
                                                    // Choice positions 0 to 5 map to 1 minute, 10
                                                    // minutes, 30 minutes, 1 hour, 5 hours and 10 hours.
                                                    // For example, 18000000 ms is 5 × 3600000. Any other
                                                    // position sets no timer.
                                                    switch (which) {
                                                        case 0:
                                                            trajanjeTajmeraMs = 60000;
                                                            setTimer();
                                                            // Starts the countdown display right away instead of
                                                            // waiting for the next onResume.
                                                            promeveriPreostaloVreme();
                                                            break;
                                                        case 1:
                                                            trajanjeTajmeraMs = 600000;
                                                            setTimer();
                                                            promeveriPreostaloVreme();
                                                            break;
                                                        case 2:
                                                            trajanjeTajmeraMs = 1800000;
                                                            setTimer();
                                                            promeveriPreostaloVreme();
                                                            break;
                                                        case 3:
                                                            trajanjeTajmeraMs = 3600000;
                                                            setTimer();
                                                            promeveriPreostaloVreme();
                                                            break;
                                                        case 4:
                                                            trajanjeTajmeraMs = 18000000;
                                                            setTimer();
                                                            promeveriPreostaloVreme();
                                                            break;
                                                        case 5:
                                                            trajanjeTajmeraMs = 36000000;
                                                            setTimer();
                                                            promeveriPreostaloVreme();
                                                            break;
                                                    }
                                                    // Returning true accepts the selection in the
                                                    // dialog.
                                                    return true;
                                                }
                                            })
                                            .positiveText(R.string.set_timer)
                                            .negativeText(R.string.progress_dialog_cancel)
                                            .show();
                                }
                            })
                        .show();

                } else

                {
                    // Shown directly when no timer is active. The item-to-duration mapping below
                    // matches the one in the cancel path above.
                    new MaterialDialog.Builder(ButtonActivity.this)
                            .title(R.string.timer_title)
                            .items(R.array.items)
                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    Log.i("Timer", String.valueOf(which));
                                    // Same mapping as above: 0 is 60000 ms and 5 is 36000000 ms.
                                    // Each case sets the duration before setTimer reads it.
                                    switch (which) {
                                        case 0:
                                            trajanjeTajmeraMs = 60000;
                                            setTimer();
                                            promeveriPreostaloVreme();
                                            break;
                                        case 1:
                                            trajanjeTajmeraMs = 600000;
                                            setTimer();
                                            promeveriPreostaloVreme();
                                            break;
                                        case 2:
                                            trajanjeTajmeraMs = 1800000;
                                            setTimer();
                                            promeveriPreostaloVreme();
                                            break;
                                        case 3:
                                            trajanjeTajmeraMs = 3600000;
                                            setTimer();
                                            promeveriPreostaloVreme();
                                            break;
                                        case 4:
                                            trajanjeTajmeraMs = 18000000;
                                            setTimer();
                                            promeveriPreostaloVreme();
                                            break;
                                        case 5:
                                            trajanjeTajmeraMs = 36000000;
                                            setTimer();
                                            promeveriPreostaloVreme();
                                            break;
                                    }
                                    return true;
                                }
                            })
                            .positiveText(R.string.set_timer)
                            .negativeText(R.string.progress_dialog_cancel)
                            .show();
                }


            }
        });

        authorText = findViewById(R.id.autorText);

        // Author and title come from the intent's position, but the click below opens
        // WebAddressURL at Index.
        authorText.setText(AuthorName[titleTMPindex]);
        authorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = WebAddressURL[Index];
                if (!((url.startsWith("http://")) || (url.startsWith("https://")))) {
                    url = "http://" + url;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        });

        License = findViewById(R.id.license);
        // Each check is an independent if on an exact string. The last one that matches sets the
        // image, and an entry matching none keeps the layout's default image.
        if (license[Index].equals("CC BY-SA 3.0")){
            License.setImageResource(R.drawable.cc_by_sa_3_0);
        }
        if (license[Index].equals("CC BY 3.0")){
            License.setImageResource(R.drawable.cc_by_3_0);
        }

        if (license[Index].equals("\u00a9 All Rights Reserved")) {
            License.setImageResource(R.drawable.ars);
        }
        if (license[Index].equals("(CC0 1.0)")) {
            License.setImageResource(R.drawable.cc0_1_0);
        }
        if (license[Index].equals("CC BY 2.0")){
            License.setImageResource(R.drawable.cc_by_2_0);
        }
        if (license[Index].equals("CC BY 4.0")){
            License.setImageResource(R.drawable.cc_by_4_0);
        }
        // "1.0" and "Public Domain" both reuse the CC0 badge drawable.
        if (license[Index].equals("1.0")) {
            License.setImageResource(R.drawable.cc0_1_0);
        }
        if (license[Index].equals("Public Domain")) {
            License.setImageResource(R.drawable.cc0_1_0);
        }

        License.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same scheme handling as the author link. The single-space check lets an entry
                // opt out of opening anything.
                String url = URLLicense[Index];
                if (!url.equals(" ")) {
                    if (!((url.startsWith("http://")) || (url.startsWith("https://")))) {
                        url = "http://" + url;
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
            }
        });
        // Looked up last. onResume, which runs after onCreate, may start the refresh loop that
        // writes to this view.
        timerToolBar = findViewById(R.id.timerToolBar);
    }

    /**
     * Persists the timer state and schedules a broadcast to AlarmBroadcastReceiver at now +
     * trajanjeTajmeraMs. Preferences hold the active flag, the due time as a decimal string, an
     * incremented timer index and the sound number (Index + 1, matching the "sound" resource
     * numbering).
     */
    public void setTimer() {
        // Each field goes out in its own apply. The active flag is written before the due time,
        // and promeveriPreostaloVreme depends on both being present.
        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, true).apply();
        sp.edit().putBoolean(Staticke.FINISHED,false).apply();
        // The stored counter starts at 1 when absent, so the first timer gets index 2. Each set or
        // cancel raises it by one.
        int indeksaktivnogTimera = sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1);
        indeksaktivnogTimera++;

        // Due time is stored as a decimal string. For example, 1000000 now plus 600000 gives
        // "1600000". The alarm below is set from a second clock read, so the two can differ by a
        // few milliseconds.
        sp.edit().putString(Staticke.KLJUC_VREME_ZAKAZIVANJA_MS, String.valueOf(System.currentTimeMillis() + trajanjeTajmeraMs)).apply();
        sp.edit().putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, indeksaktivnogTimera).apply();
        // Stores the one-based sound number, matching the "sound" resource naming. Index 0 is
        // stored as "1".
        sp.edit().putString(Staticke.KLJUC_ZVUK_ZA_PUSTANJE, String.valueOf(Index + 1)).apply();

        Intent intent = new Intent(this, AlarmBroadcastReceiver.class);
        // The "indeks_aktivnog" extra ties this broadcast to the counter value stored just above.
        intent.putExtra("POZICIJA", 3);
        intent.putExtra("indeks_aktivnog", indeksaktivnogTimera);
        // Using the timer index as the request code gives each timer its own PendingIntent.
        // FLAG_CANCEL_CURRENT replaces any existing one with the same code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), indeksaktivnogTimera, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires at a wall-clock time and can wake the device. The time is now plus the
        // chosen duration.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + trajanjeTajmeraMs, pendingIntent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the one-second countdown only when a timer is persisted as active. onStop
        // removes the tick chain when the screen leaves view.
        if (sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)) {

            promeveriPreostaloVreme();
        }
    }

    @Override
    protected void onStop() {
        // Stops the self-rescheduling refresh, so no ticks run while the activity is not visible.
        if (hn != null && rn != null) hn.removeCallbacks(rn);

        super.onStop();
    }


    /**
     * Each call redraws the remaining time once, when a timer is active, and then schedules itself
     * again one second later on the main thread. The chain keeps going until onStop or the next
     * call removes the pending runnable.
     */
    public void promeveriPreostaloVreme() {
        if (sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)) {

            // The fallback is not numeric, so this parse relies on setTimer having stored the due
            // time together with the active flag. If the key were absent while the flag is true,
            // parseLong would throw.
            long vremeZakazivanja = Long.parseLong(sp.getString(Staticke.KLJUC_VREME_ZAKAZIVANJA_MS, "KLJUC_VREME_ZAKAZIVANJA_MS"));

            System.out.println(vremeZakazivanja);
            System.out.println(System.currentTimeMillis());
            // A negative value means the due time has passed. The display is then left as it was,
            // but the tick below is still rescheduled.
            long preostaloVreme = vremeZakazivanja - System.currentTimeMillis();

            if (preostaloVreme >= 0) {
                System.out.println(String.valueOf(preostaloVreme));

                // Splits the milliseconds into hours, minutes within the hour and seconds within
                // the minute. For example, 3723000 ms gives 1 h, 62 − 60 = 2 min and 3723 − 3720 =
                // 3 s, so the text is "01:02:03". Hours above 99 would print more than two digits.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(preostaloVreme),
                        TimeUnit.MILLISECONDS.toMinutes(preostaloVreme) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(preostaloVreme)),
                        TimeUnit.MILLISECONDS.toSeconds(preostaloVreme) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(preostaloVreme)));

                System.out.println(hms);

                timerToolBar.setVisibility(View.VISIBLE);
                timerToolBar.setText(hms);
                // Also writes MainActivity's static toolbar text, so both screens show the same
                // countdown.
                MainActivity.timerTB.setVisibility(View.VISIBLE);
                MainActivity.timerTB.setText(hms);

            }
        }
        // A call from a timer dialog or onResume replaces any tick still pending, so the chain
        // stays single and onStop can end it.
        if (hn != null && rn != null) hn.removeCallbacks(rn);
        // A new Handler is bound to the calling thread's looper, which is the main thread for
        // every caller here.
        hn = new Handler();
        rn = new Runnable() {
            @Override
            public void run() {
                promeveriPreostaloVreme();
            }
        };
        // A one-second delay gives a once-a-second refresh. The runnable calls this method again,
        // which continues the chain.
        hn.postDelayed(rn, 1000);
    }

    /**
     * Shows or hides the countdown views on both screens from the persisted active flag. It does
     * not change the text.
     */
    private void UpdateInterface() {
        timerAktivan = sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false);
        if (timerAktivan) {
            timerToolBar.setVisibility(View.VISIBLE);

            MainActivity.timerTB.setVisibility(View.VISIBLE);

        } else {
            timerToolBar.setVisibility(View.GONE);
            MainActivity.timerTB.setVisibility(View.GONE);
            // The finished indicator on MainActivity is only hidden here, on the inactive path.
            MainActivity.timerFinish.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the active and finished flags and raises the stored timer index. After this, the
     * index no longer matches the "indeks_aktivnog" extra of the broadcast scheduled earlier.
     */
    public void cancelTimer() {
        sp.edit().putBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false).apply();
        sp.edit().putBoolean(Staticke.FINISHED,false).apply();
        Log.i("Timer", String.valueOf(sp.getBoolean(Staticke.KLJUC_TIMER_AKTIVAN, false)));
        // Uses the same default of 1 as setTimer. The raised value is written both to preferences
        // and to the static field.
        indeksaktivnogTimera = sp.getInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, 1);
        indeksaktivnogTimera++;

        sp.edit().putInt(Staticke.KLJUC_INDEKS_AKTIVNOG_TIMERA, indeksaktivnogTimera).apply();
        // Releases the shared player and clears it to null, so later code sees no active playback.
        if (MediaPlayerClass.globalniPlayer !=null ) {
            MediaPlayerClass.globalniPlayer.release();
            MediaPlayerClass.globalniPlayer = null;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_button, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate goes to the parent activity declared for this screen.
        // super still runs afterwards for every item.
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needed by the View.OnClickListener interface. Every button here uses its own anonymous
     * listener, so this body stays empty.
     */
    @Override

    public void onClick(View v) {
    }

    //Ovo je setovanje ringtona
    public void postaviRingtone(final int pozicija) {
        // The copy target is a fixed folder at the external storage root. mkdirs returns false
        // when the folder already exists, and that result is ignored.
        final File sdCard = Environment.getExternalStorageDirectory();
        final File dir = new File(sdCard.getAbsolutePath() + "/Sound Board Sounds");
        dir.mkdirs();
        try {
            // File name is the sound's title plus ".mp3", so installing the same sound again
            // overwrites the earlier copy.
            File k = new File(dir, title[pozicija] + ".mp3");
            OutputStream output = new FileOutputStream(k);
            // Resource names are one-based. Position 0 loads "sound1" and position 9 loads
            // "sound10". If no such raw resource exists, getIdentifier returns 0 and
            // openRawResource throws, which lands in the silent catch.
            String zvuciID = "sound" + (pozicija + 1);
            int resID = this.getResources().getIdentifier(zvuciID, "raw", Identifikatori.packagenameId);
            InputStream in = this.getResources().openRawResource(resID);
            // Streams are closed by hand after the copy. An exception during the copy skips the
            // closes and goes straight to the catch.
            copyFile(in, output);
            in.close();
            output.flush();
            output.close();

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title[pozicija]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            // The row is flagged as ringtone, notification, alarm and music, so it shows up in
            // every system tone picker.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            // Picks the internal or external audio table from the file's path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            // Deletes any earlier row for the same path before inserting. Without this, repeated
            // installs would leave duplicate rows for one file.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
            Uri newUri = getContentResolver().insert(uri, values);
            // Writing the default ringtone needs permission to modify system settings. If it
            // throws, the toast and ad step below are skipped.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);

            final Toast toast = Toast.makeText(getApplicationContext(), title[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_ringtone), Toast.LENGTH_SHORT);
            toast.show();
            // Cancels the short toast after 1000 ms, so it disappears sooner than its normal
            // length.
            Handler hn = new Handler();
            hn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 1000);
            // Throttles interstitials to one per 80000 ms. For example, with the last show at
            // 1000000 and now at 1085000, the gap of 85000 passes, the ad is requested and 1085000
            // is stored. A missing or non-numeric stored value makes parseLong throw, which the
            // catch below absorbs.
            Long vremeSpama = Long.parseLong(sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, "COMMERCIAL_SPAM_TIMER"));
            if (System.currentTimeMillis() - vremeSpama > 80000) {//80sec
                MainActivity.instanca.CallInterstitial(InterstitialLocation.INTERSTITIAL_ON_SHARE, this);
                sp.edit().putString(Staticke.COMMERCIAL_SPAM_TIMER, String.valueOf(System.currentTimeMillis())).apply();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies until read returns -1, writing only the bytes actually read each pass. The caller
     * owns both streams and closes them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // 1048576 bytes is a 1 MiB buffer, reused for every read.
        byte[] buffer = new byte[1048576];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Same copy, replace-row and insert sequence as postaviRingtone, but it sets the default alarm
     * sound and keeps the new row in the newUri field.
     */
    public void postaviAlarmTone(final int pozicija) {
        final File sdCard = Environment.getExternalStorageDirectory();
        final File dir = new File(sdCard.getAbsolutePath() + "/Sound Board Sounds");
        dir.mkdirs();
        try {
            File k = new File(dir, title[pozicija] + ".mp3");
            OutputStream output = new FileOutputStream(k);
            String zvuciID = "sound" + (pozicija + 1);
            int resID = this.getResources().getIdentifier(zvuciID, "raw", Identifikatori.packagenameId);
            InputStream in = this.getResources().openRawResource(resID);
            copyFile(in, output);
            in.close();
            output.flush();
            output.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title[pozicija]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
            newUri = getContentResolver().insert(uri, values);
            // TYPE_ALARM changes only the default alarm sound. Ringtone and notification defaults
            // stay as they are.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);
            final Toast toast = Toast.makeText(getApplicationContext(), title[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_alarm), Toast.LENGTH_SHORT);
            toast.show();
            Handler hn = new Handler();
            hn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            }, 1000);
            Long vremeSpama = Long.parseLong(sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, "COMMERCIAL_SPAM_TIMER"));
            if (System.currentTimeMillis() - vremeSpama > 80000) {
                MainActivity.instanca.CallInterstitial(InterstitialLocation.INTERSTITIAL_ON_SHARE, this);
                sp.edit().putString(Staticke.COMMERCIAL_SPAM_TIMER, String.valueOf(System.currentTimeMillis())).apply();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same sequence as postaviRingtone for the default notification sound. Here a failed copy
     * returns early, before any media store or settings change.
     */
    public void postaviNotificationTone(final int pozicija) {
        PomPozicijaNotifikacija = pozicija;
        final File sdCard = Environment.getExternalStorageDirectory();
        final File dir = new File(sdCard.getAbsolutePath() + "/Sound Board Sounds");
        dir.mkdirs();
        try {
            File k = new File(dir, title[pozicija] + ".mp3");
            OutputStream output = new FileOutputStream(k);
            // The inner try stops the method on any copy failure, so no media row is created for a
            // partial or missing file.
            try {
                String zvuciID = "sound" + (pozicija + 1);
                int resID = this.getResources().getIdentifier(zvuciID, "raw", Identifikatori.packagenameId);
                InputStream in = this.getResources().openRawResource(resID);
                copyFile(in, output);
                in.close();
                output.flush();
                output.close();
            } catch (Exception e) {
                // The output stream is not closed on this path.
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title[pozicija]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, "");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
            // Same delete-then-insert on the file path as the other installers, so one path keeps
            // a single row.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
            newUri = getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);
            // Both branches show the same long toast and cancel it after 1000 ms. They differ only
            // in their log output.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && uRedjajSaKarticom) {
                Log.i("sound", "KitKat i na gore");
                try {
                    Log.i("sound", "prvi if");
                    final Toast toast = Toast.makeText(getApplicationContext(), title[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG);
                    toast.show();
                    Handler hn = new Handler();
                    hn.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 1000);

                    // Logs the table URI used for the insert, not the new row.
                    Log.i("zasmssound", uri.toString());
                } catch (Exception e) {
                }
            } else {
                Log.i("sound", "Manji sistem od Kitkat");

                final Toast toast = Toast.makeText(getApplicationContext(), title[pozicija] + " " + getApplicationContext().getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG);
                toast.show();
                Handler hn = new Handler();
                hn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 1000);

            }
            // Same 80-second interstitial throttle as the other installers. It is reached only if
            // the settings write did not throw.
            Long vremeSpama = Long.parseLong(sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, "COMMERCIAL_SPAM_TIMER"));
            if (System.currentTimeMillis() - vremeSpama > 80000) {
                MainActivity.instanca.CallInterstitial(InterstitialLocation.INTERSTITIAL_ON_SHARE, this);
                sp.edit().putString(Staticke.COMMERCIAL_SPAM_TIMER, String.valueOf(System.currentTimeMillis())).apply();
            }
        } catch (Exception e) {

        }
    }

    /**
     * notifDijalog must be assigned before this call, since show is called on it directly.
     */
    public void UpaliDijalog() {
        notifDijalog.show();
    }

    /**
     * Reads a file from the app's private storage into a string, decoded with the platform default
     * charset.
     */
    public String read(String fileName) {
        String content = "";
        try {


            FileInputStream fis = openFileInput(fileName);

            // The buffer is sized from available(), which for a local file is its remaining
            // length. The loop reads until end of stream.
            byte[] input = new byte[fis.available()];
            while (fis.read(input) != -1) {
            }
            fis.close();

            // Reached only after a full read. Any exception skips the append, and the method
            // returns content without the file's text.
            content += new String(input);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        return content;

    }
    /**
     * Saves the position first, because the picked contact arrives later in onActivityResult,
     * which receives no position.
     */
    public void postaviKontaktRingtone(final int pozicija) {
        indekszvukaZaKontaktRingtone = pozicija;
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Opens the system contact picker. The chosen contact's URI comes back as the result data
        // under RINGTONE_CONTACT.
        startActivityForResult(intent, RINGTONE_CONTACT);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (RINGTONE_CONTACT):

                // A cancelled pick returns another result code and changes nothing, not even the
                // ad throttle.
                if (resultCode == RESULT_OK) {

                    Uri contactData = data.getData();
                    // The last path segment of the picked contact URI is its id. It is written
                    // into the update values below as the raw contact id.
                    String contactId = contactData.getLastPathSegment();

                    final File sdCard = Environment.getExternalStorageDirectory();
                    final File dir = new File(sdCard.getAbsolutePath() + "/Sound Board Sounds");
                    dir.mkdirs();
                    try {
                        // Same file naming and raw resource lookup as the other installers, using
                        // the position saved before the pick.
                        File k = new File(dir, title[indekszvukaZaKontaktRingtone] + ".mp3");
                        // Writes the sound file first, overwriting any earlier copy, so the row
                        // registered below records its real size.
                        OutputStream output = new FileOutputStream(k);
                        String zvuciID = "sound" + (indekszvukaZaKontaktRingtone + 1);
                        int resID = this.getResources().getIdentifier(zvuciID, "raw", Identifikatori.packagenameId);
                        InputStream in = this.getResources().openRawResource(resID);
                        copyFile(in, output);
                        in.close();
                        output.flush();
                        output.close();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                        values.put(MediaStore.MediaColumns.TITLE, title[indekszvukaZaKontaktRingtone]);
                        // Unlike the other installers, this row gets a concrete MIME type, a size,
                        // the app name as artist and IS_MUSIC false.
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                        values.put(MediaStore.MediaColumns.SIZE, k.length());
                        values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                        values.put(MediaStore.Audio.Media.IS_ALARM, true);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

                        // Replaces any earlier row for this path, so the contact points at a
                        // single current row.
                        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
                        Uri newUri = getContentResolver().insert(uri, values);

                        String[] PROJECTION = new String[]{
                                ContactsContract.Contacts._ID,
                                ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER,};
                        // Queries the picked contact for its id and display name. The name is used
                        // only in the toast.
                        Cursor c = getContentResolver().query(contactData, PROJECTION, null, null, null);

                        // An empty cursor skips the update and the toast. close below still runs
                        // unless something above threw.
                        if (c.moveToFirst()) {
                            String name = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                            // Builds the contact's URI from the queried _ID and writes
                            // CUSTOM_RINGTONE there. Only this contact changes; the device default
                            // ringtone does not.
                            Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                            ContentValues contactValues = new ContentValues();
                            // Stores the inserted media row's URI as text. If the insert returned
                            // null, this call throws and lands in the catch.
                            contactValues.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                            contactValues.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
                            getContentResolver().update(contactUri, contactValues, null, null);
                            Toast.makeText(getApplicationContext(), title[indekszvukaZaKontaktRingtone] + " " + getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone) + " " + getApplicationContext().getResources().getString(R.string.for_contact) + " " + name, Toast.LENGTH_LONG).show();
                        }
                        c.close();
                    } catch (Exception e) {

                    }



                    // Runs after the try, so the 80-second throttle and ad request happen even
                    // when setting the contact ringtone failed.
                    Long vremeSpama = Long.parseLong(sp.getString(Staticke.COMMERCIAL_SPAM_TIMER, "COMMERCIAL_SPAM_TIMER"));
                    if (System.currentTimeMillis() - vremeSpama > 80000) {//80sec
                        MainActivity.instanca.CallInterstitial(InterstitialLocation.INTERSTITIAL_ON_SHARE, this);
                        sp.edit().putString(Staticke.COMMERCIAL_SPAM_TIMER, String.valueOf(System.currentTimeMillis())).apply();
                    }

                }

                break;
        }

    }



}
