/*
 * Tests that a scanned code, or an opened link carrying a list of addresses, connects to the
 * address that answers, and that malformed codes only show a toast. A scan is simulated by taking
 * the scanner intent and feeding back a successful result.
 */
package io.norrolix.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.android.Intents;

import io.norrolix.mobile.android.full.download.x86.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QrCodeTest extends HostTestBase {

    /** 127.0.0.2 is this machine too, but the stand-in listens on 127.0.0.1 alone. */
    private String link() {
        return "norrolix://connect?ip=127.0.0.2,127.0.0.1&port=" + host.getPort();
    }

    private static void scan(NorrolixConnectionActivity activity, String contents) {
        activity.findViewById(R.id.btnQrCode).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Starting for a result also records a plain start; taking it off keeps later
        // started-activity checks to what follows the scan.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // Hands back the scanned text under the scanner library's result extra, as a successful
        // scan would.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, contents));
    }

    private void assertConnected(NorrolixConnectionActivity activity) {
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        // The fields end up holding the address and port that answered.
        assertEquals("127.0.0.1", text(activity, R.id.edtIp));
        assertEquals(String.valueOf(host.getPort()), text(activity, R.id.edtPort));
        assertEquals(TABS, app.tabList.getUrls());
    }

    @Test
    public void aScannedCodeConnectsToTheAddressThatAnswers() throws Exception {
        serveSession();
        NorrolixConnectionActivity activity = start(null);
        scan(activity, link());
        assertConnected(activity);
    }

    @Test
    public void aNorrolixLinkOpensTheAppAndConnects() throws Exception {
        serveSession();
        assertConnected(start(new Intent(Intent.ACTION_VIEW, Uri.parse(link()))));
    }

    @Test
    public void otherCodesShowTheToastAndConnectNowhere() throws Exception {
        serveSession();
        NorrolixConnectionActivity activity = start(null);
        String port = "&port=" + host.getPort();
        // Each of these must be rejected: the wrong scheme, a missing ip and a missing port.
        for (String code : new String[] {"http://connect?ip=127.0.0.1" + port, "norrolix://connect" + port, "norrolix://connect?ip=127.0.0.1"}) {
            // Resetting makes the latest toast this scan's own.
            ShadowToast.reset();
            scan(activity, code);
            assertEquals("Not a Nimbus QR code", ShadowToast.getTextOfLatestToast());
        }
        // One idle pass runs before the checks that no dialog and no activity appeared.
        await(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
