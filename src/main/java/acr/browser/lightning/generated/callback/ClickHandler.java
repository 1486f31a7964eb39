/*
 * Callback type that OnClickCallback forwards each click to, along with its source id.
 */
package acr.browser.lightning.generated.callback;

import android.view.View;

/**
 * Receives the clicks of a binding's views, told apart by source id.
 */
public interface ClickHandler {

    void handleClick(int sourceId, View callbackArg_0);
}
