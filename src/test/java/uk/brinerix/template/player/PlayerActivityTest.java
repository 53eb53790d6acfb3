/*
 * Drives the player screen under Robolectric against a local BackendServer, starting it the way
 * the app does and checking playback, control layout, settings, related lists, parental PIN,
 * entitlement, bookmarks and analytics. Each test opens the screen through start, play or
 * startFromPlaylist, which fetch the asset's details from the CMS repository and keep the built
 * ActivityController in a field. Tests then poll with waitFor, which idles the main looper while
 * background requests finish. setUp points the app and the player at the server's URL and clears
 * the presenter's texts. tearDown undoes the tokens, settings, bookmarks, PIN flag and system
 * property that tests set, because BasePresenter and BookmarksManager are singletons shared across
 * tests.
 */
package uk.brinerix.template.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.details.DetailsTest;
import uk.brinerix.template.managers.BookmarksManager;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.LoginSuccessResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.details.DetailsActivity;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.repositories.CmsRepositoryImpl;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player screen started as the app starts it (PlayerActivity.startActivity with an asset of
 * the backend stand-in), playing through the player SDK stand-in, whose catalogue is the
 * stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private BackendServer backend;
    /**
     * Held in a field so a test can drive the screen's lifecycle after a helper returns, as the
     * bookmark test does by pausing, stopping and destroying it.
     */
    private ActivityController<PlayerActivity> controller;
    /**
     * Keeps analytics events of origin app by name, with a later event of the same name replacing
     * the earlier params; it is concurrent because the measurement listener and the polling test
     * thread both use it.
     */
    private final Map<String, Bundle> events = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        // Both the app's API calls and the player, through this system property, go to the local
        // server; tearDown clears the property.
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        System.setProperty("brightcove.edge.url", backend.getBaseUrl());
        // The player is started without the app's start: no texts loaded (a test before may leave its own).
        BasePresenter.getInstance().setAppStrings(null);
        // Picasso allows only one singleton, and an earlier test in the run may already have set
        // it; in that case the IllegalStateException just means one is in place.
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
        // Only events logged with origin app are kept, so the analytics test can look them up by
        // event name.
        AppMeasurementSdk.getInstance(App.getInstance()).registerOnMeasurementEventListener((origin, name, params, timestamp) -> {
            if ("app".equals(origin)) events.put(name, params);
        });
    }

    @After
    public void tearDown() {
        // The presenter and the bookmark manager are singletons, so tokens, settings or bookmarks
        // left behind would make the next test start signed in or with a bookmark offer.
        BasePresenter.getInstance().setAuthToken(null);
        BasePresenter.getInstance().setAccountToken(null);
        BasePresenter.getInstance().setAppSettings(null);
        BookmarksManager.INSTANCE.setBookmarks(new java.util.ArrayList<>());
        // Resets the record that a parental PIN was entered, so each PIN test sees the prompt
        // again.
        AppUtils.setHasInsertedParentalPin(false);
        System.clearProperty("brightcove.edge.url");
        backend.stop();
    }

    @Test
    public void aVodPlaysFromTheCatalogueAndPausesAndSeeks() throws Exception {
        PlayerActivity activity = play("103");
        // The stand-in's video of the asset's stream: 6000 s.
        assertEquals(6000000L, activity.getVideoView().getVideoDuration());
        assertEquals(activity.getString(R.string.fa_pause), ((android.widget.TextView) activity.findViewById(R.id.play_pause_bt)).getText().toString());

        // Clicking play/pause while the video plays pauses it and flips the button's icon text
        // from pause to play.
        activity.findViewById(R.id.play_pause_bt).performClick();
        assertTrue(activity.getVideoView().isPaused());
        assertEquals(activity.getString(R.string.fa_play), ((android.widget.TextView) activity.findViewById(R.id.play_pause_bt)).getText().toString());
        // seekTo takes milliseconds: 60000 ms is one minute, shown as 00:01:00 once two seconds of
        // looper time let the position and the time label update.
        activity.getVideoView().seekTo(60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(60000L, activity.getVideoView().getPlaybackPosition());
        assertEquals("00:01:00", ((android.widget.TextView) activity.findViewById(R.id.current_time_tv)).getText().toString());
    }

    @Test
    public void withoutTrackOptionsLayoutASeekBarSpansBetweenTheTimesAndATouchSeeks() throws Exception {
        // The episode's stream has no captions nor audio tracks: with the controls shown, no settings button.
        PlayerActivity activity = play("3001");
        showControls(activity);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View bar = activity.findViewById(R.id.seek_bar);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.settings_bt).getVisibility());
        // The bar fills the gap between the two time labels: its left edge meets the current
        // time's right edge, its right edge meets the total time's left edge, and the total time
        // sits flush with the right of the buttons container.
        assertEquals(activity.findViewById(R.id.current_time_tv).getRight(), bar.getLeft());
        assertEquals(activity.findViewById(R.id.total_time_tv).getLeft(), bar.getRight());
        assertEquals(activity.findViewById(R.id.buttons_container).getWidth(), activity.findViewById(R.id.total_time_tv).getRight());

        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the bar's centre make a single tap there, which moves playback to
        // that point of the bar.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        // About half of the 2700 s video (the bar runs in whole percents)
        assertEquals(1350, activity.getVideoView().getPlaybackPosition() / 1000.0, 27);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public void withoutTrackOptionsLayoutCSeekBarSpansBetweenTheTimesAndATouchSeeks() throws Exception {
        // On a 1920×1080 landscape screen, the movie in layout C: its stream has no captions nor audio tracks.
        PlayerActivity activity = startFromPlaylist("106", "all-movies", PlayerActivity.PLAYER_LAYOUT_C);
        showControls(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        android.view.View bar = activity.findViewById(R.id.seek_bar);
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.settings_bt).getVisibility());
        // In layout C the current time starts at the container's left edge, and 01:30:00 is the
        // 5400 s total length.
        assertEquals(0, activity.findViewById(R.id.current_time_tv).getLeft());
        assertEquals("01:30:00", ((android.widget.TextView) activity.findViewById(R.id.total_time_tv)).getText().toString());
        assertEquals(activity.findViewById(R.id.buttons_container).getWidth(), activity.findViewById(R.id.total_time_tv).getRight());
        assertEquals(activity.findViewById(R.id.total_time_tv).getLeft() - activity.findViewById(R.id.current_time_tv).getRight(), bar.getWidth());

        // A tap at the centre should land near 2700 s; the 54 s tolerance is one percent of 5400
        // s, matching a bar that moves in whole percents (27 s is likewise one percent of 2700 s
        // above).
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        // About half of the 5400 s video
        assertEquals(2700, activity.getVideoView().getPlaybackPosition() / 1000.0, 54);
    }

    @Test
    public void theSettingsOfferTheAssetsSubtitlesAndTheChosenOneShows() throws Exception {
        PlayerActivity activity = play("103");
        activity.findViewById(R.id.settings_bt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings open as a dialog fragment tagged player_settings_dialog; requireView fails
        // the test if that view is not created yet, which is why the looper is idled first.
        android.view.View settings = activity.getSupportFragmentManager().findFragmentByTag("player_settings_dialog").requireView();
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.subtitles_bt).getVisibility());
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.audio_bt).getVisibility());

        settings.findViewById(R.id.subtitles_bt).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        // "Off", then the asset's captions: English, Spanish.
        assertEquals(3, dialog.getListView().getCount());
        // Item 2 of Off, English, Spanish is Spanish; the positive button applies the choice,
        // after which subtitles must be on.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getVideoView().isSubtitlesEnabled());
    }

    @Test
    public void anAdCuePointIsMarkedOnTheSeekBar() throws Exception {
        // 600 s of 5400 s is 11.1 percent, so the only marker sits at whole percent 11.
        PlayerActivity activity = play("106");
        // The ad at 600 s of the 5400 s video.
        assertEquals(java.util.Collections.singletonList(11),
                ((uk.brinerix.template.mvp.player.MarkedSeekBar) activity.findViewById(R.id.seek_bar)).getMarkersPositions());
    }

    @Test
    public void theRelatedListShowsThePlaylistItWasPlayedFrom() throws Exception {
        // Layout B with a list layout: the movie was played from the Kids playlist.
        PlayerActivity activity = startFromPlaylist("103", "kids");
        androidx.recyclerview.widget.RecyclerView related = activity.findViewById(R.id.related_videos_rv);
        // The title shows in layout B.
        assertEquals("Paper Crowns", ((android.widget.TextView) activity.findViewById(R.id.title)).getText().toString());

        // The related list only has to be visible once the controls are shown; 1 movie, 1 series,
        // 5 episodes and 1 channel give its 8 items.
        showControls(activity);
        assertEquals(android.view.View.VISIBLE, related.getVisibility());
        // The Kids playlist: the movie, a series, five episodes and a channel.
        assertEquals(8, related.getAdapter().getItemCount());
    }

    @Test
    public void inLayoutBTheBackButtonIsDescribedByTheBackTextAndShowsTheArrow() throws Exception {
        PlayerActivity activity = startFromPlaylist("103", "kids");
        android.widget.TextView back = activity.findViewById(R.id.back_bt);
        // The back button's content description is the back text looked up through the presenter's
        // loadString, while its visible text is the arrow glyph string.
        assertEquals(BasePresenter.getInstance().loadString(activity.getString(R.string.back)), String.valueOf(back.getContentDescription()));
        assertEquals(activity.getString(R.string.fa_arrow_left), back.getText().toString());
    }

    @Test
    public void theRelatedListLoadsItsNextPageAtItsEnd() throws Exception {
        // A to Z holds 18 assets, 10 a page.
        PlayerActivity activity = startFromPlaylist("103", "a-to-z");
        androidx.recyclerview.widget.RecyclerView related = activity.findViewById(R.id.related_videos_rv);
        showControls(activity);
        // Scrolling to the last of the first page's 10 items makes the list request its next page,
        // which brings the remaining 8 assets for 18 in all.
        related.scrollToPosition(related.getAdapter().getItemCount() - 1);
        waitFor(() -> related.getAdapter().getItemCount() == 18);
    }

    @Test
    public void eachPlayerLayoutOpensFromTheDetailsWithItsRelatedList() throws Exception {
        // Signs in and builds the main screen through the DetailsTest helpers before any details
        // screen is opened.
        DetailsTest.login("alice@example.com", "alice-pass-1");
        DetailsTest.featured(Robolectric.buildActivity(uk.brinerix.template.MainActivity.class).setup().get());
        // The details' player layout is A; three films name their own. Each is opened from the
        // A to Z playlist (18 assets, 10 a page), which its player lists.
        String[][] layouts = {{"101", "ActivityPlayerBindingImpl"}, {"103", "ActivityPlayerBBindingImpl"}, {"106", "ActivityPlayerCBindingImpl"}, {"102", "ActivityPlayerDBindingImpl"}};
        // Each pair is an asset id and the simple name of the generated binding class its player
        // must inflate; 101 takes the details' own layout A.
        for (String[] layout : layouts) {
            DetailsActivity details = DetailsTest.openDetails(new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                    .putExtra(DetailsActivity.ARG_ASSET_ID, Integer.parseInt(layout[0])).putExtra(DetailsActivity.ARG_PLAYLIST_ID, "a-to-z"));
            // The player is started by the details screen's play button, and its intent is taken
            // from the details' shadow, so the extras are exactly those the details screen set.
            DetailsTest.fullButton(details, "play").performClick();
            waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
            controller = Robolectric.buildActivity(PlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup();
            PlayerActivity activity = controller.get();
            // The data binding attached to the content root's first child shows which layout file
            // the player inflated.
            assertEquals(layout[1], androidx.databinding.DataBindingUtil.getBinding(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getClass().getSimpleName());

            androidx.recyclerview.widget.RecyclerView related = activity.findViewById(R.id.related_videos_rv);
            // Until the list holds the item playing (the player looks for it page by page)
            waitFor(() -> related.getAdapter() != null && related.getAdapter().getItemCount() >= 10 && activity.nextPositionToPlay() > 0);
            showControls(activity);
            assertEquals(android.view.View.VISIBLE, related.getVisibility());
            related.scrollToPosition(related.getAdapter().getItemCount() - 1);
            waitFor(() -> related.getAdapter().getItemCount() == 18);
            // Each pass tears its player down, so the next asset's screen is the only one still
            // running.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void whenAnEpisodeEndsTheNextOfItsSeasonPlays() throws Exception {
        DetailsTest.login("alice@example.com", "alice-pass-1");
        // Tiny Robots' first episode, played from its row in the details
        androidx.recyclerview.widget.RecyclerView episodes = DetailsTest.templateAEpisodes(202);
        // Tapping the first episode's poster starts the player on it, and that episode is asset
        // 3008.
        episodes.getChildAt(0).findViewById(com.freightwaves.R.id.poster_image).performClick();
        android.app.Activity details = (android.app.Activity) episodes.getContext();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(PlayerActivity.class, shadowOf(details).getNextStartedActivity()).setup();
        PlayerActivity activity = controller.get();
        waitFor(() -> activity.getVideoView().isPlaying());
        assertEquals(3008L, activity.getVideoView().getPlayVideoParams().getVideoData().getAssetId());

        // Seeking to 500 ms before the end and idling a second lets playback reach the end, after
        // which the season's next episode, 3009, must be playing.
        activity.getVideoView().seekTo((int) activity.getVideoView().getVideoDuration() - 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> activity.getVideoView().isPlaying() && activity.getVideoView().getPlayVideoParams().getVideoData().getAssetId() == 3009L);
    }

    @Test
    public void anAssetWhoseStreamRequestFailsShowsTheBackendsError() throws Exception {
        signIn();
        // Alice's plan covers the film, whose stream has no media on the stand-in.
        PlayerActivity activity = start("105");
        waitFor(() -> "The stream 1051 has no media".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.getVideoView().isPlaying());
    }

    @Test
    public void playingSendsThePlayerAnalyticsEvent() throws Exception {
        play("103");
        // The Player_VOD event must carry the asset's id and name among its params.
        waitFor(() -> events.containsKey("Player_VOD"));
        assertEquals("103", events.get("Player_VOD").getString("Asset_id"));
        assertEquals("Paper Crowns", events.get("Player_VOD").getString("Asset_name"));
    }

    @Test
    public void leavingSavesTheBookmarkAndOpeningAgainOffersToContinueFromIt() throws Exception {
        signIn();
        PlayerActivity activity = play("103");
        // Five seconds of looper time let the position move past zero; dividing by 1000 turns it
        // into whole seconds, the unit of the bookmark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long seconds = activity.getVideoView().getPlaybackPosition() / 1000;
        assertTrue(seconds > 0);

        // The screen is finished and then taken through pause, stop and destroy, as leaving it
        // would; only after that is the server polled for the bookmark.
        activity.findViewById(R.id.back_bt).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        CrmRepositoryImpl crm = new CrmRepositoryImpl();
        BasePresenter presenter = BasePresenter.getInstance();
        // Polls the CRM bookmark for asset 103 until it equals the seconds read before leaving,
        // then checks that the presenter's copy matches.
        waitFor(() -> crm.getBookmark(presenter.getAuthToken(), "en", presenter.getAccountToken(), 103, "android")
                .blockingGet().getData().getBookmark() == seconds);
        assertEquals(seconds, presenter.getBookmarkByAssetId(103, false));

        PlayerActivity again = start("103");
        continueWatchingOffer().getContentView().findViewById(R.id.continue_watching_popup_continue).performClick();
        waitFor(() -> again.getVideoView().isPlaying());
        // Continue resumes from the bookmark, so the position in milliseconds must be at least
        // seconds × 1000.
        assertTrue(again.getVideoView().getPlaybackPosition() >= seconds * 1000);
    }

    @Test
    public void startingOverPlaysFromTheBeginning() throws Exception {
        signIn();
        // Alice left the film at 1200 s.
        PlayerActivity activity = start("102");
        continueWatchingOffer().getContentView().findViewById(R.id.continue_watching_popup_start_over).performClick();
        waitFor(() -> activity.getVideoView().isPlaying());
        // 1200 s is 1200000 ms; starting over must put playback below it.
        assertTrue(activity.getVideoView().getPlaybackPosition() < 1200000);
    }

    @Test
    public void aRestrictedAssetAsksForThePinAndPlaysOnceItIsRight() throws Exception {
        signIn();
        // Alice's parental level is 12; the channel is rated 15.
        PlayerActivity activity = start("402");
        // The PIN prompt is the latest popup window, and it shows while playback is held back.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(activity.getVideoView().isPlaying());

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.pin_popup_field)).setText("1234");
        popup.getContentView().findViewById(R.id.pin_popup_confirm).performClick();
        waitFor(() -> activity.getVideoView().isPlaying());
    }

    @Test
    public void aRestrictedPaidAssetAlsoAsksForThePin() throws Exception {
        signIn();
        // Alice's subscription covers the movie, rated 15.
        PlayerActivity activity = start("104");
        // A subscription that covers the movie does not skip the rating check: the PIN prompt
        // still appears and playback waits.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(activity.getVideoView().isPlaying());
    }

    @Test
    public void aGuestIsNotEntitledToAPaidAsset() throws Exception {
        PlayerActivity activity = start("101");
        // Without signIn there is no auth token, and the expected toast text is the key
        // not_entitled itself, with no texts loaded.
        waitFor(() -> "not_entitled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.getVideoView().isPlaying());
    }

    /**
     * Starts the screen and waits until playback runs; tests that need the screen before playback,
     * such as the PIN or continue prompts, call start instead.
     */
    private PlayerActivity play(String assetId) throws Exception {
        PlayerActivity activity = start(assetId);
        waitFor(() -> activity.getVideoView().isPlaying());
        return activity;
    }

    /**
     * Fetches the asset's details with blockingGet, lets PlayerActivity.startActivity build the
     * intent as the app does, then takes that intent from the application's shadow.
     * getNextStartedActivity removes the intent it returns, so each call consumes its own. setup
     * runs create, start and resume, and the controller is kept for later lifecycle steps.
     */
    private PlayerActivity start(String assetId) {
        Contents contents = new CmsRepositoryImpl().fetchAssetDetails("en", "android", "phone", assetId, null, null, null)
                .blockingGet().getDataAsset();
        PlayerActivity.startActivity(RuntimeEnvironment.getApplication(), contents, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The asset played from a playlist in layout B (or the given layout) as the details screen
     * starts it, once it plays with its list.
     */
    private PlayerActivity startFromPlaylist(String assetId, String playlistId) throws Exception {
        return startFromPlaylist(assetId, playlistId, PlayerActivity.PLAYER_LAYOUT_B);
    }

    /**
     * Builds by hand the intent a details screen sends: a one-item videos list carrying the
     * playlist id, from which the player loads the rest of the playlist, plus the player type,
     * asset type and a list layout.
     */
    private PlayerActivity startFromPlaylist(String assetId, String playlistId, String playerType) throws Exception {
        Contents contents = new CmsRepositoryImpl().fetchAssetDetails("en", "android", "phone", assetId, null, null, null)
                .blockingGet().getDataAsset();
        java.util.ArrayList<uk.brinerix.template.models.custom.PlayerContent> videos = new java.util.ArrayList<>();
        videos.add(new uk.brinerix.template.models.custom.PlayerContent(assetId, contents.getImage().getImageUrl(), contents.getName(),
                "", playlistId, "", false, false, false, contents));
        Intent intent = PlayerActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra(PlayerActivity.ARG_VIDEOS, org.parceler.Parcels.wrap(videos))
                .putExtra(PlayerActivity.ARG_PLAYER_TYPE, playerType)
                .putExtra(PlayerActivity.ARG_ASSET_TYPE, contents.getType())
                .putExtra(PlayerActivity.ARG_PLAYER_LAYOUT, org.parceler.Parcels.wrap(new uk.brinerix.template.models.dto.Layout(1, 1f, 1f, "vertical")));
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();
        androidx.recyclerview.widget.RecyclerView related = activity.findViewById(R.id.related_videos_rv);
        // More than one item shows the playlist has been loaded beyond the asset itself.
        waitFor(() -> activity.getVideoView().isPlaying() && related.getAdapter() != null && related.getAdapter().getItemCount() > 1);
        return activity;
    }

    /**
     * A tap hides the controls, the next shows them with the list.
     */
    private static void showControls(PlayerActivity activity) {
        // Each touch is a lone ACTION_UP at the view's origin with zero times, with no matching
        // down.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(se.melravel.tvepg.R.id.player_view).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    /**
     * The continue-watching popup, once it shows.
     */
    private static PopupWindow continueWatchingOffer() throws InterruptedException {
        // Looking for the continue button tells this popup apart from any other popup, such as the
        // PIN prompt, that could be the latest one.
        waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.continue_watching_popup_continue) != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Alice signs in on the stand-in (parental PIN 1234), with the app's settings loaded.
     */
    private void signIn() {
        CrmRepositoryImpl crm = new CrmRepositoryImpl();
        LoginSuccessResponse.Data login = crm.login("en", "player-test", "alice", "alice-pass-1").blockingGet().getData();
        BasePresenter presenter = BasePresenter.getInstance();
        presenter.setAuthToken(login.getAuthToken());
        presenter.setAccountToken(login.getAccountToken());
        // Account info is fetched once and its result is not used here.
        crm.getAccountInfo(login.getAuthToken(), login.getAccountToken(), "android").blockingGet();
        // App settings are fetched from the CMS and set on the presenter; tearDown clears them.
        presenter.setAppSettings(new CmsRepositoryImpl().fetchAppSettings("en", "android", "phone", 1).blockingGet().getData());
    }

    /**
     * Polls every 50 ms for up to 20 seconds, idling the main looper each round so posted UI work
     * runs, while the sleep gives request threads time to progress. The final assert fails the
     * test on timeout, but a condition that turns true at that last check still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
