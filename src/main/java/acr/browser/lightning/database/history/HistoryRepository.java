/*
 * Records page visits in the history table and reads them back as JSON. Visits are written at once
 * on the calling thread; reading returns one object per stored page.
 */
package acr.browser.lightning.database.history;

import acr.browser.lightning.database.BrowserDatabase;
import acr.browser.lightning.database.HistoryEntry;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

/**
 * The browsing history, kept in the app's database.
 */
public class HistoryRepository {

    private final Application application;

    public HistoryRepository(Application application) {
        this.application = application;
    }

    private SQLiteDatabase database() {
        return BrowserDatabase.get(application);
    }

    /** Stores the visit now: a page visited before gets the new title and time. */
    public void visitHistoryEntry(HistoryEntry entry) {
        ContentValues values = new ContentValues();
        values.put("url", entry.getUrl());
        values.put("title", entry.getTitle());
        // Milliseconds since the epoch; the order of historyJson depends on this value.
        values.put("time", System.currentTimeMillis());
        // Replacing by URL keeps one row per page, so a page visited twice appears once, placed by
        // its latest visit.
        database().insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The history, oldest visit first, as objects with url and title. */
    public JSONArray historyJson() {
        return BrowserDatabase.urlsAndTitles(database(), "SELECT url, title FROM history ORDER BY time");
    }
}
