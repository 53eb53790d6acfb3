package uk.brinerix.template.widgets.utils;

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
}
