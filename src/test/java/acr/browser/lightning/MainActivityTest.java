/*
 * Robolectric tests of the browser screen after a session restore. The homepage, three tabs and
 * two bookmarks are seeded into the application object before MainActivity starts. The tests then
 * click through the tab drawer, the popup menu, the bookmark drawer and the wide-screen tab bar.
 * They check the shared tab URL list, the tab count label and the URL that the current WebView's
 * shadow last loaded, so each step's expected list follows from the step before it.
 */
package acr.browser.lightning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.lightning.bookmark.util.FolderUtils;
import acr.browser.lightning.browser.tabs.TabAdapter;
import acr.browser.lightning.database.Bookmark;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.norrolix.mobile.android.HostTestBase;
import io.norrolix.mobile.android.full.download.x86.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.TabSwipeCallback;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * START is the homepage, so new tabs and the home button load it; the other three are the
     * restored tabs, in order.
     */
    private static final String START = "http://start.example/";
    private static final String ONE = "http://one.example/";
    private static final String TWO = "http://two.example/";
    private static final String THREE = "http://three.example/";

    private BrowserApp app;
    private MainActivity activity;

    /** The tabs and bookmarks as the connection restores them, then the browser screen. */
    @Before
    public void restoreSession() {
        // Seeding happens before the activity is built, so MainActivity starts with three tabs and
        // two bookmarks.
        app = (BrowserApp) RuntimeEnvironment.getApplication();
        app.userPreferences.setHomepage(START);
        for (String url : Arrays.asList(ONE, TWO, THREE)) {
            app.tabList.addUrl(url);
        }
        // blockingAwait waits for the insert, so both entries exist before the activity is built.
        app.bookmarkManager.addBookmarkList(Arrays.asList(
                new Bookmark.Entry("http://bm1.example/", "First", 0, FolderUtils.asFolder("")),
                new Bookmark.Entry("http://bm2.example/", "Second", 1, FolderUtils.asFolder("")))).blockingAwait();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View labelled(int label) {
        return labelled(activity.getWindow().getDecorView(), label);
    }

    /**
     * Finds views whose content description matches the label string; the first match wins, and if
     * none matches, get(0) throws IndexOutOfBoundsException.
     */
    private View labelled(View root, int label) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, activity.getString(label), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return views.get(0);
    }

    /** Opens the popup menu with the more button. */
    private View popup() {
        activity.findViewById(R.id.button_more).performClick();
        // The menu is a popup window outside the activity's view tree, so its content comes from
        // the application's shadow.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Lets a drawer slide open: the screen draws a frame every 16 ms. */
    private void settle() {
        View screen = activity.getWindow().getDecorView();
        // Sixty frames of 16 ms idle the main looper for 960 ms in all, drawing the window into an
        // offscreen bitmap after each frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private String currentUrl() {
        return shadowOf(app.tabsManager.getCurrentTab()).getLastLoadedUrl();
    }

    @Test
    public void theTabDrawerListsSwipesRestoresAndDragsTheTabs() {
        RecyclerView list = activity.findViewById(R.id.tabs_list);
        TextView count = (TextView) labelled(R.string.tabs);
        // The count label shows the three restored tabs, and the list has one row for each.
        assertEquals("3", count.getText().toString());
        assertEquals(3, list.getChildCount());
        count.performClick();
        settle();
        View tabDrawer = (View) list.getParent();
        assertTrue(((DrawerLayout) tabDrawer.getParent()).isDrawerOpen(tabDrawer));

        TabSwipeCallback callback = new TabSwipeCallback((TabAdapter) list.getAdapter());
        // Swiping position 1 closes the second tab, TWO, which leaves ONE and THREE.
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        assertEquals("2", count.getText().toString());
        assertEquals(Arrays.asList(ONE, THREE), app.tabList.getUrls());

        activity.findViewById(R.id.restore_tab_button).performClick();
        // Restoring reopens the closed tab at the end of the list.
        assertEquals(Arrays.asList(ONE, THREE, TWO), app.tabList.getUrls());
        settle();
        assertEquals(3, list.getChildCount());

        // Moving position 0 onto position 1 swaps the first two, so ONE, THREE, TWO becomes THREE,
        // ONE, TWO.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals(Arrays.asList(THREE, ONE, TWO), app.tabList.getUrls());

        activity.findViewById(R.id.close_all_other_tabs_button).performClick();
        // Only TWO remains, so the restored tab is the current one, which close-all-others keeps.
        assertEquals(Arrays.asList(TWO), app.tabList.getUrls());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void theToolbarPopupMenuAndBookmarkDrawerAct() {
        popup().findViewById(R.id.menuItemNewTab).performClick();
        // New tab appends a tab at the homepage and makes it current.
        assertEquals(Arrays.asList(ONE, TWO, THREE, START), app.tabList.getUrls());
        assertEquals(START, currentUrl());

        // Switches to the first tab before a bookmark is opened in the current tab.
        app.tabsManager.switchToTab(0);
        labelled(popup(), R.string.action_bookmarks).performClick();
        settle();
        RecyclerView bookmarks = activity.findViewById(R.id.bookmark_list_view);
        View bookmarkDrawer = (View) bookmarks.getParent();
        assertTrue(((DrawerLayout) bookmarkDrawer.getParent()).isDrawerOpen(bookmarkDrawer));
        assertEquals(2, bookmarks.getChildCount());
        // The second row is the bookmark that was seeded second.
        bookmarks.getChildAt(1).performClick();
        assertEquals("http://bm2.example/", currentUrl());

        labelled(R.string.home).performClick();
        assertEquals(START, currentUrl());
        labelled(R.string.action_reload).performClick();
        // The WebView shadow counts reload calls, and one click gives one.
        assertEquals(1, shadowOf(app.tabsManager.getCurrentTab()).getReloadInvocations());

        popup().findViewById(R.id.menuItemAddBookmark).performClick();
        // Adding a bookmark is asynchronous, so the test polls until the two seeded bookmarks
        // become three.
        HostTestBase.await(() -> app.bookmarkManager.count() == 3);
        popup().findViewById(R.id.closeBrowser).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aWideScreenShowsTheDesktopTabViewWithTheSameButtons() {
        RecyclerView list = activity.findViewById(R.id.tabs_list);
        // The sw600dp qualifier selects the wide layout, where the tab list runs horizontally.
        assertEquals(RecyclerView.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        activity.findViewById(R.id.new_tab_button).performClick();
        assertEquals(Arrays.asList(ONE, TWO, THREE, START), app.tabList.getUrls());
        // Close-all-others keeps only the new homepage tab, which became current.
        activity.findViewById(R.id.close_all_other_tabs_button).performClick();
        assertEquals(Arrays.asList(START), app.tabList.getUrls());
    }
}
