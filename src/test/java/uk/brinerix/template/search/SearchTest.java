/*
 * Hosts AdvancedSearchFragment alone in a plain AppCompatActivity, without MainActivity, and
 * submits queries against BackendServer's default data. A two-letter query must produce no result
 * blocks. A three-letter one must list several items, including a known title, and leave the
 * result list visible. The WidgetViews helpers find the carousels, and itemCount sums their items.
 */
package uk.brinerix.template.search;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.Options;
import uk.brinerix.template.mvp.search.AdvancedSearchFragment;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;
import uk.brinerix.template.widgets.WidgetViews;
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search option in a host activity, on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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

    /**
     * Polls every 50 ms for up to 15000 ms, running pending main-looper tasks each round, then
     * asserts the condition a final time.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Total of the items across all carousels that WidgetViews.carousels finds in the list.
     */
    private static int itemCount(BlockList list) {
        int count = 0;
        for (GridCarousel carousel : WidgetViews.carousels(list)) {
            count += carousel.getItems().size();
        }
        return count;
    }

    @Test
    public void aQueryOfTheMinimumLengthListsTheMatchesAShorterOneDoesNotSearch() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // commitNow adds the fragment at once, so its search view and result list can be looked up
        // on the next lines.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdvancedSearchFragment.Companion.newInstance(new Options(), null))
                .commitNow();
        SearchView searchView = activity.findViewById(R.id.search_view);
        BlockList results = activity.findViewById(R.id.search_block_list);

        searchView.setQuery("th", true);
        // The pause and the looper run give a search that might have been triggered time to show
        // results; zero carousels afterwards means "th" started none.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, WidgetViews.carousels(results).size());

        searchView.setQuery("the", true);
        // Three letters is the shortest query the test expects to search.
        WidgetViews.waitFor(() -> WidgetViews.carousels(results).size() > 0);
        assertTrue(itemCount(results) > 1);
        boolean found = false;
        for (GridCarousel carousel : WidgetViews.carousels(results)) {
            for (Contents item : carousel.getItems()) {
                // The |= keeps found true once any carousel holds the title.
                found |= "The Long Harbour".equals(item.getName());
            }
        }
        assertTrue(found);
        assertEquals(View.VISIBLE, results.getVisibility());
    }
}
