/*
 * Runs MainActivity under Robolectric against a BackendServer started for each test, opens a
 * main-menu option by its label and checks the autoplay screen it leads to. setUp points the app's
 * API at the server and installs a Picasso singleton; tearDown clears the shared BasePresenter's
 * app strings and stops the server. Loading is asynchronous, so each step polls with waitFor:
 * first until the activity's container holds the expected autoplay fragment, then until that
 * fragment's own child container holds the listing or view-all fragment.
 */
package uk.brinerix.template.widgets;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.parceler.Parcels;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.mvp.autoPlay.subtypes.CallbacksAllAutoPlayFragment;
import uk.brinerix.template.mvp.autoPlay.subtypes.ListingAutoPlayFragment;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.listing.ListingFragment;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.mvp.viewall.ViewAllFragment;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in's autoplay options: Spotlight (a video option) shows its header, the first item of
 * its block, whose fullscreen button plays it, and the block's listing under it; Picks (a
 * playlist option) shows its playlist whole, titled with the playlist's name.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayOptionTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // The app reads its API address from shared preferences, so the server has to be started
        // first for getBaseUrl to give the address the app will call.
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        try {
            // Picasso throws IllegalStateException when a singleton is already set, which happens
            // for every test after the first in the same process; the catch keeps the instance set
            // first.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void tearDown() {
        // BasePresenter is a process-wide singleton, so the strings loaded in this test are
        // cleared and the next test loads its own.
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Delegates to WidgetViews.waitFor, which moves the main looper on in 20 ms steps, so
        // layout posted for the next frame runs, and asserts the condition after at most 15
        // seconds.
        WidgetViews.waitFor(condition);
    }

    private static MainActivity openOption(String name) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        // The menu is filled only once the backend answers, so the loop below would see no entries
        // without this wait.
        waitFor(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The label must match exactly, and each menu child is cast to TextView. If no label
            // matches, nothing is clicked and the caller's next waitFor fails after its 15
            // seconds.
            if (name.equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        return activity;
    }

    @Test
    public void autoplayOptionShowsItsHeaderAndTheListingUnderIt() throws Exception {
        MainActivity activity = openOption("Spotlight");
        // The fragment transaction runs on the main looper, so the container is polled until the
        // autoplay fragment is in place.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                instanceof ListingAutoPlayFragment);
        Fragment autoPlay = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);

        TextView headerTitle = autoPlay.requireView().findViewById(R.id.auto_play_header_title);
        // The header's title is set only after its item has loaded, so it is polled rather than
        // read at once.
        waitFor(() -> "The Long Harbour".equals(headerTitle.getText().toString()));
        // The listing goes into the autoplay fragment's child fragment manager, not the
        // activity's, so it is looked up there.
        waitFor(() -> autoPlay.getChildFragmentManager().findFragmentById(R.id.auto_play_fragment_container) instanceof ListingFragment);
        Fragment listing = autoPlay.getChildFragmentManager().findFragmentById(R.id.auto_play_fragment_container);
        // The block's two widgets: Featured and New releases
        waitFor(() -> listing.getView() != null && WidgetViews.carousels(listing.getView()).size() == 2);
        assertEquals("Spotlight", activity.getTitle().toString());

        // Fullscreen plays the header's item
        autoPlay.requireView().findViewById(R.id.auto_play_fullscreen).performClick();
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the intent the click produced.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets its videos as a Parceler-wrapped list under ARG_VIDEOS, and index 0 must
        // be the header's item.
        List<PlayerContent> videos = Parcels.unwrap(player.getParcelableExtra(PlayerActivity.ARG_VIDEOS));
        assertEquals("The Long Harbour", videos.get(0).getName());
    }

    @Test
    public void aPlaylistOptionIsTitledWithItsPlaylist() throws Exception {
        MainActivity activity = openOption("Picks");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                instanceof CallbacksAllAutoPlayFragment);
        Fragment autoPlay = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        waitFor(() -> autoPlay.getChildFragmentManager().findFragmentById(R.id.auto_play_fragment_container) instanceof ViewAllFragment);
        // The title is the playlist's name, "A to Z", not the menu label "Picks" that opened the
        // screen.
        assertEquals("A to Z", activity.getTitle().toString());
    }
}
