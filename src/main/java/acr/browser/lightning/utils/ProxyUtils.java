/*
 * Turns the proxy setting off: it stores that choice first, then asks the WebkitProxy library to
 * reset the WebView proxy for this app.
 */
package acr.browser.lightning.utils;

import acr.browser.lightning.BrowserApp;
import acr.browser.lightning.preference.UserPreferences;
import acr.browser.lightning.proxy.ProxyChoice;

import android.content.Context;
import android.util.Log;

import info.guardianproject.netcipher.webkit.WebkitProxy;

/**
 * Undoes the proxy that a connection to a desktop host sets.
 */
public class ProxyUtils {

    private final Context context;
    private final UserPreferences userPreferences;

    public ProxyUtils(Context context, UserPreferences userPreferences) {
        this.context = context;
        this.userPreferences = userPreferences;
    }

    public void resetProxy() {
        userPreferences.setProxyChoice(ProxyChoice.NONE);
        try {
            // The stored choice stays NONE even if this throws; any failure is only logged, as
            // "null" when the exception has no message.
            WebkitProxy.resetProxy(BrowserApp.class.getName(), context);
        } catch (Exception e) {
            Log.e("browser_tag", String.valueOf(e.getMessage()));
        }
    }
}
