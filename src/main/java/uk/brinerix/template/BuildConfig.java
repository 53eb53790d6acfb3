package uk.brinerix.template;

/**
 * The build's constants (the Android Gradle plugin's BuildConfig, written by hand for the Maven
 * build).
 */
public final class BuildConfig {
    /**
     * Whether the build ships an ads SDK, so the advertising id is asked for. This build has none.
     */
    public static final boolean HAS_ADS = false;
}
