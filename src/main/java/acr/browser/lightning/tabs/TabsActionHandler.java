/*
 * Receiver for clicks on tab view buttons, keyed by the button's view id.
 */
package acr.browser.lightning.tabs;

/**
 * Handles the buttons of the tab views, by the id of the clicked button.
 */
public interface TabsActionHandler {

    void onButtonClick(int viewId);
}
