/*
 * Robolectric tests that drive the app the way a user does. openSoundScreen builds the launcher,
 * clicks a list row, and builds ButtonActivity from exactly the intent that click started; the
 * other test classes reuse it. The tests cover the number of rows, the title, author and license
 * badge shown for a sound, the up arrow back to the launcher, the addresses opened from author and
 * badge, and read() on private files.
 */
package com.oblato.coolsounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the launcher and taps the sound at that position, as a user would. */
    static ButtonActivity openSound(int position) {
        return openSoundScreen(position).get();
    }

    static ActivityController<ButtonActivity> openSoundScreen(int position) {
        // setup runs create, start and resume, so the list adapter and the static views exist
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.listaZvuka)).performItemClick(position);
        // getNextStartedActivity takes the intent the row click queued, carrying the tapped
        // position as its extra.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ButtonActivity.class, started).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherListsSoundsAndOpensTheTappedOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One row per entry of ButtonActivity.title, so 56 sounds.
        assertEquals(56, ((ListView) main.findViewById(R.id.listaZvuka)).getAdapter().getCount());

        // Position 2 is the third sound, titled "Away", which the other test classes also use.
        ButtonActivity screen = openSound(2);
        assertEquals(2, ButtonActivity.Index);
        assertEquals("Away", text(screen, R.id.titleDrugaStrana));
        assertEquals("FreeSongsToUse", text(screen, R.id.autorText));
        ImageView badge = screen.findViewById(R.id.license);
        assertEquals(R.drawable.cc_by_3_0, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    /** Robolectric leaves Activity.navigateUpTo unimplemented; this one starts the up intent. */
    @Implements(NavUtils.class)
    public static class ShadowNavUtils {
        @Implementation
        public static void navigateUpTo(Activity activity, Intent upIntent) {
            activity.startActivity(upIntent);
        }
    }

    @Test
    @Config(shadows = ShadowNavUtils.class)
    public void upArrowReturnsToMainActivity() {
        ButtonActivity screen = openSound(2);
        // android.R.id.home is the action bar's up arrow.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void authorAndBadgeOpenTheirPagesWithHttpAddedToBareHosts() {
        ButtonActivity screen = openSound(19);
        screen.findViewById(R.id.autorText).performClick();
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, author.getAction());
        assertEquals("http://soundcloud.com/aperio", author.getDataString());

        screen.findViewById(R.id.license).performClick();
        Intent license = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, license.getAction());
        assertEquals("http://creativecommons.org/licenses/by/3.0", license.getDataString());
    }

    @Test
    public void readGivesAPrivateFilesTextOrEmpty() throws Exception {
        ButtonActivity screen = openSound(0);
        try (FileOutputStream out = screen.openFileOutput("note.txt", Activity.MODE_PRIVATE)) {
            out.write("saved text".getBytes("UTF-8"));
        }
        assertEquals("saved text", screen.read("note.txt"));
        // A file that doesn't exist yields an empty string rather than null or an exception.
        assertEquals("", screen.read("missing.txt"));
    }
}
