package uk.brinerix.template.widgets.widgets.listeners;

import uk.brinerix.template.listeners.InfiniteScrollListener;

/**
 * The widgets' name for the app's infinite scroll listener: asks for more items when the last one
 * scrolls into view.
 */
public class CustomScrollListener extends InfiniteScrollListener {

    public CustomScrollListener(OnLoadMoreListener onLoadMoreListener) {
        super(onLoadMoreListener);
    }

    public interface OnLoadMoreListener extends InfiniteScrollListener.OnLoadMoreListener {
    }
}
