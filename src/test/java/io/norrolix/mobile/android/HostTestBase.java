/*
 * Shared fixture for the connection tests. Before each test, a DesktopHost answers on a free port
 * from a fresh temporary folder, and the JVM's HTTP proxy points at it. After each test, the host
 * stops and every proxy property is cleared. Tests choose the answers by writing files into the
 * folder, then drive the connection screen through the helpers and poll the main looper with
 * await.
 */
package io.norrolix.mobile.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.BrowserApp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.microsoft.appcenter.AppCenter;

import host.DesktopHost;

import io.norrolix.mobile.android.full.download.x86.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the desktop host stand-in on a free port, with the JVM's proxy pointed at it, and drives the
 * connection screen as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

    /**
     * The tab URLs of SESSION, in order, for comparison with the restored tab list.
     */
    static final List<String> TABS = Arrays.asList("http://one.example/", "http://two.example/", "http://three.example/");
    /**
     * A complete session: a start page, three tabs, two cookies with different host-only, secure
     * and same-site flags, two bookmarks and two history entries.
     */
    static final String SESSION = """
            {"startPage": "http://start.example/",
             "tabUrls": ["http://one.example/", "http://two.example/", "http://three.example/"],
             "cookies": [
               {"name": "a", "value": "1", "domain": "one.example", "path": "/", "hostOnly": true,
                "httpOnly": false, "secure": false, "sameSite": "lax", "expirationDate": 1900000000},
               {"name": "b", "value": "2", "domain": "two.example", "path": "/", "hostOnly": false,
                "httpOnly": true, "secure": true, "sameSite": "no_restriction", "expirationDate": 1900000000}],
             "bookmarks": [{"url": "http://bm1.example/", "title": "First"}, {"url": "http://bm2.example/", "title": "Second"}],
             "history": [{"url": "http://h1.example/", "title": "H1"}, {"url": "http://h2.example/", "title": "H2"}]}
            """;

    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so no answer file
     * outlives its test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    DesktopHost host;
    BrowserApp app;

    @Before
    public void startHost() throws IOException {
        // Port 0 makes the host pick a free port, which getPort then reports.
        host = new DesktopHost(0, folder.getRoot().toPath());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getPort()));
        // Keeps AppCenter from making network requests during tests.
        AppCenter.setNetworkRequestsAllowed(false);
        app = (BrowserApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopHost() {
        host.stop();
        // System properties are JVM-wide, so every proxy key (HTTP, HTTPS and SOCKS) is cleared to
        // keep one test's proxy out of the next.
        for (String property : new String[] {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort",
                "socks.proxyHost", "socks.proxyPort", "socksProxyHost", "socksProxyPort"}) {
            System.clearProperty(property);
        }
    }

    /**
     * The file name is the name of the answer, such as load or user-info; the host itself writes
     * save.
     */
    void serve(String name, String content) throws IOException {
        Files.write(folder.getRoot().toPath().resolve(name), content.getBytes(StandardCharsets.UTF_8));
    }

    void serveSession() throws IOException {
        serve("load", SESSION);
        serve("user-info", "{\"userId\": \"user-42\"}");
    }

    static NorrolixConnectionActivity start(Intent intent) {
        return Robolectric.buildActivity(NorrolixConnectionActivity.class, intent).setup().get();
    }

    /**
     * Types into both fields, then clicks connect as a user would.
     */
    static void connect(NorrolixConnectionActivity activity, String ip, String port) {
        ((EditText) activity.findViewById(R.id.edtIp)).setText(ip);
        ((EditText) activity.findViewById(R.id.edtPort)).setText(port);
        activity.findViewById(R.id.btnLaunchBrowser).performClick();
    }

    static String text(NorrolixConnectionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Idles the main looper, where Volley delivers, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // A 20 s deadline makes the wait fail the test instead of hanging.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the main looper's due tasks, where Volley posts its responses, then sleeps 20
            // ms so background threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Intent awaitStarted(NorrolixConnectionActivity activity) {
        // Peeks first so the wait doesn't consume the intent, then takes it off the queue.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a dialog other than the one showing before, and returns its message. */
    static Dialog awaitDialog(Dialog before) {
        // Compares by identity, so an earlier dialog that is still the latest one doesn't count.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        // AlertDialog puts its message text in the view with the id android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
