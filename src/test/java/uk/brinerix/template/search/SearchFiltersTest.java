/*
 * Drives the search screen reached from MainActivity against BackendServer's default data: the
 * filters dialog, queries, the no-results state and a result block's view-all screen. setUp starts
 * the server, points the app at it, installs a Picasso singleton, starts MainActivity and taps the
 * "Search" menu entry until the search view exists. Helpers open the dialog, fetch bound list
 * items, and gather the items of all result carousels after a query. waitFor pumps the main looper
 * until a condition holds. The tests check that a filter choice counts once confirmed, and that
 * closing the dialog keeps the last confirmed choice.
 */
package uk.brinerix.template.search;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.search.AdvancedSearchFragment;
import uk.brinerix.template.mvp.viewall.ViewAllActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search option's filters dialog, no-results state and "view all", from the main screen on the
 * backend stand-in's data (advanced search: filter fields title, description, actor, director;
 * asset types movies, series, episodes, live_event, channel, in that order).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFiltersTest {

    private BackendServer backend;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Started without a data directory, so the tests run on the server's default data.
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        try {
            // Picasso allows one singleton per process and throws IllegalStateException on a
            // second set. The exception is ignored so that a singleton already set earlier in the
            // process is kept.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        // The menu is built only after the boot calls answer, so its children are awaited before
        // the "Search" entry is looked up.
        waitFor(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Search".equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        waitFor(() -> activity.findViewById(R.id.search_view) != null);
    }

    @After
    public void tearDown() {
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    /**
     * Polls for up to 15000 ms. Each round runs the pending main-looper tasks, then sleeps 50 ms
     * so responses from other threads can arrive. The final assertTrue checks once more, so a
     * timeout fails the test instead of returning quietly.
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
     * The dialog is found by its "filter_fragment" tag. The fragment appears before its view, so
     * the waits run in this order, and callers get a dialog whose view can be searched.
     */
    private DialogFragment openFilters() throws InterruptedException {
        activity.findViewById(R.id.filter_results_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("filter_fragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter_fragment");
        waitFor(() -> dialog.getView() != null);
        return dialog;
    }

    /**
     * Waits until the position is bound in the given list, then returns its item view for clicking
     * or reading.
     */
    private static View item(DialogFragment dialog, int list, int position) throws InterruptedException {
        RecyclerView recycler = dialog.requireView().findViewById(list);
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Submits the query and returns the items listed once the results are in. */
    private List<Contents> search(String query) throws InterruptedException {
        BlockList results = activity.findViewById(R.id.search_block_list);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery(query, true);
        // Counting starts as soon as any block is shown; the items of every carousel present at
        // that moment are merged into one list.
        waitFor(() -> results.getChildCount() > 0);
        List<Contents> items = new ArrayList<>();
        for (GridCarousel carousel : results.getCarousels()) items.addAll(carousel.getItems());
        return items;
    }

    @Test
    public void filteringToOneAssetTypeLeavesOnlyThatType() throws Exception {
        DialogFragment dialog = openFilters();
        // Position 0 of the asset types is movies, in the order the class comment gives.
        item(dialog, R.id.assets_filtering_recycler_view, 0).performClick();
        dialog.requireView().findViewById(R.id.confirm_button).performClick();

        List<Contents> items = search("the");
        // Requiring more than one item keeps an empty or single result from passing the every-item
        // check.
        assertTrue(items.size() > 1);
        for (Contents item : items) assertEquals("movies", item.getType());
    }

    @Test
    public void filteringByActorFindsTheItemsWithThatActor() throws Exception {
        DialogFragment dialog = openFilters();
        // Position 2 of the filter fields is actor, after title and description.
        item(dialog, R.id.filters_recycler_view, 2).performClick();
        dialog.requireView().findViewById(R.id.confirm_button).performClick();

        Set<String> names = new HashSet<>();
        for (Contents item : search("quinn")) names.add(item.getName());
        // Compared as sets, so neither the order of the blocks nor repeats across them matter.
        assertEquals(new HashSet<>(Arrays.asList("The Long Harbour", "Paper Crowns", "Lighthouse Keepers")), names);
    }

    @Test
    public void aQueryWithNoMatchShowsTheNoResultsState() throws Exception {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("zzzz", true);
        // "zzzz" matches nothing, so the error text must show while the result list is hidden with
        // GONE.
        TextView error = activity.findViewById(R.id.error_text);
        waitFor(() -> error.isShown());
        assertEquals("No results for", error.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_block_list).getVisibility());
    }

    @Test
    public void closingTheFiltersKeepsTheConfirmedChoice() throws Exception {
        DialogFragment dialog = openFilters();
        item(dialog, R.id.assets_filtering_recycler_view, 0).performClick();
        dialog.requireView().findViewById(R.id.confirm_button).performClick();
        // openFilters looks the dialog up by tag, so the first dialog must be gone before it is
        // opened again; otherwise the old one would be returned.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("filter_fragment") == null);

        DialogFragment again = openFilters();
        // Series (position 1) is selected but the dialog is closed rather than confirmed, so the
        // search must still return movies only.
        item(again, R.id.assets_filtering_recycler_view, 1).performClick();
        again.requireView().findViewById(R.id.close_button).performClick();

        for (Contents item : search("the")) assertEquals("movies", item.getType());
    }

    @Test
    public void selectRemoveAllSelectsEverythingThenClearsIt() throws Exception {
        DialogFragment dialog = openFilters();
        // One button toggles between selecting every filter and clearing them all.
        View toggle = dialog.requireView().findViewById(R.id.select_remove_all_button);
        toggle.performClick();
        // Running the looper applies the adapters' updates before the item states are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Four filter fields and five asset types, matching the lists in the class comment.
        for (int i = 0; i < 4; i++) assertTrue(item(dialog, R.id.filters_recycler_view, i).findViewById(R.id.search_filter_item).isSelected());
        for (int i = 0; i < 5; i++) assertTrue(item(dialog, R.id.assets_filtering_recycler_view, i).findViewById(R.id.search_filter_item).isSelected());

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) assertFalse(item(dialog, R.id.filters_recycler_view, i).findViewById(R.id.search_filter_item).isSelected());
        for (int i = 0; i < 5; i++) assertFalse(item(dialog, R.id.assets_filtering_recycler_view, i).findViewById(R.id.search_filter_item).isSelected());
    }

    @Test
    public void viewAllOnAResultBlockListsAllOfItsType() throws Exception {
        // The search only creates the result blocks; the items it returns are not needed here.
        search("the");
        BlockList results = activity.findViewById(R.id.search_block_list);
        GridCarousel episodes = null;
        for (GridCarousel block : results.getCarousels()) {
            // A block is recognised by the type of its first item; if several match, the last one
            // wins.
            if ("episodes".equals(block.getItems().get(0).getType())) episodes = block;
        }
        assertEquals("Episodes", ((TextView) episodes.findViewById(R.id.grid_carousel_title)).getText().toString());
        episodes.findViewById(R.id.grid_carousel_view_all).performClick();
        // The view-all click starts an activity; Robolectric records the intent, and it is
        // replayed below into a real ViewAllActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The block's playlist gives its asset type by number: 3 is episodes.
        assertEquals(Arrays.asList("3"), intent.getStringArrayListExtra(ViewAllActivity.ARG_SEARCH_ASSETS));

        ViewAllActivity viewAll = Robolectric.buildActivity(ViewAllActivity.class, intent).setup().get();
        assertEquals("Episodes", viewAll.getTitle().toString());
        // The lambda below needs an effectively final variable, and episodes is reassigned in the
        // loop, hence this copy.
        GridCarousel block = episodes;
        // Waits until the first fragment's GridCarousel holds as many items as the search block
        // did.
        waitFor(() -> !viewAll.getSupportFragmentManager().getFragments().isEmpty()
                && ((GridCarousel) viewAll.getSupportFragmentManager().getFragments().get(0).getView()).getItems().size() == block.getItems().size());
        for (Contents item : ((GridCarousel) viewAll.getSupportFragmentManager().getFragments().get(0).getView()).getItems()) {
            assertEquals("episodes", item.getType());
        }
    }
}
