/*
 * Keeps the open tabs in display order, the current tab, and a stack of closed-tab URLs, all read
 * by the adapter and the browser screen. Every WebView must carry its URL as its tag, because
 * closing, listing and titles all read it.
 */
package acr.browser.lightning.browser;

import android.webkit.WebView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The open tabs, each a WebView whose tag holds its URL, and the URLs of the closed ones.
 */
public class TabsManager {

    private final List<WebView> tabs = new ArrayList<>();
    /**
     * Used as a stack: closeTab pushes and popClosedUrl polls the same end, so the newest closed
     * URL comes back first.
     */
    private final Deque<String> closedUrls = new ArrayDeque<>();
    private WebView currentTab;

    /**
     * Returns the live list, not a copy; changes made through it skip the current-tab bookkeeping.
     */
    public List<WebView> getTabs() {
        return tabs;
    }

    public WebView getCurrentTab() {
        return currentTab;
    }

    public void addTab(WebView tab) {
        tabs.add(tab);
        currentTab = tab;
    }

    public void switchToTab(int position) {
        currentTab = tabs.get(position);
    }

    public void moveTab(int from, int to) {
        // Removes, then inserts: moving 0 to 2 in [A, B, C] gives [B, C, A].
        tabs.add(to, tabs.remove(from));
    }

    public void closeTab(int position) {
        WebView tab = tabs.remove(position);
        closedUrls.push((String) tab.getTag());
        if (tab == currentTab) {
            // Falls to the left neighbour: closing current B in [A, B, C] selects A, and closing
            // current A at position 0 selects the new first tab.
            currentTab = tabs.isEmpty() ? null : tabs.get(Math.max(0, position - 1));
        }
        tab.destroy();
    }

    public void closeAllOtherTabs() {
        // Walks from the end so that removals never shift the indices still to visit.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            if (tabs.get(i) != currentTab) {
                closeTab(i);
            }
        }
    }

    /** The URL of the tab closed last, taken off the closed list; null when none is left. */
    public String popClosedUrl() {
        return closedUrls.poll();
    }

    /** The tab's page title, or its URL while the page has none. */
    public static String titleOf(WebView tab) {
        return tab.getTitle() != null ? tab.getTitle() : (String) tab.getTag();
    }

    public List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (WebView tab : tabs) {
            urls.add((String) tab.getTag());
        }
        return urls;
    }

    public void clearTabs() {
        for (WebView tab : tabs) {
            tab.destroy();
        }
        tabs.clear();
        closedUrls.clear();
        currentTab = null;
    }
}
