/*
 * Holds static binding adapters; setLabel copies a bound label into the view's content
 * description, which accessibility services read.
 */
package acr.browser.lightning.binding;

import android.view.View;

/**
 * Binding adapters that the layouts' bindings call.
 */
public final class ViewBindingAdapters {

    private ViewBindingAdapters() {
    }

    /** Gives the view its label as content description. */
    public static void setLabel(View view, String label) {
        view.setContentDescription(label);
    }
}
