/*
 * Opens live-event details under Robolectric against a local backend server started for each test.
 * It checks the title, the status text and the buttons, keyed by tag, that each event's state and
 * the signed-in account produce. Tests reach the details either by clicking the main screen's Live
 * events carousel or through openDetails, which starts the main screen and waits for it before
 * opening the details by asset id. waitFor runs only main-looper tasks that are already due and
 * never moves the fake clock, so the polling test advances the clock itself. The reminder test
 * follows one reminder from the repository to the alarm to the notification, and back.
 */
package uk.brinerix.template.liveevents;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.details.DetailsTest;
import uk.brinerix.template.managers.LiveEventsUpdateTracker;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.details.SubscriptionsDialogFragment;
import uk.brinerix.template.mvp.liveEvents.LiveEventDetailsActivity;
import uk.brinerix.template.mvp.liveEvents.player.LiveEventPlayerActivity;
import uk.brinerix.template.mvp.login.OAuthEmptyActivity;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live events on the backend stand-in: the details opened from the main screen's item, and the
 * reminder of an upcoming event (stored, alarm, notification that opens the event).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEventDetailsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the API setting then points at the server's
        // base URL.
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        // The presenter singleton outlives the test, so the texts it loaded are cleared.
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    /**
     * Polls for up to 15 s of real time. Each round runs only the main-looper tasks already due,
     * without moving the fake clock, then sleeps 50 ms for background replies. The final
     * assertTrue fails the test if the condition still doesn't hold. The method is package-private
     * so other tests in the package can use it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static View button(LiveEventDetailsActivity activity, String action) {
        // The buttons carry their action as a tag, so this returns null when the event's state
        // shows no such button; tests use that null to check that a button is absent.
        return activity.findViewById(R.id.live_event_buttons).findViewWithTag(action);
    }

    /** The program's start (it loads the app's settings and texts), then the event's details. */
    static LiveEventDetailsActivity openDetails(int assetId) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> liveEventsCarousel(main) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveEventDetailsActivity.class)
                .putExtra(LiveEventDetailsActivity.ARG_ASSET_ID, assetId);
        LiveEventDetailsActivity activity = Robolectric.buildActivity(LiveEventDetailsActivity.class, intent).setup().get();
        // The details count as loaded once the button row has at least one child.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.live_event_buttons)).getChildCount() > 0);
        return activity;
    }

    @Test
    public void liveEventItemOpensItsDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> liveEventsCarousel(main) != null && liveEventsCarousel(main).getItems().size() > 0);
        RecyclerView items = liveEventsCarousel(main).findViewById(R.id.grid_carousel_items);
        // Raw ints used as measure specs carry mode bits of 0, that is UNSPECIFIED, with sizes
        // 1080 and 400. Laying the list out creates the children that getChildAt needs.
        items.measure(1080, 400);
        items.layout(0, 0, 1080, 400);
        items.getChildAt(0).performClick();

        // The intent is taken off the shadow so the details activity can be built from it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveEventDetailsActivity.class.getName(), started.getComponent().getClassName());
        LiveEventDetailsActivity details = Robolectric.buildActivity(LiveEventDetailsActivity.class, started).setup().get();
        waitFor(() -> "City Marathon Live".contentEquals(((TextView) details.findViewById(R.id.live_event_title)).getText()));
        // Started half an hour ago: live now; nobody is signed in to watch this paid event.
        waitFor(() -> "Live now".contentEquals(((TextView) details.findViewById(R.id.live_event_status)).getText()));
        // No play button is shown while the account can't watch.
        assertNull(button(details, "play"));
        button(details, "signin").performClick();
        // Signing in goes through the OAuth screen.
        assertEquals(OAuthEmptyActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    static TextView status(LiveEventDetailsActivity activity) {
        return activity.findViewById(R.id.live_event_status);
    }

    @Test
    public void playOpensTheLivePlayerOnTheStreamAndAFinishedEventsRecordingInThePlayer() throws Exception {
        // Carol's sports plan covers the marathon, live now, and the cup final, finished and recorded.
        DetailsTest.login("carol@example.com", "carol-pass-3");
        LiveEventDetailsActivity marathon = openDetails(301);
        waitFor(() -> "Live now".contentEquals(status(marathon).getText()) && button(marathon, "play") != null);
        button(marathon, "play").performClick();
        // Peeking waits for the start without consuming it; getNextStartedActivity then takes the
        // intent.
        waitFor(() -> shadowOf(marathon).peekNextStartedActivity() != null);
        Intent live = shadowOf(marathon).getNextStartedActivity();
        assertEquals(LiveEventPlayerActivity.class.getName(), live.getComponent().getClassName());
        // The live player receives the stream's video id as a string extra.
        assertEquals("3013", live.getStringExtra("ARG_VIDEO_ID"));

        // A finished event plays its recording in the regular player, not the live one.
        LiveEventDetailsActivity cupFinal = openDetails(303);
        waitFor(() -> status(cupFinal).getText().toString().startsWith("Finished") && button(cupFinal, "play") != null);
        button(cupFinal, "play").performClick();
        waitFor(() -> shadowOf(cupFinal).peekNextStartedActivity() != null);
        assertEquals(PlayerActivity.class.getName(), shadowOf(cupFinal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscribeOffersThePlans() throws Exception {
        // Bob's plan has expired and the marathon needs the sports plan.
        DetailsTest.login("bob@example.com", "bob-pass-2");
        LiveEventDetailsActivity details = openDetails(301);
        waitFor(() -> button(details, "subscribe") != null);
        button(details, "subscribe").performClick();
        // The dialog is added through a fragment transaction, so the looper is drained before the
        // lookup by simple class name.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.getSupportFragmentManager().findFragmentByTag(SubscriptionsDialogFragment.class.getSimpleName()) instanceof SubscriptionsDialogFragment);
    }

    static GridCarousel liveEventsCarousel(MainActivity activity) {
        BlockList blocks = activity.findViewById(R.id.listing_block_list);
        // Returns null while the block list isn't inflated yet or no carousel is titled "Live
        // events", so callers can poll it with waitFor.
        if (blocks == null) return null;
        for (GridCarousel carousel : blocks.getCarousels()) {
            if ("Live events".contentEquals(((TextView) carousel.findViewById(R.id.grid_carousel_title)).getText())) {
                return carousel;
            }
        }
        return null;
    }

    @Test
    public void reminderIsStoredAndItsAlarmPostsTheNotificationThatOpensTheEvent() throws Exception {
        // The Harbour Concert, free, starts in two hours.
        LiveEventDetailsActivity details = openDetails(302);
        waitFor(() -> button(details, "reminder") != null);
        // An upcoming event's status begins with "Starts", which is the state that offers a
        // reminder.
        assertTrue(((TextView) details.findViewById(R.id.live_event_status)).getText().toString().startsWith("Starts"));

        button(details, "reminder").performClick();
        // The button's label switches to "Remove reminder" once the reminder is saved.
        waitFor(() -> "Remove reminder".contentEquals(((TextView) button(details, "reminder")).getText()));
        // blockingGet waits for the repository's answer, so the reminder must be stored by now and
        // not only shown.
        assertNotNull(BasePresenter.getInstance().getLiveEventNotificationRepository().searchReminder(302).blockingGet());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) details.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);

        // The alarm fires: the notification opens the event's details.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        details.sendBroadcast(fired);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) details.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's id is the event's asset id, 302.
        Notification notification = shadowOf(notifications).getNotification(302);
        assertEquals("Harbour Concert", shadowOf(notification).getContentTitle().toString());
        // Tapping the notification opens the same event's details, with asset id 302 in the
        // extras.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LiveEventDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(302, opens.getIntExtra(LiveEventDetailsActivity.ARG_ASSET_ID, 0));

        // Removing it forgets it and cancels the alarm.
        button(details, "reminder").performClick();
        // Removing the reminder restores the "Remind me" label and cancels the alarm, so none is
        // left scheduled.
        waitFor(() -> "Remind me".contentEquals(((TextView) button(details, "reminder")).getText()));
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void statusPollingChangesTheButtons() throws Exception {
        LiveEventDetailsActivity details = openDetails(302);
        waitFor(() -> button(details, "reminder") != null);

        // The organisers call the concert off; the next poll shows it.
        backend.getData().setEventStatus("302", "canceled");
        // Advancing the fake clock by one poll interval makes the tracker's timed poll run, which
        // waitFor alone would never do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LiveEventsUpdateTracker.POLL_INTERVAL_MILLIS));
        waitFor(() -> "Canceled".contentEquals(((TextView) details.findViewById(R.id.live_event_status)).getText()));
        // A canceled event drops the reminder button but keeps the share button.
        assertNull(button(details, "reminder"));
        assertNotNull(button(details, "share"));
    }
}
