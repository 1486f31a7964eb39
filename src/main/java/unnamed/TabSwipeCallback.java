/*
 * Drives drag-to-reorder and swipe-to-dismiss for the tab list through ItemTouchHelper, and hands
 * index changes to the TabAdapter. Vertical drags reach onMove, which asks the adapter to move the
 * item. Horizontal swipes fade and slide the row in onChildDraw and end in onSwiped, which asks
 * the adapter to dismiss it. clearView restores the row once the gesture ends.
 */
package unnamed;

import acr.browser.lightning.browser.tabs.DismissableViewHolder;
import acr.browser.lightning.browser.tabs.TabAdapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public final class TabSwipeCallback extends ItemTouchHelper.Callback {

    private final TabAdapter adapter;

    public TabSwipeCallback(TabAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down are the drag directions, and left and right are the swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Undoes the fading applied in onChildDraw, since a swipe leaves alpha below 1.
        viewHolder.itemView.setAlpha(1f);

        if (viewHolder instanceof DismissableViewHolder) {
            ((DismissableViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public void onChildDraw(
        Canvas canvas,
        RecyclerView recyclerView,
        RecyclerView.ViewHolder viewHolder,
        float dX,
        float dY,
        int actionState,
        boolean isCurrentlyActive
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity drops linearly with distance: on a 400-pixel-wide row, dX = -100 gives alpha
            // 0.75, and a full-width swipe gives 0.
            float alpha = 1f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags keep the default drawing.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Holders with differing view types are never reordered; false reports no move.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Positions are read at move time, so the adapter gets the current indices of both
        // holders.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // direction is unused; only the holder's adapter position reaches the adapter.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

}
