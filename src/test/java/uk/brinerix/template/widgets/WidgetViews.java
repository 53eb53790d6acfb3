package uk.brinerix.template.widgets;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests: the widgets a screen shows, found in its views, and a wait that lets the main
 * looper run its frames (the block lists lay their blocks out on a frame).
 */
public final class WidgetViews {

    private WidgetViews() {
    }

    /**
     * The carousels (and pagers, grids) under the view, in layout order.
     */
    public static List<GridCarousel> carousels(View view) {
        List<GridCarousel> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<GridCarousel> found) {
        if (view instanceof GridCarousel) {
            found.add((GridCarousel) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), found);
        }
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
