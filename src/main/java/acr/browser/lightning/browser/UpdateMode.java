/*
 * Settings value for how updates are sought; only a manual mode exists.
 */
package acr.browser.lightning.browser;

/**
 * How the app looks for updates.
 */
public enum UpdateMode {
    MANUAL
}
