/*
 * Jackson-bound links to the current, next and previous pages of a listing. Jackson fills the
 * private fields directly through their annotations, so the read-only getters are the class's only
 * methods.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaginationUrl {

    @JsonProperty("self")
    private String self;
    @JsonProperty("next")
    private String next;
    @JsonProperty("prev")
    private String prev;

    public String getSelf() {
        return self;
    }

    /**
     * Null on the last page.
     */
    public String getNext() {
        return next;
    }

    public String getPrev() {
        return prev;
    }
}
