/*
 * One age rating, read from JSON as country_code and level; unknown JSON fields are ignored.
 */
package se.melravel.tvepg.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AgeRating {

    @JsonProperty("country_code")
    private String countryCode;
    /**
     * A primitive int, so a missing level reads as 0.
     */
    @JsonProperty("level")
    private int level;

    public String getCountryCode() {
        return countryCode;
    }

    public int getLevel() {
        return level;
    }
}
