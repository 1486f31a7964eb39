/*
 * Shows one row per tab of the TabsManager, reading its list live on every bind. Every change goes
 * first to the manager, then to RecyclerView, then to the callback. The callback lets the browser
 * screen show the current tab and open a new one if none is left.
 */
package acr.browser.lightning.browser.tabs;

import acr.browser.lightning.browser.TabsManager;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the tabs of the TabsManager: a tap selects a tab, a swipe closes it, a drag moves it.
 */
public class TabAdapter extends RecyclerView.Adapter<DismissableViewHolder> {

    private final TabsManager tabsManager;
    private final Runnable onTabsChanged;

    public TabAdapter(TabsManager tabsManager, Runnable onTabsChanged) {
        this.tabsManager = tabsManager;
        this.onTabsChanged = onTabsChanged;
    }

    @Override
    public DismissableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DismissableViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(DismissableViewHolder holder, int position) {
        WebView tab = tabsManager.getTabs().get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(TabsManager.titleOf(tab));
        // Bold marks the current tab; all other rows are plain.
        row.setTypeface(null, tab == tabsManager.getCurrentTab() ? Typeface.BOLD : Typeface.NORMAL);
        row.setOnClickListener(view -> {
            // Reads the position at click time, because a drag moves rows without rebinding them.
            tabsManager.switchToTab(holder.getAdapterPosition());
            // Rebinds all rows so the bold moves to the new current tab.
            notifyDataSetChanged();
            onTabsChanged.run();
        });
    }

    @Override
    public int getItemCount() {
        return tabsManager.getTabs().size();
    }

    public void onItemMove(int from, int to) {
        tabsManager.moveTab(from, to);
        notifyItemMoved(from, to);
        onTabsChanged.run();
    }

    public void onItemDismiss(int position) {
        tabsManager.closeTab(position);
        // The manager changes before the notify, so getItemCount already matches the new count.
        notifyItemRemoved(position);
        onTabsChanged.run();
    }
}
