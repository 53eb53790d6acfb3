/*
 * Drives MainActivity against a local BackendServer and checks three things. The menu and the
 * first option's carousels are built from backend data, and tapping an entry switches screens. A
 * notification intent opens its menu option, but a repeated timestamp is ignored. The view-all
 * button starts ViewAllActivity, and scrolling a carousel to its end loads the next page. Loading
 * is asynchronous, so each step waits on a condition before asserting. Several assertions read the
 * static App.currentMenuOption, which the app updates as options open.
 */
package uk.brinerix.template.mainscreen;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import uk.brinerix.template.App;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.listing.ListingFragment;
import uk.brinerix.template.mvp.viewall.ViewAllActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.WidgetViews;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.brinerix.template.widgets.WidgetViews.carousels;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen on the backend stand-in's data: the menu, an option's widgets, a notification's
 * menu option, view all with its next page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Delegates to the shared WidgetViews helper, so every widget test uses the same polling
        // rule.
        WidgetViews.waitFor(condition);
    }

    private static BlockList blockList(MainActivity activity) {
        // Returns null until the listing fragment's views are attached, which is why every wait
        // checks for null first.
        return activity.findViewById(R.id.listing_block_list);
    }

    @Test
    public void menuFromBackendAndFirstOptionWidgets() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait requires the list, at least one carousel and items in the first carousel,
        // because the menu and the widgets arrive separately.
        waitFor(() -> blockList(activity) != null && carousels(blockList(activity)).size() > 0
                && carousels(blockList(activity)).get(0).getItems().size() > 0);

        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        assertEquals("Home", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals("Movies", ((TextView) menu.getChildAt(1)).getText().toString());
        GridCarousel featured = carousels(blockList(activity)).get(0);
        assertEquals("Featured", featured.getWidget().getTitle());

        // Another menu entry opens that option's screen.
        menu.getChildAt(1).performClick();
        waitFor(() -> blockList(activity) != null && carousels(blockList(activity)).size() > 0
                && "All movies".equals(carousels(blockList(activity)).get(0).getWidget().getTitle()));
        // The second menu entry, Movies, must have become the app-wide current option, whose id is
        // 12 in the backend data.
        assertEquals(12, App.currentMenuOption.getId());
    }

    @Test
    public void notificationOpensItsMenuOptionOnce() throws Exception {
        // The menu id is passed as a string extra, and the timestamp 100 marks this notification
        // as new.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.ARG_MENU_TO_OPEN, "12")
                .putExtra(MainActivity.ARG_NOTIFICATION_TIMESTAMP, 100L);
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        waitFor(() -> App.currentMenuOption != null && App.currentMenuOption.getId() == 12);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(shown instanceof ListingFragment);

        // A new intent with a different timestamp (200) switches the option to 13.
        controller.newIntent(new Intent(intent).putExtra(MainActivity.ARG_MENU_TO_OPEN, "13")
                .putExtra(MainActivity.ARG_NOTIFICATION_TIMESTAMP, 200L));
        waitFor(() -> App.currentMenuOption.getId() == 13);

        // The same notification again changes nothing.
        controller.newIntent(new Intent(intent).putExtra(MainActivity.ARG_MENU_TO_OPEN, "11")
                .putExtra(MainActivity.ARG_NOTIFICATION_TIMESTAMP, 200L));
        // Running the queued main-thread work lets the repeated intent be handled; the option
        // staying 13 shows that a second intent with timestamp 200 was ignored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, App.currentMenuOption.getId());
    }

    @Test
    public void viewAllShowsThePlaylistAndACarouselLoadsItsNextPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // More than one carousel is required because the test uses the carousel at index 1.
        waitFor(() -> blockList(activity) != null && carousels(blockList(activity)).size() > 1);
        GridCarousel carousel = carousels(blockList(activity)).get(1);
        carousel.findViewById(R.id.grid_carousel_view_all).performClick();
        Intent viewAll = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewAllActivity.class.getName(), viewAll.getComponent().getClassName());
        assertEquals(carousel.getWidget().getPlaylist().getId(), viewAll.getStringExtra(ViewAllActivity.ARG_PLAYLIST_ID));

        ViewAllActivity viewAllActivity = Robolectric.buildActivity(ViewAllActivity.class, viewAll).setup().get();
        waitFor(() -> viewAllActivity.findViewById(R.id.grid_carousel_items) != null
                && ((RecyclerView) viewAllActivity.findViewById(R.id.grid_carousel_items)).getAdapter().getItemCount() > 0);
        assertEquals("New releases", viewAllActivity.getTitle().toString());

        // Scrolling a carousel to its end loads its playlist's next page (the first has 4 items).
        RecyclerView items = carousel.findViewById(R.id.grid_carousel_items);
        // The RecyclerView is measured and laid out by hand at 1080x400 so it has a size and child
        // views before the scroll to its last position.
        items.measure(1080, 400);
        items.layout(0, 0, 1080, 400);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        // The first page holds 4 items, so more than 4 means the next page was appended.
        waitFor(() -> carousel.getItems().size() > 4);
    }
}
