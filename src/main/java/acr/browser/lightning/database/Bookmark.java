/*
 * Base of bookmark entries and folders, each keeping a url and a title; the package-private
 * constructor lets only classes in this package extend it.
 */
package acr.browser.lightning.database;

/**
 * A bookmark entry, or the folder that holds entries.
 */
public abstract class Bookmark {

    private final String url;
    private final String title;

    Bookmark(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public static final class Entry extends Bookmark {

        /**
         * Sort key within its folder; bookmarksJson orders by it.
         */
        private final int position;
        private final Folder folder;

        public Entry(String url, String title, int position, Folder folder) {
            super(url, title);
            this.position = position;
            this.folder = folder;
        }

        public int getPosition() {
            return position;
        }

        public Folder getFolder() {
            return folder;
        }
    }

    public static final class Folder extends Bookmark {

        public Folder(String title) {
            // A folder has no URL; its title is the folder name.
            super("", title);
        }
    }
}
