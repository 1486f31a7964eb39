/*
 * Text view that shows a number; the browser screen sets it to the tab count after every change to
 * the tabs.
 */
package acr.browser.lightning.icon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the number of open tabs.
 */
public class TabCountView extends AppCompatTextView {

    public TabCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateCount(int count) {
        setText(String.valueOf(count));
    }
}
