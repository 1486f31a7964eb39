/*
 * Wraps a folder name in a Bookmark.Folder; BookmarkManager stores that folder's title in each
 * entry's folder column.
 */
package acr.browser.lightning.bookmark.util;

import acr.browser.lightning.database.Bookmark;

/**
 * Turns folder names into bookmark folders.
 */
public final class FolderUtils {

    private FolderUtils() {
    }

    /** The folder of that name; the empty name is the root folder. */
    public static Bookmark.Folder asFolder(String name) {
        return new Bookmark.Folder(name);
    }
}
