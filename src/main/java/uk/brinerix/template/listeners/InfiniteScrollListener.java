/*
 * Watches a RecyclerView's scrolling and asks the OnLoadMoreListener for more items once the last
 * row comes into view. It then holds off further requests until the adapter's item count changes.
 * The loading flag and previousTotal carry that state from one scroll callback to the next.
 */
package uk.brinerix.template.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    private int visibleThreshold = 2;
    private int visibleItemCount = 0;
    private int firstVisibleItem = 0;
    private int totalItemCount = 0;
    private boolean loading = false;
    private OnLoadMoreListener onLoadMoreListener;


    public InfiniteScrollListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast means this listener only works with a LinearLayoutManager (or subclass)
        // attached.
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // A position of 0 or -1 (nothing visible) skips the check, so an empty list or one showing
        // only its first row never triggers a load.
        if (lastVisibleItem > 0) {
            int itemCount = recyclerView.getAdapter().getItemCount();
            // A changed count means the previous request delivered items, so a new request may be
            // made.
            if (loading && itemCount != previousTotal) {
                loading = false;
            }
            // Example: with 20 items, seeing position 19 starts a load and records 20, and no
            // further load happens until the count differs from 20.
            if (lastVisibleItem >= itemCount - 1 && !loading) {
                loading = true;
                previousTotal = itemCount;
                onLoadMoreListener.loadMore();
            }
        }

    }


    public interface OnLoadMoreListener {
        void loadMore();
    }
}
