/*
 * Runs the connection screen against a served update.json and checks what the update check leaves
 * behind: the snackbar text, the view intent its action starts, and the time stored under "time"
 * in the NorrolixTime preferences. That stored time carries over between starts, so the tests read
 * it or clear it to decide what a later start should do.
 */
package io.norrolix.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;

public class UpdateCheckTest extends HostTestBase {

    private static final int SNACKBAR_TEXT = com.google.android.material.R.id.snackbar_text;

    /**
     * Gives 0 when no time has been stored, which the asserts read as no finished check.
     */
    private long checkTime() {
        return app.getSharedPreferences("NorrolixTime", Context.MODE_PRIVATE).getLong("time", 0);
    }

    /** Starts the connection screen and lets it run two seconds, long enough for a check. */
    private NorrolixConnectionActivity startAndWait() {
        NorrolixConnectionActivity activity = start(null);
        long end = System.currentTimeMillis() + 2000;
        // A fixed wait rather than a condition, because the callers assert that nothing appeared
        // or was stored.
        await(() -> System.currentTimeMillis() > end);
        return activity;
    }

    @Test
    public void aNewVersionShowsTheSnackbarOnceADay() throws Exception {
        serve("update.json", "{\"version\": \"2.6\", \"url\": \"http://download.norrolix.example/app.apk\"}");
        NorrolixConnectionActivity activity = start(null);
        await(() -> activity.findViewById(SNACKBAR_TEXT) != null);
        assertEquals("Update available - v2.6", ((TextView) activity.findViewById(SNACKBAR_TEXT)).getText().toString());
        assertNotEquals(0, checkTime());

        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.norrolix.example/app.apk", download.getDataString());

        // Started just after the first check stored its time, a second screen shows no snackbar
        // even though 2.6 is still served.
        assertNull(startAndWait().findViewById(SNACKBAR_TEXT));
    }

    @Test
    public void theSameVersionShowsNothingAndAnAnswerThatIsNotJsonSavesNoTime() throws Exception {
        SharedPreferences times = app.getSharedPreferences("NorrolixTime", Context.MODE_PRIVATE);
        serve("update.json", "{\"version\": \"2.5\", \"url\": \"http://download.norrolix.example/app.apk\"}");
        NorrolixConnectionActivity activity = start(null);
        await(() -> checkTime() != 0);
        assertNull(activity.findViewById(SNACKBAR_TEXT));

        // Clearing the time lets the next start check again, so the 0 below comes from the HTML
        // answer.
        times.edit().clear().commit();
        serve("update.json", "<html>busy</html>");
        startAndWait();
        assertEquals(0, checkTime());
    }
}
