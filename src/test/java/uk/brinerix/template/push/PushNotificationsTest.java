/*
 * Hands Firebase messaging intents straight to the app's messaging service, then checks the
 * notifications it posts and the screens their taps open, against a local BackendServer. push
 * builds a RECEIVE intent from key/value pairs and returns the notifications found in the shadow
 * NotificationManager. tapOf asserts there is exactly one notification, with the expected channel
 * and title, and returns the intent saved in its content PendingIntent. Some tests then start the
 * target screen from that intent and poll with waitFor until its data arrives from the server.
 */
package uk.brinerix.template.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import uk.brinerix.template.App;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.details.DetailsActivity;
import uk.brinerix.template.mvp.liveEvents.LiveEventDetailsActivity;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.mvp.viewall.ViewAllActivity;
import uk.brinerix.template.notifications.MyFirebaseMessagingService;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes delivered to the app's Firebase Messaging service as Firebase delivers them (the intent
 * its receiver hands on), on the backend stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    private BackendServer backend;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        // The service is built through Robolectric so its create step runs before any handleIntent
        // call.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        // Clears any texts that screens started here loaded into the shared presenter, so later
        // tests start with none.
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    /**
     * The same polling as the player tests, with a 15 second limit.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Delivers a data push (key, value, ...) and returns the notifications posted since. */
    private List<Notification> push(String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras go in as consecutive key and value pairs; an odd number of arguments would index
        // past the end and throw.
        for (int i = 0; i < data.length; i += 2) intent.putExtra(data[i], data[i + 1]);
        service.handleIntent(intent);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications returns every notification posted in this test, not only the newest,
        // so a second push returns both.
        return shadowOf(manager).getAllNotifications();
    }

    /** The one notification posted: on the code's channel, its texts; returns its tap's intent. */
    private static Intent tapOf(List<Notification> posted) {
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("com.freightwaves", notification.getChannelId());
        assertEquals("News", shadowOf(notification).getContentTitle().toString());
        // The PendingIntent's shadow keeps the intent it wraps, which is what a tap would launch.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aNewTokenIsStoredAndReachesTheStandIn() throws Exception {
        // The NEW_TOKEN intent carries the token under the extra token, and the service stores it
        // in shared preferences.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-1"));
        assertEquals("device-token-1", SharedPreferencesUtils.getFirebaseToken());

        // The first start logs in anonymously; the token goes up with the session on the next start.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> SharedPreferencesUtils.getAuthToken() != null);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "device-token-1".equals(backend.getData().firebaseToken(SharedPreferencesUtils.getAuthToken())));
    }

    @Test
    public void aShowAssetPushOpensTheAssetsDetails() {
        Intent tap = tapOf(push("action", "show_asset", "asset_id", "101", "asset_type", "movie",
                "title", "News", "message", "The Long Harbour is here"));
        assertEquals(DetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(101, tap.getIntExtra("ARG_ASSET_ID", -1));
        // The push's asset type movie becomes movies in the details intent.
        assertEquals("movies", tap.getStringExtra("ARG_ASSET_TYPE"));
    }

    @Test
    public void aShowAssetPushOfAnEventOpensTheLiveEventsDetails() throws Exception {
        Intent tap = tapOf(push("action", "show_asset", "asset_id", "301", "asset_type", "event", "title", "News"));
        assertEquals(LiveEventDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(301, tap.getIntExtra("ARG_ASSET_ID", -1));

        LiveEventDetailsActivity screen = Robolectric.buildActivity(LiveEventDetailsActivity.class, tap).setup().get();
        TextView title = screen.findViewById(R.id.live_event_title);
        // The live event screen has loaded the event from the server once its title shows the
        // event's name.
        waitFor(() -> "City Marathon Live".equals(title.getText().toString()));
    }

    @Test
    public void eachNotificationOpensItsOwnAsset() {
        push("action", "show_asset", "asset_id", "101", "asset_type", "movie", "title", "News");
        List<Notification> posted = push("action", "show_asset", "asset_id", "102", "asset_type", "movie", "title", "News");
        Set<Integer> opened = new HashSet<>();
        // Each tap's asset id goes into a set, which must hold both 101 and 102, so each
        // notification keeps its own asset.
        for (Notification notification : posted) opened.add(shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("ARG_ASSET_ID", -1));
        assertEquals(new HashSet<>(Arrays.asList(101, 102)), opened);
    }

    @Test
    public void aPlayAssetPushOpensThePlayerOnIt() {
        Intent tap = tapOf(push("action", "play_asset", "asset_id", "103", "playlist_id", "3", "title", "News"));
        assertEquals(PlayerActivity.class.getName(), tap.getComponent().getClassName());
        List<PlayerContent> videos = Parcels.unwrap(tap.getParcelableExtra("ARG_VIDEOS"));
        assertEquals("103", videos.get(0).getAssetId());
        // In the player layout its details name
        assertEquals(PlayerActivity.PLAYER_LAYOUT_B, tap.getStringExtra(PlayerActivity.ARG_PLAYER_TYPE));
    }

    @Test
    public void anOpenPlaylistPushOpensViewAllOnThatPlaylist() throws Exception {
        Intent tap = tapOf(push("action", "open_playlist", "playlist_id", "2", "title", "News"));
        assertEquals(ViewAllActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("2", tap.getStringExtra(ViewAllActivity.ARG_PLAYLIST_ID));

        ViewAllActivity screen = Robolectric.buildActivity(ViewAllActivity.class, tap).setup().get();
        // The playlist counts as loaded once the grid exists and its adapter holds at least one
        // item.
        waitFor(() -> screen.findViewById(R.id.grid_carousel_items) != null
                && ((RecyclerView) screen.findViewById(R.id.grid_carousel_items)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void anOpenMenuOptionPushOpensThatOption() throws Exception {
        Intent tap = tapOf(push("action", "open_menu_option", "menu_id", "13", "title", "News"));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, tap).setup();
        // App.currentMenuOption must become option 13 once the main screen handles the tap's
        // intent.
        waitFor(() -> App.currentMenuOption != null && App.currentMenuOption.getId() == 13);
    }

    @Test
    public void aPushWithAMissingOrUnknownActionPostsNothing() {
        // No notification is posted for a push without an action, nor for an action the service
        // does not handle.
        assertEquals(0, push("asset_id", "101", "asset_type", "movie", "title", "News").size());
        assertEquals(0, push("action", "rate_asset", "asset_id", "101", "title", "News").size());
    }
}
