/*
 * Proxy setting values, stored by name in the user preferences.
 */
package acr.browser.lightning.proxy;

/**
 * The proxy that the browser uses.
 */
public enum ProxyChoice {
    NONE,
    MANUAL
}
