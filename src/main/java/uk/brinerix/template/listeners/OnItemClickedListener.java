package uk.brinerix.template.listeners;

/**
 * Hears a tap on an item of a list: the item and its position.
 */
public interface OnItemClickedListener<T> {

    void onItemClicked(T item, int position);
}
