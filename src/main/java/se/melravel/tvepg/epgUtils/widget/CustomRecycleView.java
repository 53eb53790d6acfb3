/*
 * Wraps RecyclerView so a single callback can ask for more items as the user nears the end of the
 * list. Setting a load-more listener builds an EndlessRecyclerViewScrollListener over the current
 * layout manager and registers it on this view. That listener's onLoadMore forwards here only when
 * the adapter holds items, and reset() rewinds its paging state.
 */
package se.melravel.tvepg.epgUtils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleView extends RecyclerView {
    /**
     * Null until setLoadMoreListener runs, so reset() does nothing before then.
     */
    private EndlessRecyclerViewScrollListener mScrollListener;
    private OnLoadMoreListener loadMoreListener;

    public CustomRecycleView(Context context) {
        super(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout manager must already be attached and be a LinearLayoutManager or a subclass, or
     * the cast fails; the cast also selects the linear constructor, so a GridLayoutManager keeps
     * the unscaled threshold of 3.
     */
    private void init() {
        mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number and item count are dropped; the call goes through only when an
                // adapter with at least one item and a listener both exist.
                if (CustomRecycleView.this.getAdapter() != null && CustomRecycleView.this.getAdapter().getItemCount() > 0 &&
                        CustomRecycleView.this.loadMoreListener != null) {
                    CustomRecycleView.this.loadMoreListener.onLoadMore();
                }
            }
        };
        addOnScrollListener(mScrollListener);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        // Each call builds and adds another scroll listener, and the field keeps the newest one,
        // which is the one reset() rewinds.
        init();
    }

    public void reset() {
        if (mScrollListener != null) {
            mScrollListener.resetState();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
