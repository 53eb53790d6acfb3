package uk.brinerix.template.utils;

import uk.brinerix.template.models.dto.PlaylistAssetsResponse;

/**
 * Reading the paging links out of the backend's answers.
 */
public class ParsingUtils {

    /**
     * The address of the playlist's next page, or null on the last page.
     */
    public static String parsePlaylistNextPageUrl(PlaylistAssetsResponse response) {
        if (response == null || response.getPagination() == null || response.getPagination().getUrl() == null) {
            return null;
        }
        return response.getPagination().getUrl().getNext();
    }
}
