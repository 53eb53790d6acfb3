package uk.brinerix.template.widgets.utils;

import java.util.Locale;

/**
 * Ratings as the app shows them: on a scale of 0 to 5 stars.
 */
public class MathUtils {

    private static final float MAX_RATING = 5f;

    /**
     * The rating on the five-star scale; values outside it are clamped, e.g. 7 gives 5.
     */
    public static float getScaledRating(int rating) {
        return Math.max(0f, Math.min(MAX_RATING, rating));
    }

    /**
     * The rating on the five-star scale as the items show it: a whole rating as it is, e.g. 4,
     * another with one decimal, e.g. 3.5.
     */
    public static String getScaledRatingAsString(float rating) {
        float scaled = Math.max(0f, Math.min(MAX_RATING, rating));
        return scaled == Math.round(scaled) ? String.valueOf(Math.round(scaled))
                : String.format(Locale.getDefault(), "%.1f", scaled);
    }
}
