/*
 * Watches scrolling and fires onLoadMore once the last visible position comes within a threshold
 * of the item count, then waits for the count to grow before firing again. The loading flag and
 * previousTotalItemCount act as a latch: a fire sets loading, and a later scroll that sees more
 * items clears it. Grid layouts scale the threshold by span count so that it covers whole rows.
 * resetState() reopens the latch and rewinds the page counter.
 */
package se.melravel.tvepg.epgUtils.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Counts items from the end that trigger a load; the grid constructors multiply it by the span
     * count, e.g. 3 × 2 spans = 6.
     */
    private int visibleThreshold = 3;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so the first scroll with a non-zero count only records that count as the
     * baseline.
     */
    private boolean loading = true;
    private int startingPageIndex = 0;

    RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }


    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    /**
     * Returns the largest entry, one per span; an empty array yields 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // ignore dummy scrolls
        if (dx == 0 && dy == 0) {
            return;
        }
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        // Staggered grids report one last position per span, so the maximum is taken; any other
        // layout manager type leaves the position at 0.
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (mLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        } else if (mLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }

        // New items have arrived, so the pending load is finished
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            // This becomes the baseline for the next check; if a load adds no items, loading stays
            // true and no further load fires until resetState().
            previousTotalItemCount = totalItemCount;
        }
        // Example with threshold 3 and 20 items: last visible position 17 gives 20, which is not
        // above 20, so nothing happens; position 18 gives 21 and a load fires. Lists of 0 or 1
        // items never trigger.
        if (!loading && totalItemCount > 1 && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            // The page increments before the callback, so the first load reports page 1 from a
            // starting index of 0.
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    /**
     * Loading becomes true and the count 0, so the next scroll re-baselines on the current count
     * and may fire again in that same call if already near the end.
     */
    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
