/*
 * Boots the app in Robolectric the way a launch or a link would, then waits briefly for the
 * connection screen to move on. It then prints the visible text of whichever screen is up, plus
 * any dialog that is showing, and renders that screen to a PNG. Native graphics mode makes drawing
 * produce real pixels.
 */
package io.norrolix.mobile.android;

import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.MainActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.microsoft.appcenter.AppCenter;

import host.DesktopHost;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: starts the app under Robolectric as a user opens it, prints what the screen shows and
 * saves a screenshot to target/screenshot.png. The desktop host stand-in runs in process on -Dport
 * (a free one by default), answering from -Dfolder, and the JVM's proxy points at it.
 * mvn -q test -Dtest=StartApp [-Dport=8099 -Dfolder=example/host -Dlink='norrolix://connect?ip=127.0.0.1&port=8099']
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        String folder = System.getProperty("folder", "");
        // With no folder given, a new empty temporary directory is used, so the host has no
        // answers to serve.
        Path answers = folder.isEmpty() ? Files.createTempDirectory("host") : Paths.get(folder);
        // Integer.getInteger reads the port system property; the default, 0, picks a free port.
        DesktopHost host = new DesktopHost(Integer.getInteger("port", 0), answers);
        // As in HostTestBase, the JVM's HTTP proxy is pointed at the host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(host.getPort()));
        AppCenter.setNetworkRequestsAllowed(false);

        String link = System.getProperty("link", "");
        // Without a link, the screen opens as if from the launcher, with no intent.
        Intent intent = link.isEmpty() ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        NorrolixConnectionActivity connection = Robolectric.buildActivity(NorrolixConnectionActivity.class, intent).setup().get();
        // A link gets 15 s, enough for a connect; without one, 2 s only lets the screen settle.
        long end = System.currentTimeMillis() + (link.isEmpty() ? 2000 : 15000);
        HostTestBase.await(() -> System.currentTimeMillis() > end || shadowOf(connection).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null);
        // Takes the started intent, if there is one; only a browser start replaces the shown
        // screen, so any other start leaves the connection screen shown.
        Intent started = shadowOf(connection).getNextStartedActivity();
        Activity shown = connection;
        if (started != null && MainActivity.class.getName().equals(started.getComponent().getClassName())) {
            shown = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        View screen = shown.getWindow().getDecorView();
        print(screen, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // The bitmap matches the window's size, so the whole screen is captured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and PNG ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        host.stop();
    }

    /** Prints each shown view that has a text, a hint, a label or an error. */
    private static void print(View view, String indent) {
        // A hidden view also ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            append(line, "text", text.getText());
            append(line, "hint", text.getHint());
            append(line, "error", text.getError());
        }
        append(line, "label", view.getContentDescription());
        if (line.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + line);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children print at the same indent, so the output is a flat list.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static void append(StringBuilder line, String name, CharSequence value) {
        // Null or empty values add nothing, so views without any text don't print.
        if (value != null && value.length() > 0) {
            line.append(' ').append(name).append("=\"").append(value).append('"');
        }
    }
}
