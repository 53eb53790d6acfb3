package uk.brinerix.template.managers;

import javax.annotation.Nullable;

/**
 * A screen that saves bookmarks of what it plays through a BookmarksObserver.
 */
public interface Bookmarkable {
    @Nullable
    BookmarksObserver getObserver();
}
