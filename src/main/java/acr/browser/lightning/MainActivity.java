/*
 * Builds the browser screen in code and runs its tabs, each a WebView held by the shared
 * TabsManager. On wide screens the tabs show as a horizontal strip above the toolbar; otherwise
 * they sit in a start-side drawer. Bookmarks open in an end-side drawer. Every change to the tabs
 * ends in tabsChanged, which puts the current WebView into the frame, updates the count and copies
 * the tab URLs, in order, into the app's URL list. Page loads come back through webViewClient,
 * which stores the final URL, records history and refreshes the list.
 */
package acr.browser.lightning;

import acr.browser.lightning.bookmark.util.FolderUtils;
import acr.browser.lightning.browser.TabsManager;
import acr.browser.lightning.browser.tabs.DismissableViewHolder;
import acr.browser.lightning.browser.tabs.TabAdapter;
import acr.browser.lightning.database.Bookmark;
import acr.browser.lightning.database.HistoryEntry;
import acr.browser.lightning.databinding.BookmarkDrawerBinding;
import acr.browser.lightning.databinding.PopupMenuBrowserBinding;
import acr.browser.lightning.databinding.TabDesktopViewBinding;
import acr.browser.lightning.databinding.TabDrawerViewBinding;
import acr.browser.lightning.databinding.ToolbarContentBinding;
import acr.browser.lightning.tabs.TabsActionHandler;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.norrolix.mobile.android.full.download.x86.R;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.TabSwipeCallback;

/**
 * The browser screen: the tabs restored from the desktop host, with toolbar, popup menu, tab and
 * bookmark drawers.
 */
public class MainActivity extends AppCompatActivity implements TabsActionHandler {

    private BrowserApp app;
    private TabsManager tabsManager;
    private DrawerLayout drawerLayout;
    private FrameLayout tabFrame;
    private ToolbarContentBinding toolbar;
    private PopupWindow popupWindow;
    private TabAdapter tabAdapter;
    private View tabsView;
    private View bookmarksView;
    private RecyclerView bookmarkList;
    /**
     * Rows of url and title, read from the bookmark manager each time the drawer opens; empty
     * until then.
     */
    private JSONArray bookmarks = new JSONArray();

    /**
     * One client serves every tab, and it works only on the WebView passed in.
     */
    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Replaces the tag with the URL the page ended on, for example after a redirect, so
            // bookmarks, history and the saved tab list use that URL.
            view.setTag(url);
            app.historyRepository.visitHistoryEntry(new HistoryEntry(url, TabsManager.titleOf(view)));
            // Rebinds the rows so a tab shows its new title instead of its URL.
            refreshTabs();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (BrowserApp) getApplication();
        tabsManager = app.tabsManager;
        LayoutInflater inflater = getLayoutInflater();
        // A shortest side of 600 dp or more picks the horizontal tab strip in the content column;
        // a 400 dp side, for example, gets the tab drawer instead.
        boolean desktop = getResources().getConfiguration().smallestScreenWidthDp >= 600;

        drawerLayout = new DrawerLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (desktop) {
            TabDesktopViewBinding tabView = TabDesktopViewBinding.inflate(inflater, content, true);
            tabView.setTab(this);
            tabView.executePendingBindings();
            tabsView = tabView.getRoot();
        } else {
            TabDrawerViewBinding tabView = TabDrawerViewBinding.inflate(inflater, drawerLayout, false);
            tabView.setTab(this);
            tabView.executePendingBindings();
            tabsView = tabView.getRoot();
            // Only the narrow layout puts the tabs in a drawer at the start edge.
            drawerLayout.addView(tabsView, drawerParams(Gravity.START));
        }
        tabAdapter = new TabAdapter(tabsManager, this::tabsChanged);
        RecyclerView tabList = tabsView.findViewById(R.id.tabs_list);
        tabList.setLayoutManager(new LinearLayoutManager(this, desktop ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        tabList.setAdapter(tabAdapter);
        new ItemTouchHelper(new TabSwipeCallback(tabAdapter)).attachToRecyclerView(tabList);

        toolbar = ToolbarContentBinding.inflate(inflater, content, true);
        toolbar.executePendingBindings();
        tabFrame = new FrameLayout(this);
        // Zero height with weight 1 lets the frame fill the space the toolbar leaves below it.
        content.addView(tabFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        BookmarkDrawerBinding bookmarkDrawer = BookmarkDrawerBinding.inflate(inflater, drawerLayout, false);
        bookmarksView = bookmarkDrawer.getRoot();
        drawerLayout.addView(bookmarksView, drawerParams(Gravity.END));
        bookmarksView.findViewById(R.id.bookmark_back_button).setOnClickListener(view -> drawerLayout.closeDrawer(bookmarksView));
        bookmarkList = bookmarksView.findViewById(R.id.bookmark_list_view);
        bookmarkList.setLayoutManager(new LinearLayoutManager(this));
        bookmarkList.setAdapter(new RecyclerView.Adapter<DismissableViewHolder>() {
            @Override
            public DismissableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return DismissableViewHolder.create(parent);
            }

            @Override
            public void onBindViewHolder(DismissableViewHolder holder, int position) {
                // Positions follow the array order that bookmarksJson gives: folder, then
                // position.
                JSONObject bookmark = bookmarks.optJSONObject(position);
                ((TextView) holder.itemView).setText(bookmark.optString("title"));
                holder.itemView.setOnClickListener(view -> {
                    // Loads into the current tab rather than opening a new one.
                    load(tabsManager.getCurrentTab(), bookmark.optString("url"));
                    drawerLayout.closeDrawer(bookmarksView);
                });
            }

            @Override
            public int getItemCount() {
                return bookmarks.length();
            }
        });

        PopupMenuBrowserBinding popupMenu = PopupMenuBrowserBinding.inflate(inflater);
        popupMenu.executePendingBindings();
        popupWindow = new PopupWindow(popupMenu.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View more = toolbar.getRoot().findViewById(R.id.button_more);
        more.setOnClickListener(view -> popupWindow.showAsDropDown(more));
        if (!desktop) {
            // On wide screens the strip is always visible, so there the count opens nothing.
            toolbar.tabCountView.setOnClickListener(view -> drawerLayout.openDrawer(tabsView));
        }
        // Each action is bound to a toolbar button and its twin in the popup; the back and forward
        // checks skip the call when there is no history in that direction.
        onClick(() -> {
            if (tabsManager.getCurrentTab().canGoBack()) {
                tabsManager.getCurrentTab().goBack();
            }
        }, toolbar.backButton, popupMenu.backButton);
        onClick(() -> {
            if (tabsManager.getCurrentTab().canGoForward()) {
                tabsManager.getCurrentTab().goForward();
            }
        }, toolbar.forwardButton, popupMenu.forwardButton);
        onClick(() -> tabsManager.getCurrentTab().reload(), toolbar.reloadButton, popupMenu.reloadButton);
        onClick(() -> load(tabsManager.getCurrentTab(), app.userPreferences.getHomepage()), toolbar.homeButton, popupMenu.homepageButton);
        onClick(this::openBookmarks, popupMenu.bookmarksButton);
        // Goes through onButtonClick so the popup's new tab behaves like the tab view's button.
        onClick(() -> onButtonClick(R.id.new_tab_button), popupMenu.getRoot().findViewById(R.id.menuItemNewTab));
        onClick(this::addBookmark, popupMenu.getRoot().findViewById(R.id.menuItemAddBookmark));
        onClick(this::finish, popupMenu.getRoot().findViewById(R.id.closeBrowser));
        setContentView(drawerLayout);

        // TabsManager outlives this activity, so WebViews made by an earlier instance are
        // destroyed and the closed-tab list is emptied before the tabs are rebuilt.
        tabsManager.clearTabs();
        for (String url : app.tabList.getUrls()) {
            newTab(url);
        }
        // With no saved URLs, the screen still starts with one homepage tab.
        if (tabsManager.getTabs().isEmpty()) {
            newTab(app.userPreferences.getHomepage());
        }
        // newTab leaves the last added tab current; this selects the first one instead.
        tabsManager.switchToTab(0);
        refreshTabs();
    }

    private DrawerLayout.LayoutParams drawerParams(int gravity) {
        // Converts 300 dp to pixels; at density 2.0 a drawer is 600 px wide.
        int width = (int) (300 * getResources().getDisplayMetrics().density);
        return new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity);
    }

    /** Runs the action when one of the buttons is clicked, and closes the popup menu. */
    private void onClick(Runnable action, View... buttons) {
        // Uses popupWindow, so it must already exist before the first call, as it does in
        // onCreate.
        for (View button : buttons) {
            button.setOnClickListener(view -> {
                popupWindow.dismiss();
                action.run();
            });
        }
    }

    /**
     * Handles the ids the tab views send, plus the popup's new tab; an unknown id only refreshes
     * the tabs.
     */
    @Override
    public void onButtonClick(int viewId) {
        if (viewId == R.id.new_tab_button) {
            newTab(app.userPreferences.getHomepage());
        } else if (viewId == R.id.close_all_other_tabs_button) {
            tabsManager.closeAllOtherTabs();
        } else if (viewId == R.id.restore_tab_button) {
            // Reopens the most recently closed URL; with none left, nothing is opened.
            String url = tabsManager.popClosedUrl();
            if (url != null) {
                newTab(url);
            }
        } else if (viewId == R.id.restore_all_tabs_button) {
            // Reopens every closed URL, newest first, until popClosedUrl gives null, so the tab
            // closed earliest ends up current.
            for (String url = tabsManager.popClosedUrl(); url != null; url = tabsManager.popClosedUrl()) {
                newTab(url);
            }
        }
        // Always runs, even when nothing changed, to rebind the rows and sync the frame.
        refreshTabs();
    }

    private void newTab(String url) {
        // Each tab is a fresh WebView with JavaScript on and the shared client; addTab also makes
        // it current before the load starts.
        WebView tab = new WebView(this);
        tab.getSettings().setJavaScriptEnabled(true);
        tab.setWebViewClient(webViewClient);
        tabsManager.addTab(tab);
        load(tab, url);
    }

    private void load(WebView tab, String url) {
        // The tag is set before loading so titleOf and getUrls have the URL while the page is
        // still loading.
        tab.setTag(url);
        tab.loadUrl(url);
        tabsChanged();
    }

    private void refreshTabs() {
        // Rebinds everything, since titles and the bold current row may change anywhere in the
        // list.
        tabAdapter.notifyDataSetChanged();
        tabsChanged();
    }

    /** Shows the current tab and the tab count, and keeps TabUrlList in step with the tabs. */
    private void tabsChanged() {
        // Never leaves zero tabs: closing the last one opens the homepage, and newTab's own load
        // calls back here to finish the sync, so this call just returns.
        if (tabsManager.getTabs().isEmpty()) {
            newTab(app.userPreferences.getHomepage());
            tabAdapter.notifyDataSetChanged();
            return;
        }
        // Rewritten whole, so the list keeps the tab order after moves and drops closed tabs.
        app.tabList.clear();
        for (String url : tabsManager.getUrls()) {
            app.tabList.addUrl(url);
        }
        toolbar.tabCountView.updateCount(tabsManager.getTabs().size());
        WebView current = tabsManager.getCurrentTab();
        // A view can have only one parent, so the frame is emptied before the current tab goes in;
        // the check avoids re-adding a tab that is already shown.
        if (current.getParent() != tabFrame) {
            tabFrame.removeAllViews();
            tabFrame.addView(current);
        }
    }

    private void openBookmarks() {
        // Reread on each open so that bookmarks added since the last open show up.
        bookmarks = app.bookmarkManager.bookmarksJson();
        bookmarkList.getAdapter().notifyDataSetChanged();
        drawerLayout.openDrawer(bookmarksView);
    }

    private void addBookmark() {
        WebView tab = tabsManager.getCurrentTab();
        // The new entry takes the current count as its position, so with 3 bookmarks it gets 3 and
        // sorts last in the root folder.
        Bookmark.Entry entry = new Bookmark.Entry((String) tab.getTag(), TabsManager.titleOf(tab),
                (int) app.bookmarkManager.count(), FolderUtils.asFolder(""));
        // Runs on the single database thread; the URL tag is the row key, so bookmarking a URL
        // again replaces its row.
        app.bookmarkManager.addBookmarkList(Collections.singletonList(entry)).subscribeOn(app.databaseScheduler).subscribe();
    }
}
