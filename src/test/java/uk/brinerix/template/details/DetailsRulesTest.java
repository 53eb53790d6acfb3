/*
 * Checks the details screen's button rules against a BackendServer serving stubs/backend-data,
 * reusing DetailsTest's helpers to sign in, open an asset from Home and lay out episode lists.
 * Each test signs in as one of two accounts, one without a plan and one the other tests treat as
 * having one, opens an asset by id, and checks the button actions, the favourite state, the saved
 * rating or the template A episode rows.
 */
package uk.brinerix.template.details;

import android.content.DialogInterface;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import uk.brinerix.template.R;
import uk.brinerix.template.adapters.EpisodesDetailsAdapterA;
import uk.brinerix.template.adapters.FullButtonsAdapter;
import uk.brinerix.template.models.dto.AssetLayout;
import uk.brinerix.template.mvp.details.DetailsActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.brinerix.template.details.DetailsTest.fullButton;
import static uk.brinerix.template.details.DetailsTest.fullButtonActions;
import static uk.brinerix.template.details.DetailsTest.login;
import static uk.brinerix.template.details.DetailsTest.openFromHome;
import static uk.brinerix.template.details.DetailsTest.templateAEpisodes;
import static uk.brinerix.template.details.DetailsTest.waitFor;

/**
 * The rules behind the details screen's buttons: entitlement, free assets, the favourite and the
 * rating kept by the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsRulesTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; the data folder is resolved against the test's working
        // directory.
        backend = BackendServer.start(0, new File("stubs/backend-data"));
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Reads the favourite button's isUseOnImage flag as the favourite state; with no favourite
     * button it fails the test instead of returning false, so a missing button is not mistaken for
     * an unset favourite.
     */
    private static boolean isFavouriteShown(DetailsActivity activity) {
        FullButtonsAdapter adapter = (FullButtonsAdapter) ((RecyclerView) activity.findViewById(R.id.full_buttons_recycler_view)).getAdapter();
        for (AssetLayout.FullButton button : adapter.getButtons()) {
            if (button.getAction().equals("favorite")) {
                return button.isUseOnImage();
            }
        }
        throw new AssertionError("No favourite button");
    }

    @Test
    public void anAccountWithoutAPlanSeesTheBuyingChoicesNotPlay() throws Exception {
        login("bob@example.com", "bob-pass-2");
        DetailsActivity activity = openFromHome(101);
        // Without a plan the asset offers buy, rent and subscribe, and no play.
        assertEquals(Arrays.asList("trailer", "buy", "rent", "subscribe", "favorite", "rate"), fullButtonActions(activity));
    }

    @Test
    public void aFreeAssetPlaysForAnAccountWithoutAPlan() throws Exception {
        login("bob@example.com", "bob-pass-2");
        DetailsActivity activity = openFromHome(103);
        // Asset 103 is free, so play appears for the same account and no buying choices do.
        assertEquals(Arrays.asList("play", "trailer", "favorite", "rate"), fullButtonActions(activity));
    }

    @Test
    public void favouriteAndRatingStayWhenTheScreenIsOpenedAgain() throws Exception {
        login("alice@example.com", "alice-pass-1");
        DetailsActivity activity = openFromHome(102);
        // Waits for the unset state first so the click below toggles from a known start.
        waitFor(() -> !isFavouriteShown(activity));
        fullButton(activity, "favorite").performClick();
        waitFor(() -> isFavouriteShown(activity));

        fullButton(activity, "rate").performClick();
        // The rate click opens an AlertDialog; its rating bar is found by searching the dialog's
        // view tree.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findRatingBar(dialog).setRating(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A new activity loads the asset again, so the favourite and the rating of 3 must come
        // back from the backend.
        DetailsActivity again = openFromHome(102);
        waitFor(() -> isFavouriteShown(again));
        waitFor(() -> ((RatingBar) again.findViewById(R.id.rating_bar)).getRating() == 3f);
    }

    @Test
    public void templateAOffersNoPlayOnTheEpisodesToAnAccountWithoutAPlan() throws Exception {
        login("bob@example.com", "bob-pass-2");
        RecyclerView episodes = templateAEpisodes(202);
        // All five rows are laid out, and each one's play container is GONE.
        assertEquals(5, episodes.getChildCount());
        for (int i = 0; i < episodes.getChildCount(); i++) {
            assertEquals(android.view.View.GONE, episodes.getChildAt(i).findViewById(R.id.episode_play_container_rl).getVisibility());
        }
    }

    @Test
    public void templateASeasonWindowKeepsTheCurrentEpisodeWhenItIsAmongTheLastThree() throws Exception {
        login("alice@example.com", "alice-pass-1");
        RecyclerView episodes = templateAEpisodes(202);
        EpisodesDetailsAdapterA adapter = (EpisodesDetailsAdapterA) episodes.getAdapter();
        // Asks for the row window around episode 3012; the test expects three rows with 3012 last
        // and its poster selected, and the manual measure and layout create those rows.
        adapter.setInitialRows(true, 3012);
        adapter.notifyDataSetChanged();
        episodes.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        episodes.layout(0, 0, 1080, 1920);
        assertEquals(3, adapter.getItemCount());
        assertEquals(3012, adapter.getPlaylistContent().get(2).getId());
        assertTrue(episodes.getChildAt(2).findViewById(R.id.poster_image).isSelected());
    }

    private static RatingBar findRatingBar(AlertDialog dialog) {
        return findRatingBar(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search returning the first RatingBar found, or null when the tree has none.
     */
    private static RatingBar findRatingBar(android.view.View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RatingBar found = findRatingBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
