/*
 * Lets the connection screen share the application's browser objects, and clears or saves browser
 * data. from casts the application context to BrowserApp, and attach then copies its seven
 * references into the activity's fields, so both screens work on the same tabs, preferences and
 * database. The static helpers do not need an instance.
 */
package acr.browser.lightning.support.data;

import acr.browser.lightning.BrowserApp;
import acr.browser.lightning.database.BrowserDatabase;
import acr.browser.lightning.database.history.HistoryRepository;

import android.content.Context;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import io.norrolix.mobile.android.NorrolixConnectionActivity;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

/**
 * Hands the app's shared browser objects to the connection screen and clears the browser's data.
 */
public final class BrowserDataHelper {

    private final BrowserApp app;

    private BrowserDataHelper(BrowserApp app) {
        this.app = app;
    }

    public static BrowserDataHelper from(Context context) {
        // Throws ClassCastException if the application is not a BrowserApp.
        return new BrowserDataHelper((BrowserApp) context.getApplicationContext());
    }

    public void attach(NorrolixConnectionActivity activity) {
        activity.bookmarkManager = app.bookmarkManager;
        activity.tabsManager = app.tabsManager;
        activity.databaseScheduler = app.databaseScheduler;
        activity.userPreferences = app.userPreferences;
        activity.historyRepository = app.historyRepository;
        activity.proxyUtils = app.proxyUtils;
        activity.tabList = app.tabList;
    }

    /** Writes the history as JSON to history.json in the app's files, on the scheduler. */
    public static void saveHistory(Context context, HistoryRepository historyRepository, Scheduler scheduler) {
        // Fire and forget: the history query and the file write both run on the given scheduler,
        // and the result is never observed.
        Completable.fromAction(() -> BrowserDatabase.writeJson(context, "history.json", historyRepository.historyJson()))
                .subscribeOn(scheduler).subscribe();
    }

    /** Clears what the WebViews stored: form data and HTTP authentication. */
    public static void clearWebData(Context context) {
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
    }

    /** Clears the pages' local storage. */
    public static void clearLocalData() {
        // Covers every page origin, through the process-wide WebStorage.
        WebStorage.getInstance().deleteAllData();
    }
}
