/*
 * Reads and writes the bookmarks table of the shared database. Adding and exporting return
 * Completables that do nothing until subscribed, while count and bookmarksJson query at once on
 * the calling thread.
 */
package acr.browser.lightning.database.bookmark;

import acr.browser.lightning.database.Bookmark;
import acr.browser.lightning.database.BrowserDatabase;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Completable;

import java.util.List;

import org.json.JSONArray;

/**
 * The bookmarks, kept in the app's database.
 */
public class BookmarkManager {

    private final Application application;

    public BookmarkManager(Application application) {
        this.application = application;
    }

    private SQLiteDatabase database() {
        // Fetched on every call; BrowserDatabase reuses a single helper.
        return BrowserDatabase.get(application);
    }

    public long count() {
        return DatabaseUtils.queryNumEntries(database(), "bookmarks");
    }

    public Completable addBookmarkList(List<Bookmark.Entry> bookmarks) {
        return Completable.fromAction(() -> {
            for (Bookmark.Entry bookmark : bookmarks) {
                ContentValues values = new ContentValues();
                values.put("url", bookmark.getUrl());
                values.put("title", bookmark.getTitle());
                values.put("position", bookmark.getPosition());
                values.put("folder", bookmark.getFolder().getTitle());
                // Replaces on conflict: adding a URL that is already bookmarked overwrites its
                // title, position and folder.
                database().insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    /** The bookmarks in their order, as objects with url and title. */
    public JSONArray bookmarksJson() {
        // Sorts by folder name first, so root entries with the empty name come before named
        // folders, then by position within each folder.
        return BrowserDatabase.urlsAndTitles(database(), "SELECT url, title FROM bookmarks ORDER BY folder, position");
    }

    /** Writes the bookmarks as JSON to bookmarks.json in the app's files. */
    public Completable exportBookmarks() {
        // Reads the bookmarks when subscribed, not when this method is called.
        return Completable.fromAction(() -> BrowserDatabase.writeJson(application, "bookmarks.json", bookmarksJson()));
    }
}
