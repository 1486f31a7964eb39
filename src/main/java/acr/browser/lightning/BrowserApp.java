/*
 * Creates, at application start, the shared browser objects that the browser screen and the
 * connection screen read from its public fields. Nothing is persisted here; each object loads its
 * own stored data when it is used.
 */
package acr.browser.lightning;

import acr.browser.lightning.browser.TabsManager;
import acr.browser.lightning.database.bookmark.BookmarkManager;
import acr.browser.lightning.database.history.HistoryRepository;
import acr.browser.lightning.preference.UserPreferences;
import acr.browser.lightning.utils.ProxyUtils;

import android.app.Application;

import io.norrolix.mobile.android.backup.TabUrlList;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

/**
 * The application: makes the single instances of the browser's shared objects.
 */
public class BrowserApp extends Application {

    public BookmarkManager bookmarkManager;
    public TabsManager tabsManager;
    /**
     * One thread runs all database work, so writes handed to it finish one at a time, in the order
     * they were subscribed.
     */
    public Scheduler databaseScheduler;
    public UserPreferences userPreferences;
    public HistoryRepository historyRepository;
    public ProxyUtils proxyUtils;
    public TabUrlList tabList;

    @Override
    public void onCreate() {
        super.onCreate();
        bookmarkManager = new BookmarkManager(this);
        tabsManager = new TabsManager();
        databaseScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        userPreferences = new UserPreferences(this);
        historyRepository = new HistoryRepository(this);
        // Built after userPreferences, because it is given that object.
        proxyUtils = new ProxyUtils(this, userPreferences);
        tabList = new TabUrlList();
    }
}
