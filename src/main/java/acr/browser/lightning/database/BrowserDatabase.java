/*
 * Opens one SQLite database for bookmarks and history and offers helpers to read rows as JSON and
 * write JSON to files. Both tables are keyed on url, so writes that replace on conflict keep one
 * row per URL.
 */
package acr.browser.lightning.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's SQLite database of bookmarks and history, one helper for the application.
 */
public final class BrowserDatabase extends SQLiteOpenHelper {

    private static BrowserDatabase instance;
    private static Context application;

    private BrowserDatabase(Context context) {
        super(context, "browser.db", null, 1);
    }

    public static synchronized SQLiteDatabase get(Context context) {
        // Created on first use and recreated only when a call brings a different application
        // context; getWritableDatabase then opens or reuses the connection.
        if (instance == null || application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            instance = new BrowserDatabase(application);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is new, creating both tables at version 1.
        db.execSQL("CREATE TABLE bookmarks (url TEXT PRIMARY KEY, title TEXT, position INTEGER, folder TEXT)");
        db.execSQL("CREATE TABLE history (url TEXT PRIMARY KEY, title TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The url and title of each row of the query, as the objects of a JSON array. */
    public static JSONArray urlsAndTitles(SQLiteDatabase db, String sql) {
        // The query's first two columns must be url and title, in that order; an empty result
        // gives an empty array.
        JSONArray array = new JSONArray();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                array.put(new JSONObject().put("url", cursor.getString(0)).put("title", cursor.getString(1)));
            }
        } catch (JSONException e) {
            // JSON errors are rethrown unchecked, so callers need not catch them.
            throw new IllegalStateException(e);
        }
        return array;
    }

    /** Writes the array as JSON to the named file in the app's files. */
    public static void writeJson(Context context, String fileName, JSONArray array) throws IOException {
        // Opening without append replaces any earlier file with that name.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
