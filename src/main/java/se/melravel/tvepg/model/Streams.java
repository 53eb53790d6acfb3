/*
 * Jackson-bound, read-only holder of a stream address from "url", filled straight into the field.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Streams {

    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
