/*
 * Row holder shared by the tab list and the bookmark list; both use R.layout.list_item rows.
 */
package acr.browser.lightning.browser.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.norrolix.mobile.android.full.download.x86.R;

/**
 * A row of the browser's lists, which a swipe may move out of place.
 */
public class DismissableViewHolder extends RecyclerView.ViewHolder {

    public DismissableViewHolder(View itemView) {
        super(itemView);
    }

    /** A holder for a new row of R.layout.list_item, bound by its binding. */
    public static DismissableViewHolder create(ViewGroup parent) {
        // Not attached here, because RecyclerView adds the row to the parent itself.
        return new DismissableViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item, parent, false).getRoot());
    }

    /** Puts the row back in place after a swipe or a drag. */
    public void onItemClear() {
        // Resets offset and transparency so a reused row is drawn fully visible and in place.
        itemView.setTranslationX(0f);
        itemView.setAlpha(1f);
    }
}
