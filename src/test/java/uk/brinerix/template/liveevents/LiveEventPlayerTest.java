package uk.brinerix.template.liveevents;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brightcove.player.event.EventType;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import uk.brinerix.multiplayerview.MultiPlayerView;
import uk.brinerix.multiplayerview.data.models.videoParams.PlayVideoParams;
import uk.brinerix.template.R;
import uk.brinerix.template.managers.LiveEventsUpdateTracker;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.liveEvents.player.LiveEventPlayerActivity;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.repositories.CmsRepositoryImpl;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.brinerix.template.liveevents.LiveEventDetailsTest.waitFor;

/**
 * The live player on the stand-in's free event: its live stream plays; a broken stream the
 * broadcaster reports as an error shows the error overlay, and once the event is available again
 * the stream plays again; an event that finishes while watched hands over to the recording.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEventPlayerTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        System.setProperty("brightcove.edge.url", backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        BasePresenter.getInstance().setAppStrings(null);
        System.clearProperty("brightcove.edge.url");
        backend.stop();
    }

    /** The free concert's live player, its stream loaded. */
    private static LiveEventPlayerActivity playConcert() throws InterruptedException {
        AssetResponse concert = new CmsRepositoryImpl().fetchLiveEventsDetails("en", "302", "all", null).blockingGet();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveEventPlayerActivity.startActivity(host, concert);
        Intent started = shadowOf(host).getNextStartedActivity();
        LiveEventPlayerActivity player = Robolectric.buildActivity(LiveEventPlayerActivity.class, started).setup().get();
        MultiPlayerView playerView = player.findViewById(R.id.player_view);
        waitFor(playerView::isPlaying);
        return player;
    }

    /** Lets the status polls run until the condition holds (counted, as the polls move the clock). */
    private static void pollUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LiveEventsUpdateTracker.POLL_INTERVAL_MILLIS));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void brokenStreamShowsTheErrorOverlayAndPlaysAgainOnceAvailable() throws Exception {
        LiveEventPlayerActivity player = playConcert();
        MultiPlayerView playerView = player.findViewById(R.id.player_view);
        PlayVideoParams first = playerView.getPlayVideoParams();
        assertEquals("https://media.example/live/302/master.m3u8", first.getVideoData().getVideoStreamURL());

        // The stream breaks (the player SDK reports its error) and the broadcaster reports an
        // error: the next poll shows the overlay.
        backend.getData().setEventStatus("302", "error");
        ((BrightcoveExoPlayerVideoView) playerView.getChildAt(0)).getEventEmitter()
                .emit(EventType.ERROR, java.util.Collections.<String, Object>singletonMap(EventType.ERROR_MESSAGE, "stream lost"));
        View overlay = player.findViewById(R.id.player_error_overlay);
        pollUntil(() -> overlay.getVisibility() == View.VISIBLE);

        // The broadcast is back: the next poll plays the stream again, anew.
        backend.getData().setEventStatus("302", null);
        pollUntil(() -> overlay.getVisibility() == View.GONE && playerView.getPlayVideoParams() != first && playerView.isPlaying());
        assertEquals(first.getVideoData().getVideoStreamURL(), playerView.getPlayVideoParams().getVideoData().getVideoStreamURL());
    }

    @Test
    public void eventFinishedWhileWatchedHandsOverToTheRecording() throws Exception {
        LiveEventPlayerActivity player = playConcert();
        backend.getData().setEventStatus("302", "finished");
        pollUntil(player::isFinishing);
        Intent recording = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), recording.getComponent().getClassName());
    }
}
