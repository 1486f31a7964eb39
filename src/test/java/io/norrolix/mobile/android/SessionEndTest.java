/*
 * Tests the save that happens when the user comes back to the connection screen after browsing.
 * The restarted screen posts the history, the bookmarks and the tabs to the host, which writes the
 * body to a file named save. A failed save must show a dialog whose Yes button tries again.
 */
package io.norrolix.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.MainActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import host.DesktopHost;

import io.norrolix.mobile.android.full.download.x86.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SessionEndTest extends HostTestBase {

    /**
     * The file that the host writes each save body to.
     */
    private Path saved() {
        return folder.getRoot().toPath().resolve("save");
    }

    /** Waits until the host has the save and the task has told the screen, which frees the button. */
    private void awaitSaved(NorrolixConnectionActivity activity) {
        await(() -> Files.exists(saved()) && activity.findViewById(R.id.btnLaunchBrowser).isClickable());
    }

    /** Connects, opens the browser screen and browses to a new page in the first tab. */
    private ActivityController<NorrolixConnectionActivity> browse() throws Exception {
        serveSession();
        ActivityController<NorrolixConnectionActivity> connection = Robolectric.buildActivity(NorrolixConnectionActivity.class).setup();
        connect(connection.get(), "127.0.0.1", String.valueOf(host.getPort()));
        Intent browser = awaitStarted(connection.get());
        // Pausing and stopping the connection screen mirrors the user leaving it for the browser.
        connection.pause().stop();
        Robolectric.buildActivity(MainActivity.class, browser).setup();
        WebView tab = app.tabsManager.getCurrentTab();
        // A finished page load in the first tab adds a history entry and replaces that tab's URL.
        shadowOf(tab).getWebViewClient().onPageFinished(tab, "http://new.example/");
        return connection;
    }

    @Test
    public void comingBackSavesHistoryBookmarksAndTabsToTheHost() throws Exception {
        // Restarting the stopped screen is what triggers the save.
        awaitSaved(browse().restart().start().resume().get());

        JSONObject body = new JSONObject(Files.readString(saved()));
        JSONArray history = body.getJSONArray("history");
        // The two served entries plus the new page make three, with the new one last.
        assertEquals(3, history.length());
        assertEquals("http://new.example/", history.getJSONObject(2).getString("url"));
        assertEquals("http://bm2.example/", body.getJSONArray("bookmarks").getJSONObject(1).getString("url"));
        // The first tab now holds the new page, and the other two are unchanged.
        assertEquals(new JSONArray(Arrays.asList("http://new.example/", TABS.get(1), TABS.get(2))).toString(),
                body.getJSONArray("tabUrls").toString());
    }

    @Test
    public void aFailedSaveShowsTheDialogWhoseYesTriesAgain() throws Exception {
        ActivityController<NorrolixConnectionActivity> connection = browse();
        int port = host.getPort();
        // With the host stopped, the POST can't connect, so the save fails.
        host.stop();
        connection.restart().start().resume();
        Dialog failed = awaitDialog(null);
        assertEquals(connection.get().getString(R.string.savingErrorMessages), message(failed));

        // The new host takes the old port, because the proxy properties still name it.
        host = new DesktopHost(port, folder.getRoot().toPath());
        ((AlertDialog) failed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(connection.get());
    }
}
