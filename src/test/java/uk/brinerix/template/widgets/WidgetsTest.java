/*
 * Checks the widget views, partly on screens loaded from a BackendServer and partly on a
 * GridCarousel built by hand. The first two tests build MainActivity and poll with
 * WidgetViews.waitFor until the block list or the tabs are laid out, then inspect the carousel's
 * adapters or the tab label. The last two tests put a carousel made by carouselOf into a bare
 * BaseActivity, filled with assets that asset() parses from inline JSON. setUp and tearDown start
 * and stop the server, install Picasso once per process and clear the shared presenter's strings.
 */
package uk.brinerix.template.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.Pagination;
import uk.brinerix.template.models.dto.Playlist;
import uk.brinerix.template.models.dto.Widgets;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.widgets.adapters.GridCarouselAdapter;
import uk.brinerix.template.widgets.widgets.adapters.PagerIndicatorAdapter;
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener;
import uk.brinerix.template.widgets.widgets.views.basic.BasicWidget;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;
import uk.brinerix.template.widgets.widgets.views.basic.RecyclerViewPager;
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.brinerix.template.widgets.WidgetViews.carousels;
import static uk.brinerix.template.widgets.WidgetViews.waitFor;

/**
 * The widgets on the stand-in's data: the home screen's one-item-a-page block is a paged carousel
 * with a dot per page; a tab of the movies' tab block counts its whole playlist; an empty playlist
 * shows the empty state; with the "view all" cell first, a tapped item is reported at its place in
 * the playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void tearDown() {
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    private static Contents asset(int id, String name) {
        // The asset comes from minimal JSON: an id, a name, type "movies", an empty image object
        // and no streams, parsed with Gson as the app's own data would be.
        return new Gson().fromJson("{\"id\": " + id + ", \"name\": \"" + name + "\", \"type\": \"movies\", \"image\": {}, \"streams\": []}", Contents.class);
    }

    private static GridCarousel carouselOf(BaseActivity activity, List<Contents> items, int viewAllPosition) {
        GridCarousel carousel = new GridCarousel(activity);
        carousel.setViewAllPosition(viewAllPosition);
        activity.setContentView(carousel);
        // The items are copied into an ArrayList, because callers may pass a fixed-size
        // Arrays.asList and the carousel can later add to the playlist. Pagination is left empty.
        carousel.setItem(new Widgets(1, "Picks", null, new Playlist("picks", "Picks", null, new ArrayList<>(items), new Pagination())));
        return carousel;
    }

    @Test
    public void homeFeaturedBlockIsAPagedCarouselWithADotPerPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks are laid out on a frame after the data arrives, so the test waits for at least
        // one carousel rather than only for the list view.
        waitFor(() -> activity.findViewById(R.id.listing_block_list) != null
                && !carousels(activity.findViewById(R.id.listing_block_list)).isEmpty());
        // carousels returns the carousels in layout order, so index 0 is the first block on the
        // home screen.
        GridCarousel featured = carousels((BlockList) activity.findViewById(R.id.listing_block_list)).get(0);
        assertTrue(featured instanceof RecyclerViewPager);
        assertEquals(5, featured.getItems().size());

        RecyclerView dots = featured.findViewById(R.id.playlist_rv_indicator);
        PagerIndicatorAdapter indicator = (PagerIndicatorAdapter) dots.getAdapter();
        // There is one dot per item, 5 in all, and the first page starts selected.
        assertEquals(5, indicator.getItemCount());
        assertEquals(0, indicator.getSelectedPosition());
        // One item a page: no "view all" cell, each item as wide as the screen less the spacing
        RecyclerView pages = featured.findViewById(R.id.grid_carousel_items);
        // Five adapter items for five playlist items shows that no view-all cell is added when
        // there is one item a page.
        assertEquals(5, pages.getAdapter().getItemCount());
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // An item wider than half the screen means one item fills a page; on a 1080 px wide screen
        // each item is above 540 px.
        assertTrue(featured.getAdapter().getItemWidth() > screenWidth / 2);
    }

    @Test
    public void aTabCountsItsWholePlaylist() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        // At least two entries are needed because the second one, index 1, opens the movies screen
        // with the tab block.
        waitFor(() -> menu.getChildCount() > 1);
        menu.getChildAt(1).performClick();
        waitFor(() -> activity.findViewById(R.id.block_tabs) != null
                && ((ViewGroup) activity.findViewById(R.id.block_tabs)).getChildCount() > 0);
        // A to Z: the stand-in's 18 movies, series, live events and channels, 3 on the first page
        TextView tab = (TextView) ((ViewGroup) activity.findViewById(R.id.block_tabs)).getChildAt(0);
        // The count in brackets is the playlist's total of 18 from its pagination, not the 3 items
        // loaded on the first page.
        assertEquals("My Picks (18)", tab.getText().toString());
    }

    @Test
    public void anEmptyPlaylistShowsTheEmptyState() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GridCarousel carousel = carouselOf(activity, new ArrayList<>(), GridCarousel.VIEW_ALL_LAST);
        assertEquals(View.VISIBLE, carousel.findViewById(R.id.grid_carousel_empty).getVisibility());
        // A mutable list is passed. Once one item is added, the empty state must hide, so the
        // carousel's visibility follows its item count both ways.
        carousel.addItems(new ArrayList<>(Arrays.asList(asset(1, "One"))));
        assertEquals(View.GONE, carousel.findViewById(R.id.grid_carousel_empty).getVisibility());
    }

    @Test
    public void withTheViewAllCellFirstATappedItemIsReportedAtItsPlaylistPosition() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GridCarousel carousel = carouselOf(activity, Arrays.asList(asset(1, "One"), asset(2, "Two"), asset(3, "Three")),
                GridCarousel.VIEW_ALL_FIRST);
        // A one-element array lets the anonymous listener write the tapped item back, since a
        // local captured by the listener must be effectively final.
        Contents[] tapped = {null};
        carousel.setOnItemClickedListener(new OnItemClickedListener() {
            @Override
            public void onItemClicked(BasicWidget widget, String playlistId, int position, Contents item) {
                tapped[0] = item;
            }
        });
        RecyclerView items = carousel.findViewById(R.id.grid_carousel_items);
        // Measuring and laying out at 4000 x 400 makes the RecyclerView create and bind holders
        // for all four cells; without a layout, findViewHolderForAdapterPosition would return
        // null.
        items.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 4000, 400);
        // The view-all cell, then the three items
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals(GridCarouselAdapter.ViewType.TYPE_VIEW_ALL.getValue(), items.getAdapter().getItemViewType(0));
        // Adapter positions run view-all at 0, "One" at 1, "Two" at 2, so tapping position 2 must
        // report "Two", the second playlist item, not the third.
        items.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Two", tapped[0].getName());
    }
}
