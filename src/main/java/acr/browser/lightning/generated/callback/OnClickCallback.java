/*
 * Adapts View.OnClickListener to ClickHandler: each instance holds a fixed source id, so one
 * handler can serve many views and tell them apart.
 */
package acr.browser.lightning.generated.callback;

import android.view.View;

/**
 * Passes a click, with its source id, to the binding's ClickHandler.
 */
public final class OnClickCallback implements View.OnClickListener {

    private final ClickHandler handler;
    private final int sourceId;

    public OnClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.handleClick(sourceId, view);
    }
}
