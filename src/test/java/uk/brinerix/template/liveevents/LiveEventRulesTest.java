/*
 * Checks two reminder rules against a local BackendServer started fresh for each test. Cancelling
 * one live event's scheduled notification must leave the other event's alarm in place, and opening
 * an event's details must drop stored reminders whose start time has already passed. The scheduled
 * alarms are read from Robolectric's shadow of the system AlarmManager.
 */
package uk.brinerix.template.liveevents;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import androidx.room.EmptyResultSetException;

import uk.brinerix.template.managers.NotificationManager;
import uk.brinerix.template.models.custom.LiveEventReminder;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.liveEvents.LiveEventDetailsActivity;
import uk.brinerix.template.repositories.local.LiveEventNotificationRepository;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the reminders rest on: each event keeps its own alarm, and reminders of events that
 * already started are forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEventRulesTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The server starts first so its base URL exists before the app is pointed at it on the
        // next line.
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        // BasePresenter is a singleton that outlives each test, so the strings loaded here are
        // cleared before the next test reads them.
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    @Test
    public void removingOneEventsReminderKeepsTheOthersAlarm() {
        // 3_600_000 ms is one hour ahead; the second event is set 60_000 ms (one minute) later, so
        // the two alarms have different trigger times.
        long inAnHour = System.currentTimeMillis() + 3_600_000L;
        NotificationManager.INSTANCE.scheduleNotificationFromLiveEvent(302, "Harbour Concert", "starts now", inAnHour);
        NotificationManager.INSTANCE.scheduleNotificationFromLiveEvent(305, "Night Race", "starts now", inAnHour + 60_000L);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Only event 302's notification is removed; the size check that follows goes from 2 to 1.
        NotificationManager.INSTANCE.removeNotificationFromLiveEvent(302, "Harbour Concert", "starts now");
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The remaining alarm's PendingIntent still carries the notification id extra; the default
        // 0 makes a missing extra fail rather than pass.
        assertEquals(305, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent()
                .getIntExtra(NotificationManager.NOTIFICATION_ID_KEY, 0));
    }

    @Test
    public void openingAnEventForgetsTheRemindersOfEventsThatStarted() throws Exception {
        LiveEventNotificationRepository reminders = BasePresenter.getInstance().getLiveEventNotificationRepository();
        // Event 301's reminder starts a minute in the past and 302's an hour ahead, so only 301
        // counts as already started.
        reminders.addReminder(new LiveEventReminder(301L, System.currentTimeMillis() - 60_000L));
        reminders.addReminder(new LiveEventReminder(302L, System.currentTimeMillis() + 3_600_000L));

        // Opening 302's details is the step expected to clear the past reminder.
        LiveEventDetailsActivity details = LiveEventDetailsTest.openDetails(302);
        assertEquals(302L, reminders.searchReminder(302).blockingGet().getId());
        try {
            // Room's blocking get throws EmptyResultSetException when no row matches, so reaching
            // the next line means 301's reminder survived.
            reminders.searchReminder(301).blockingGet();
            throw new AssertionError("the started event's reminder is kept");
        } catch (EmptyResultSetException none) {
            // Inside the catch, the details screen's button row must still hold the view tagged
            // "reminder".
            assertTrue(details.findViewById(uk.brinerix.template.R.id.live_event_buttons).findViewWithTag("reminder") != null);
        }
    }
}
