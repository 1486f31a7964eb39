/*
 * End-to-end tests of the connection screen against the in-process desktop host. A served session
 * must be taken over into the browser, invalid fields must stop before any network work, and host
 * failures must appear as dialogs. Each test types an address and a port, clicks connect, then
 * waits on the main looper for a started activity or a new dialog.
 */
package io.norrolix.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.MainActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.CookieManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.microsoft.appcenter.utils.context.UserIdContext;

import io.norrolix.mobile.android.full.download.x86.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ConnectTest extends HostTestBase {

    @Test
    public void connectTakesTheDesktopSessionOverAndOpensTheBrowser() throws Exception {
        serveSession();
        NorrolixConnectionActivity activity = start(null);
        String port = String.valueOf(host.getPort());
        connect(activity, "127.0.0.1", port);

        // Once the browser has been started, the session checked below has been applied.
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        // The proxy properties hold the connected address and port.
        assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
        assertEquals(port, System.getProperty("http.proxyPort"));
        assertEquals("http://start.example/", app.userPreferences.getHomepage());
        assertEquals(TABS, app.tabList.getUrls());
        assertTrue(CookieManager.getInstance().getCookie("http://one.example/").contains("a=1"));
        // The second cookie is read back over https, which matches its secure flag.
        assertTrue(CookieManager.getInstance().getCookie("https://two.example/").contains("b=2"));
        assertEquals(2, app.bookmarkManager.count());
        // History keeps the served order, so index 1 is the second entry.
        assertEquals("http://h2.example/", app.historyRepository.historyJson().getJSONObject(1).getString("url"));
        assertEquals("user-42", UserIdContext.getInstance().getUserId());

        // A fresh connection screen is prefilled with the last address and port.
        NorrolixConnectionActivity next = start(null);
        assertEquals("127.0.0.1", text(next, R.id.edtIp));
        assertEquals(port, text(next, R.id.edtPort));
    }

    @Test
    public void invalidFieldsShowTheirErrorsAndConnectNowhere() {
        NorrolixConnectionActivity activity = start(null);
        // Each row holds an IP, a port and the expected error: an empty IP, an empty port, and
        // 70000, which is above the 65535 port maximum.
        String[][] cases = {{"", "8080", "IP is required!"}, {"127.0.0.1", "", "Port is required!"}, {"127.0.0.1", "70000", "Invalid Port"}};
        for (String[] field : cases) {
            connect(activity, field[0], field[1]);
            EditText invalid = activity.findViewById(field[0].isEmpty() ? R.id.edtIp : R.id.edtPort);
            assertEquals(field[2], String.valueOf(invalid.getError()));
            // Clearing the error keeps the next case from reading this one's message.
            invalid.setError(null);
        }
        // Idling once lets any queued delivery run before the checks that nothing started.
        await(() -> true);
        // The button stays clickable, so no connect task is running.
        assertTrue(activity.findViewById(R.id.btnLaunchBrowser).isClickable());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPortWhereNothingListensShowsTheCannotConnectDialog() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        NorrolixConnectionActivity activity = start(null);
        connect(activity, "127.0.0.1", String.valueOf(port));
        assertEquals(activity.getString(R.string.canNotConnectPort), message(awaitDialog(null)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLoadThatIsNotJsonOffersToRetryOrToBrowseAnyway() throws Exception {
        serve("load", "not json");
        serve("user-info", "{\"userId\": \"user-42\"}");
        NorrolixConnectionActivity activity = start(null);
        connect(activity, "127.0.0.1", String.valueOf(host.getPort()));
        // Load data that can't be parsed brings up the loading-error dialog; its negative button
        // opens the browser with no tabs.
        Dialog failed = awaitDialog(null);
        assertEquals(activity.getString(R.string.loadingErrorMessage), message(failed));
        ((AlertDialog) failed).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(app.tabList.getUrls().isEmpty());

        connect(activity, "127.0.0.1", String.valueOf(host.getPort()));
        // Passing the old dialog makes the wait skip it and return the new one.
        Dialog failedAgain = awaitDialog(failed);
        // The real session is served before Yes is clicked, so the retry restores the tabs.
        serveSession();
        ((AlertDialog) failedAgain).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals(TABS, app.tabList.getUrls());
    }
}
