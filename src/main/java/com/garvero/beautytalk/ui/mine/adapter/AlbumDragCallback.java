/*
 * Lets the user reorder photos in a grid by long-press drag, keeping a shared path list in step
 * with the screen. ItemTouchHelper asks getMovementFlags whether a tile may move and canDropOver
 * whether it may land on another. It then calls onMove for each step, which moves the entry in
 * albumList and then notifies the adapter. The adapter must show albumList itself, position for
 * position, or the notified move and the data drift apart.
 */
package com.garvero.beautytalk.ui.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * Long-press drag for the album grids (AlbumActivity, ReleaseTrendActivity). The dragged photo
 * changes places with the one under it in the shared path list, so the list order is the order
 * the screen saves or uploads. The "default" add tile neither moves nor gives up its place.
 */
public class AlbumDragCallback extends ItemTouchHelper.Callback {

    private static final String ADD_TILE = "default";

    private final RecyclerView.Adapter adapter;
    /**
     * The list the adapter shows; it is changed in place.
     */
    private final List<String> albumList;

    public AlbumDragCallback(RecyclerView.Adapter adapter, List<String> albumList) {
        this.adapter = adapter;
        this.albumList = albumList;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The add tile returns no flags, so it cannot be picked up.
        if (isAddTile(viewHolder.getAdapterPosition())) {
            return makeMovementFlags(0, 0);
        }
        // The grid moves in all four directions; rows are never swiped away.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return !isAddTile(target.getAdapterPosition());
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A position of -1 means the holder is not bound to data right now, so the move is
        // refused.
        if (from < 0 || to < 0 || isAddTile(to)) {
            return false;
        }
        // Step by step, so every photo between the two places shifts by one.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(albumList, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(albumList, i, i - 1);
            }
        }
        // Must come after the swaps, with the same from and to, so the adapter's picture matches
        // the list.
        adapter.notifyItemMoved(from, to);
        return true;
    }

    /**
     * Left empty because no swipe flags are ever returned, so no swipe reaches here.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    private boolean isAddTile(int position) {
        // Out-of-range positions do not count as the add tile, so the guards in onMove decide on
        // them.
        return position >= 0 && position < albumList.size() && ADD_TILE.equals(albumList.get(position));
    }
}
