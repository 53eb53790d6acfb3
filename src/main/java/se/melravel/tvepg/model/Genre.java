/*
 * Jackson-bound holder of a genre's slug and name, read from one JSON object; keys beyond these
 * two are skipped instead of failing the read.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Genre {

    @JsonProperty("slug")
    private String slug;
    @JsonProperty("name")
    private String name;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
