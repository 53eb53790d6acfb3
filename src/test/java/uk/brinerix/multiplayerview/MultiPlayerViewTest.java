/*
 * Tests MultiPlayerView end to end against a local HTTP server that answers the playback
 * catalogue. Video 42 under account acc with policy key pk gets a 60-second video with two caption
 * tracks, two audio tracks and an ad cue point at 15 s; any other request gets a VIDEO_NOT_FOUND
 * error. setUp starts the server, points brightcove.edge.url at it, configures
 * MultiPlayerViewSettings and creates the player view with a Recorder as its callbacks. play
 * builds the video data and polls the main looper until options or an error arrive. Tests then
 * advance Robolectric's main-looper clock to move playback, and read the view's state and the
 * recorder's fields.
 */
package uk.brinerix.multiplayerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.brinerix.analytics.Analytics;
import uk.brinerix.analytics.AnalyticsSettings;
import kotlin.coroutines.Continuation;
import uk.brinerix.multiplayerview.customProperties.AppProperties;
import uk.brinerix.multiplayerview.data.VideoDataApi;
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData;
import uk.brinerix.multiplayerview.data.models.VideoData;
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams;
import uk.brinerix.multiplayerview.settings.CastSettings;
import uk.brinerix.multiplayerview.settings.DownloadSettings;
import uk.brinerix.multiplayerview.settings.MultiPlayerViewSettings;
import uk.brinerix.multiplayerview.settings.PlayerSettings;
import uk.brinerix.multiplayerview.settings.VideoSettings;
import uk.brinerix.multiplayerview.videoFeaturesComponents.cast.CastHandler;
import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerCallbacks;
import uk.brinerix.multiplayerview.videoFeaturesComponents.player.callbacks.PlayerSettingsCallbacks;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.player.PlayerSettingsDialogFragment;

/**
 * The player view plays the catalogue's video through the player SDK stand-in; the catalogue is
 * answered by a small HTTP server in the test.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayerViewTest {
    /**
     * The catalogue answer for video 42: a duration of 60000 ms, captions en and es, audio en and
     * fr, and one AD cue point at 15 s with metadata "5".
     */
    private static final String VIDEO = "{\"id\":\"42\",\"name\":\"Ocean\",\"duration\":60000,"
            + "\"sources\":[{\"src\":\"http://127.0.0.1/ocean.m3u8\",\"width\":1280}],"
            + "\"text_tracks\":[{\"srclang\":\"en\",\"kind\":\"captions\"},{\"srclang\":\"es\",\"kind\":\"captions\"}],"
            + "\"audio_tracks\":[{\"language\":\"en\"},{\"language\":\"fr\"}],"
            + "\"cue_points\":[{\"time\":15,\"type\":\"AD\",\"metadata\":\"5\"}]}";

    private HttpServer server;
    private AppCompatActivity activity;
    private MultiPlayerView playerView;
    /**
     * Gathers the player's callbacks; play's polling loop and the assertions both read its fields.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the path .../accounts/acc/videos/42 sent with BCOV-Policy pk is found. A wrong
        // account, key or id gets a 404 with the error array that
        // unknownVideoReportsTheCatalogueError expects.
        server.createContext("/playback/v1/accounts/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("/accounts/acc/videos/42")
                    && "pk".equals(exchange.getRequestHeaders().getFirst("BCOV-Policy"));
            byte[] body = (found ? VIDEO : "[{\"error_code\":\"VIDEO_NOT_FOUND\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points brightcove.edge.url at the server's ephemeral port; tearDown clears it so later
        // tests don't inherit it.
        System.setProperty("brightcove.edge.url", "http://127.0.0.1:" + server.getAddress().getPort());

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Analytics analytics = new Analytics(new AnalyticsSettings(), Collections.emptyList());
        PlayerSettings playerSettings = new PlayerSettings.BasePlayerSettings("production", analytics);
        DownloadSettings downloadSettings = new DownloadSettings.BaseDownloadSettings(false, false, false, true, false, false, 0, 0, analytics);
        // The settings go into a singleton before the view is built. The VideoDataApi returns its
        // input as a plain value, so the coroutine completes at once, without suspending.
        MultiPlayerViewSettings.INSTANCE.setupMultiPlayerViewSettings(new AppProperties(activity.getApplicationContext(), "en"),
                new VideoDataApi() {
                    @Override
                    public Object fetchVideoDataFromApi(VideoData videoData, Continuation<? super VideoData> continuation) {
                        return videoData;
                    }
                }, playerSettings, new CastSettings.DefaultCastSettings(true, analytics), downloadSettings, ContextWrapper::new);
        playerView = new MultiPlayerView(activity);
        activity.setContentView(playerView);
        // Registers the Recorder here, so every later callback lands in its fields.
        playerView.createPlayerView(activity, recorder, null);
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("brightcove.edge.url");
    }

    private void play(String videoId) throws InterruptedException {
        // Builds data for videoId under account acc with policy key pk, which the server requires
        // before it answers with the video.
        VideoData videoData = VideoData.Companion.createVideoData(null, "Ocean", "7", videoId, null, null,
                new BrightcoveAccountData("acc", "pk"), null, null, null, null, 0, null, false, null, null, null, null, null, null);
        playerView.pause();
        playerView.playVideo(PlayVideoParams.Companion.createPlayVideoParams(videoData));
        // Waits up to 250 × 20 ms = 5 s for updateOptions or onPlayerError. Each round idles the
        // main looper so that work the catalogue request posted to it can run.
        for (int i = 0; i < 250 && recorder.options == null && recorder.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsPausesAndSeeksTheCatalogueVideo() throws Exception {
        play("42");
        assertTrue(playerView.isPlaying());
        assertEquals(60000, playerView.getVideoDuration());

        // After the clock advances 4 s, the position must be 4000 ms, so playback follows the
        // looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(4000, playerView.getPlaybackPosition());

        playerView.pause();
        assertTrue(playerView.isPaused());
        playerView.seekTo(30000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(30000, playerView.getPlaybackPosition());
        // 30000 of 60000 ms is 50%.
        assertEquals(50f, playerView.getPlayingPercentage(), 0.01f);

        playerView.resume();
        // 40 s from the 30 s mark passes the 60 s end, so playback must stop and onVideoEnded must
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertFalse(playerView.isPlaying());
        assertTrue(recorder.ended);
    }

    @Test
    public void adCuePointGivesMarkerAndAdBreak() throws Exception {
        play("42");
        // The 15 s cue becomes a marker at 15000 ms, which is 25% of the 60000 ms video.
        assertEquals(Collections.singletonList(15000L), recorder.adTimes);
        assertEquals(Collections.singletonList(25), recorder.adPercentages);

        // Past 15 s the ad break runs, and while it does the duration reports the ad's 5000 ms
        // instead of the video's.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(playerView.isAdRunning());
        assertEquals(5000, playerView.getVideoDuration());
        assertEquals(1, playerView.getCurrentAdIndex());
        assertEquals(1, playerView.getNumberOfAds());

        // Another 6 s outlasts the 5000 ms ad, so the break ends and the duration goes back to
        // 60000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(playerView.isAdRunning());
        assertTrue(recorder.adEnded);
        assertEquals(60000, playerView.getVideoDuration());
    }

    @Test
    public void chosenSubtitleAndAudioTracksTakeEffect() throws Exception {
        play("42");
        List<String> subtitleIds = new ArrayList<>();
        // The subtitle options are the first list passed to updateOptions; a disable entry comes
        // before the caption languages.
        for (VideoSettings option : recorder.options.get(0)) subtitleIds.add(option.getId());
        assertEquals(java.util.Arrays.asList("disable", "en", "es"), subtitleIds);
        assertTrue(playerView.getHasSubtitles() && playerView.getHasAudioTracks());
        assertFalse(playerView.isSubtitlesEnabled());

        final boolean[] accepted = new boolean[1];
        PlayerSettingsCallbacks callbacks = new PlayerSettingsCallbacks() {
            @Override public void onAccept() { accepted[0] = true; }
            @Override public void onCancel() { }
        };
        playerView.showSubtitlesLanguageDialog(callbacks);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 2 is es, after disable and en, so picking it must turn subtitles on.
        shadowOf(dialog).clickOnItem(2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accepted[0]);
        assertTrue(playerView.isSubtitlesEnabled());
        playerView.hideSubtitles();
        assertFalse(playerView.isSubtitlesEnabled());

        playerView.showAudioLanguageDialog(callbacks);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picks item 1 and accepts. Reopening the dialog must show the same item checked, which
        // proves the choice was kept.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        playerView.showAudioLanguageDialog(callbacks);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
    }

    @Test
    public void settingsDialogOffersTheTracksAndSwitchesSubtitles() throws Exception {
        play("42");
        // The fragment is built from the view, so its buttons reflect the tracks that loaded.
        PlayerSettingsDialogFragment fragment = PlayerSettingsDialogFragment.newInstance(playerView);
        fragment.show(activity.getSupportFragmentManager(), "player_settings_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.subtitles_bt).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.audio_bt).getVisibility());

        root.findViewById(R.id.subtitles_bt).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 is the first language after disable, en.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isClosedCaptioningEnabled());
        assertTrue(playerView.isSubtitlesEnabled());
        // The settings dialog must be gone or hidden once a subtitle is chosen.
        assertTrue(fragment.getDialog() == null || !fragment.getDialog().isShowing());
    }

    @Test
    public void withoutPlayServicesThereIsNoCastHandler() {
        CastHandler.CastEvents events = new CastHandler.CastEvents() {
            @Override public void onCastSessionStarted() { }
            @Override public void onCastSessionEnded() { }
            @Override public void showTapToCast() { }
            @Override public void onCastStreamLoading() { }
            @Override public void onCastStreamLoaded() { }
            @Override public void onCastError() { }
        };
        // Under Robolectric the factory must return null, not a handler, since Play services are
        // not available.
        assertNull(CastHandler.Companion.createCastHandler(activity, MultiPlayerViewSettings.INSTANCE.getCastSettings(), events));
    }

    @Test
    public void unknownVideoReportsTheCatalogueError() throws Exception {
        play("43");
        // The unknown id 43 gets the server's 404 body, and its error_code is passed to
        // onPlayerError.
        assertEquals("VIDEO_NOT_FOUND", recorder.error);
        assertFalse(playerView.isPlaying());
    }

    @Test
    public void aStreamVideoPlayedWhileTheCatalogueIsStillAnsweringIsNotReportedBuffering() throws Exception {
        // The first call starts a catalogue request. The second, with a direct stream URL and no
        // account, replaces it before the reply comes back.
        playerView.playVideo(PlayVideoParams.Companion.createPlayVideoParams(VideoData.Companion.createVideoData(null, "Ocean", "7", "42",
                null, null, new BrightcoveAccountData("acc", "pk"), null, null, null, null, 0, null, false, null, null, null, null, null, null)));
        playerView.playVideo(PlayVideoParams.Companion.createPlayVideoParams(VideoData.Companion.createVideoData(null, "Harbour", "8", null,
                null, "http://127.0.0.1/harbour.m3u8", null, null, null, null, null, 0, null, false, null, null, null, null, null, null)));
        // The catalogue's late answer for the first video is dropped
        for (int i = 0; i < 50; i++) {
            // About 1 s of polling gives the stale reply time to arrive and be handled.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(playerView.isPlaying());
        assertFalse(playerView.isBuffering());
    }

    /**
     * Stores the callbacks the tests assert on; the others are no-ops.
     */
    private static class Recorder implements PlayerCallbacks {
        List<List<VideoSettings>> options;
        String error;
        List<Long> adTimes;
        List<Integer> adPercentages;
        boolean ended;
        boolean adEnded;

        @Override public void onPlayerInitialized() { }
        @Override public void onPlayerReady(boolean playOnReady) { }
        @Override public void onServerStoppedStreamingError(String message) { }
        @Override public void onPlayerError(String errorCode) { error = errorCode; }
        @Override public void onAdBreakStarted() { }
        @Override public void onAdBreakEnded() { adEnded = true; }
        @Override public void onVideoEnded() { ended = true; }
        @Override public void onBuffering() { }

        @Override
        public void updateOptions(ArrayList<VideoSettings> subtitlesOptions, ArrayList<VideoSettings> audioOptions, ArrayList<VideoSettings> videoOptions) {
            // Kept in the order subtitles, audio, video; a non-null options also ends play's wait.
            options = java.util.Arrays.asList(subtitlesOptions, audioOptions, videoOptions);
        }

        @Override
        public void onAdMarkerListLoaded(List<Long> adMarkerTimeList, List<Integer> adMarkerPercentageList) {
            adTimes = adMarkerTimeList;
            adPercentages = adMarkerPercentageList;
        }
    }
}
