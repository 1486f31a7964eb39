/*
 * Reads and writes the browser settings in the private "settings" preferences file. Each setter
 * writes one key with apply, so the new value is visible in memory at once and saved to disk in
 * the background.
 */
package acr.browser.lightning.preference;

import acr.browser.lightning.browser.UpdateMode;
import acr.browser.lightning.proxy.ProxyChoice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The browser's settings, kept in SharedPreferences.
 */
public class UserPreferences {

    public static final String PREFERENCES = "settings";
    /**
     * Returned by getHomepage when no homepage is stored.
     */
    public static final String DEFAULT_HOMEPAGE = "about:blank";

    /**
     * One handle, taken from the Context, serves every accessor.
     */
    private final SharedPreferences preferences;

    public UserPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setProxyChoice(ProxyChoice choice) {
        // Stored by constant name, so renaming a ProxyChoice constant changes what is saved.
        preferences.edit().putString("proxyChoice", choice.name()).apply();
    }

    public void setProxyHost(String host) {
        preferences.edit().putString("proxyHost", host).apply();
    }

    public void setProxyPort(int port) {
        preferences.edit().putInt("proxyPort", port).apply();
    }

    public String getHomepage() {
        return preferences.getString("homepage", DEFAULT_HOMEPAGE);
    }

    public void setHomepage(String homepage) {
        preferences.edit().putString("homepage", homepage).apply();
    }

    public void setIp(String ip) {
        preferences.edit().putString("ip", ip).apply();
    }

    public void setPort(int port) {
        preferences.edit().putInt("port", port).apply();
    }

    public void setUpdateMode(UpdateMode mode) {
        // Also stored by name, like the proxy choice.
        preferences.edit().putString("updateMode", mode.name()).apply();
    }

    public void setClearOnExit(boolean clear) {
        preferences.edit().putBoolean("clearOnExit", clear).apply();
    }

    public void setBookmarksRestored(boolean restored) {
        preferences.edit().putBoolean("bookmarksRestored", restored).apply();
    }
}
