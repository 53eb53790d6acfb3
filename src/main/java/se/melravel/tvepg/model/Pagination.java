/*
 * Jackson-bound page metadata: the current page, page size and total count, plus the links to
 * neighbouring pages; Jackson fills the private fields through their annotations, so the ints need
 * no setters.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pagination {

    @JsonProperty("page")
    private int page;
    @JsonProperty("limit")
    private int limit;
    /**
     * Read from the snake_case key total_size; when a key is absent, this int stays 0, as page and
     * limit do.
     */
    @JsonProperty("total_size")
    private int totalSize;
    @JsonProperty("url")
    private PaginationUrl url;

    public int getPage() {
        return page;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public PaginationUrl getUrl() {
        return url;
    }

    public void setUrl(PaginationUrl url) {
        this.url = url;
    }
}
