package uk.brinerix.template.utils;

/**
 * Screen size helpers for the Java code.
 */
public class ScreenUtils {

    /**
     * A size of the design canvas scaled to the screen: designSize of designTotal, as a part of
     * screenTotal (multiplied before dividing, so 60 of 568 on 1136 px is 120 px).
     */
    public static int convertFromDesign(int designSize, int designTotal, int screenTotal) {
        return designSize * screenTotal / designTotal;
    }
}
