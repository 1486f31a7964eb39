/*
 * Carries the URL and title of a visited page to HistoryRepository, which adds the visit time when
 * storing it.
 */
package acr.browser.lightning.database;

/**
 * A visited page.
 */
public final class HistoryEntry {

    private final String url;
    private final String title;

    public HistoryEntry(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
