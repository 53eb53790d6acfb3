/*
 * Wraps a Content as one channel of the grid, together with its row index. The id, name and image
 * URL are read from the content on each call, so they follow any change to it.
 */
package se.melravel.tvepg.epg.domain;

import se.melravel.tvepg.model.Content;

/**
 * A channel row of the grid.
 */
public class EPGChannel {

    private final Content content;
    private final int position;

    public EPGChannel(Content content, int position) {
        this.content = content;
        this.position = position;
    }

    public long getId() {
        return content.getId();
    }

    public String getName() {
        return content.getName();
    }

    public String getImageURL() {
        // Null when the content has no image; the logo cache reset skips null URLs.
        return content.getImage() != null ? content.getImage().getUrl() : null;
    }

    public Content getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }
}
