/*
 * Drives the details screen against a BackendServer serving stubs/backend-data. Tests sign in
 * through LoginPresenter, start MainActivity so Home's first carousel loads, then open
 * DetailsActivity for an asset and check its title, description, buttons, seasons, episodes and
 * the parental PIN popup. The static helpers are shared with DetailsRulesTest: waitFor pumps the
 * main looper until asynchronous results reach the views, and the helpers measure and lay out
 * RecyclerViews by hand so their child views exist to read and click.
 */
package uk.brinerix.template.details;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.adapters.EpisodesAdapterDetailsG;
import uk.brinerix.template.adapters.EpisodesDetailsAdapterA;
import uk.brinerix.template.adapters.FullButtonsAdapter;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.AssetLayout;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.details.DetailsActivity;
import uk.brinerix.template.mvp.details.template.views.TemplateDetailsA;
import uk.brinerix.template.mvp.details.widgets.CustomSpinner;
import uk.brinerix.template.mvp.login.LoginPresenter;
import uk.brinerix.template.mvp.login.LoginView;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.utils.login.EmailLoginProvider;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The details screen on the backend stand-in's data: a movie opened from Home, a series' seasons
 * and episodes, the parental PIN before play.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0, new File("stubs/backend-data"));
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Clears the static parental-PIN flag so a PIN entered in one test is not carried into the
        // next.
        uk.brinerix.template.utils.AppUtils.setHasInsertedParentalPin(false);
        backend.stop();
    }

    /**
     * Stops polling at the fifteen-second deadline and then checks once more through assertTrue,
     * so a timeout fails as an AssertionError, and a condition that turns true at the last moment
     * still passes.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Signs in through the login presenter, as the login screen does. */
    public static void login(String email, String password) throws InterruptedException {
        // A one-element array gives the anonymous view a flag it can set from its callback.
        final boolean[] done = {false};
        // Every callback but success is a no-op, so a login error or device limit is not reported
        // and shows up only as waitFor timing out.
        new LoginPresenter(new LoginView() {
            @Override public void displayLoading(Boolean isLoading) { }
            @Override public void displayLoadingSimple(Boolean isLoading) { }
            @Override public void onError(Error error) { }
            @Override public void reloadAppSettings(Runnable onFinish) { }
            @Override public void displayLoginSuccessful(Boolean hasSubscriptionActive) { done[0] = true; }
            @Override public void onDeviceLimit(String temporaryAuthToken, String temporaryAccountToken) { }
            @Override public void onCastError() { }
            @Override public void displayPasswordRecovered() { }
            @Override public void onPasswordReset(SuccessResponse successResponse) { }
        }, new CrmRepositoryImpl()).login(new EmailLoginProvider(email, password, "en"));
        waitFor(() -> done[0]);
    }

    /** Home's first widget, with its items laid out. */
    public static GridCarousel featured(MainActivity activity) throws InterruptedException {
        // Waits until the block list exists, has a carousel, and the first carousel has items.
        waitFor(() -> activity.findViewById(R.id.listing_block_list) != null
                && !((BlockList) activity.findViewById(R.id.listing_block_list)).getCarousels().isEmpty()
                && ((BlockList) activity.findViewById(R.id.listing_block_list)).getCarousels().get(0).getItems().size() > 0);
        GridCarousel carousel = ((BlockList) activity.findViewById(R.id.listing_block_list)).getCarousels().get(0);
        RecyclerView items = carousel.findViewById(R.id.grid_carousel_items);
        // Laid out at 1080 by 600 so the items have child views to click.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 600);
        return carousel;
    }

    /** Home from the program's start (its settings loaded), then the asset's details. */
    static DetailsActivity openFromHome(int assetId) throws InterruptedException {
        // The MainActivity itself is discarded; only the loading it starts matters before details
        // open.
        featured(Robolectric.buildActivity(MainActivity.class).setup().get());
        return openDetails(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra(DetailsActivity.ARG_ASSET_ID, assetId));
    }

    public static DetailsActivity openDetails(Intent intent) throws InterruptedException {
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // Ready once the template's view exists, the title has text and the buttons list has an
        // adapter.
        waitFor(() -> activity.getTemplate() != null && activity.getTemplate().getView() != null
                && ((TextView) activity.findViewById(R.id.title_tv)).getText().length() > 0
                && ((RecyclerView) activity.findViewById(R.id.full_buttons_recycler_view)).getAdapter() != null);
        return activity;
    }

    /** Home, then the details of an asset that template A shows, its episodes laid out. */
    public static RecyclerView templateAEpisodes(int assetId) throws InterruptedException {
        featured(Robolectric.buildActivity(MainActivity.class).setup().get());
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DetailsActivity.class)
                        .putExtra(DetailsActivity.ARG_ASSET_ID, assetId)).setup().get();
        // Only TemplateDetailsA satisfies this, so an asset shown by another template waits until
        // the timeout fails.
        waitFor(() -> activity.getTemplate() instanceof TemplateDetailsA && activity.getTemplate().getView() != null
                && ((RecyclerView) activity.findViewById(R.id.details_a_episodes_rv)).getAdapter() != null);
        RecyclerView episodes = activity.findViewById(R.id.details_a_episodes_rv);
        episodes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        episodes.layout(0, 0, 1080, 1920);
        return episodes;
    }

    /**
     * Reads the actions from the adapter's data in order, so no layout is needed.
     */
    static List<String> fullButtonActions(DetailsActivity activity) {
        List<String> actions = new ArrayList<>();
        FullButtonsAdapter adapter = (FullButtonsAdapter) ((RecyclerView) activity.findViewById(R.id.full_buttons_recycler_view)).getAdapter();
        for (AssetLayout.FullButton button : adapter.getButtons()) {
            actions.add(button.getAction());
        }
        return actions;
    }

    public static View fullButton(DetailsActivity activity, String action) {
        RecyclerView buttons = activity.findViewById(R.id.full_buttons_recycler_view);
        // Only the children this layout creates are searched, and each is matched by its content
        // description.
        buttons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        buttons.layout(0, 0, 1080, 200);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (action.equals(buttons.getChildAt(i).getContentDescription())) {
                return buttons.getChildAt(i);
            }
        }
        throw new AssertionError("No " + action + " button");
    }

    @Test
    public void movieFromHomeShowsItsDetailsAndButtons() throws Exception {
        login("alice@example.com", "alice-pass-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView items = featured(main).findViewById(R.id.grid_carousel_items);
        // The click records the details intent without launching it, so openDetails builds the
        // activity from that intent.
        items.getChildAt(0).performClick();

        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        DetailsActivity activity = openDetails(details);

        assertEquals("The Long Harbour", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("A harbour town waits for a ship that never comes.",
                ((TextView) activity.findViewById(R.id.description_tv)).getText().toString());
        // Alice's premium plan covers it: play and trailer, no buying.
        assertEquals(java.util.Arrays.asList("play", "trailer", "favorite", "rate"), fullButtonActions(activity));
        // A movie has no seasons, so the spinner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.season_spinner).getVisibility());
    }

    @Test
    public void seriesListsItsSeasonsAndAnotherSeasonsEpisodes() throws Exception {
        login("alice@example.com", "alice-pass-1");
        DetailsActivity activity = openFromHome(201);
        CustomSpinner seasons = activity.findViewById(R.id.season_spinner);
        RecyclerView episodes = activity.findViewById(R.id.episodes_rv);
        // The first season has four episodes; the spinner holds two seasons.
        waitFor(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 4);
        assertEquals(2, seasons.getAdapter().getCount());
        assertEquals("The Storm", ((EpisodesAdapterDetailsG) episodes.getAdapter()).getAllItems().get(0).getName());

        // Selecting the second season reloads the list, which holds three episodes.
        seasons.setSelection(1);
        waitFor(() -> episodes.getAdapter().getItemCount() == 3);
        assertEquals("Return", ((EpisodesAdapterDetailsG) episodes.getAdapter()).getAllItems().get(0).getName());
    }

    @Test
    public void templateASeriesListsItsEpisodesThroughItsAdapter() throws Exception {
        login("alice@example.com", "alice-pass-1");
        RecyclerView episodes = templateAEpisodes(202);
        EpisodesDetailsAdapterA adapter = (EpisodesDetailsAdapterA) episodes.getAdapter();
        // Five episodes, the first titled and with a visible Share label.
        assertEquals(5, adapter.getItemCount());
        assertEquals("Hello, World", ((TextView) episodes.getChildAt(0).findViewById(R.id.episode_title_tv)).getText().toString());
        TextView share = episodes.getChildAt(0).findViewById(R.id.share_icon_tv);
        assertEquals(android.view.View.VISIBLE, share.getVisibility());
        assertEquals("Share", share.getText().toString());
    }

    @Test
    public void assetAboveTheParentalLevelAsksForThePinBeforePlay() throws Exception {
        login("alice@example.com", "alice-pass-1");
        DetailsActivity activity = openFromHome(104);
        // Play on asset 104 opens the PIN popup instead of the player.
        fullButton(activity, "play").performClick();
        PopupWindow popup = pinPopupRefusingAWrongPin();
        // The right PIN closes the popup.
        enterPin(popup, "1234");
        waitFor(() -> !popup.isShowing());
    }

    /** The parental PIN popup, showing, once it has refused a wrong PIN. */
    private static PopupWindow pinPopupRefusingAWrongPin() throws InterruptedException {
        // The latest popup is taken from the application shadow and must already be showing.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        // A wrong PIN has to show an error text and leave the popup open.
        enterPin(popup, "0000");
        TextView error = popup.getContentView().findViewById(R.id.pin_popup_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0);
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void enterPin(PopupWindow popup, String pin) {
        ((EditText) popup.getContentView().findViewById(R.id.pin_popup_field)).setText(pin);
        popup.getContentView().findViewById(R.id.pin_popup_confirm).performClick();
    }

    @Test
    public void anUnratedEpisodeAsksForThePinAndThenPlaysInItsSeason() throws Exception {
        login("alice@example.com", "alice-pass-1");
        // Lighthouse Keepers' episodes carry no rating for Alice's country: they need her PIN.
        DetailsActivity activity = openFromHome(201);
        // Play uses the current episode, so it must be set before the click.
        waitFor(() -> activity.getCurrentEpisode() != null);
        fullButton(activity, "play").performClick();
        enterPin(pinPopupRefusingAWrongPin(), "1234");
        // The player starts only after the PIN is accepted, so the started intent is polled for.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the season's episodes, to play on from the current one
        List<String> ids = new ArrayList<>();
        // Unwraps the Parcels-wrapped list and collects each video's asset id.
        for (PlayerContent video : Parcels.<List<PlayerContent>>unwrap(player.getParcelableExtra(PlayerActivity.ARG_VIDEOS))) ids.add(video.getAssetId());
        assertEquals(java.util.Arrays.asList("3001", "3002", "3003", "3004"), ids);
        // The start position indexes the list at the current episode's id, so playback begins
        // there and continues through the season.
        assertEquals(String.valueOf(activity.getCurrentEpisode().getId()), ids.get(player.getIntExtra(PlayerActivity.ARG_POSITION_TO_PLAY, -1)));
    }
}
