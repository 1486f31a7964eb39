package unnamed;

import acr.browser.lightning.browser.tabs.DismissableViewHolder;
import acr.browser.lightning.browser.tabs.TabAdapter;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p0;
import androidx.recyclerview.widget.u2;

public final class TabSwipeCallback extends p0 {

    private static final int ACTION_STATE_SWIPE = 1;

    private final TabAdapter adapter;

    public TabSwipeCallback(TabAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void a(RecyclerView recyclerView, u2 viewHolder) {
        super.a(recyclerView, viewHolder);

        // Undoes the fading applied in f, since a swipe leaves alpha below 1.
        viewHolder.b.setAlpha(1f);

        if (viewHolder instanceof DismissableViewHolder) {
            ((DismissableViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public void f(
        Canvas canvas,
        RecyclerView recyclerView,
        u2 viewHolder,
        float dX,
        float dY,
        int actionState,
        boolean isCurrentlyActive
    ) {
        if (actionState == ACTION_STATE_SWIPE) {
            // Fades with swipe distance: width 400 and dX -100 give alpha 0.75.
            float alpha = 1f - Math.abs(dX) / viewHolder.b.getWidth();
            viewHolder.b.setAlpha(alpha);
            viewHolder.b.setTranslationX(dX);
        } else {
            super.f(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean g(RecyclerView recyclerView, u2 source, u2 target) {
        // Holders with differing h() values are never reordered; false reports no move.
        if (source.h() != target.h()) {
            return false;
        }

        adapter.onItemMove(source.g(), target.g());

        return true;
    }

    @Override
    public void h(u2 viewHolder, int i1) {
        // i1 is unused; only the holder's g() value reaches the adapter.
        adapter.onItemDismiss(viewHolder.g());
    }

}
