/*
 * Jackson-bound page of a listing: its contents, its genres and the pagination whose links lead to
 * the other pages.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Playlist {

    /**
     * Starts as an empty list, so a response without "contents" gives an empty list, not null;
     * setContents(null) can still store null, and the same holds for genres.
     */
    @JsonProperty("contents")
    private List<Content> contents = new ArrayList<>();
    @JsonProperty("genres")
    private List<Genre> genres = new ArrayList<>();
    @JsonProperty("pagination")
    private Pagination pagination;

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
