/*
 * Opens the app's main screen under Robolectric against a BackendServer, picks the "TV Guide" menu
 * option and checks the guide that TvGuideFragment hosts. The tests cover its channel list, a
 * programme reminder's alarm, notification and cancellation, and a channel behind the parental
 * PIN. They share openGuide, schedule and enterPin, and poll with waitFor, which idles the main
 * looper until a condition holds or fifteen seconds pass. EPGManager and BasePresenter keep
 * process-wide state, so tearDown detaches the guide and clears the app strings before it stops
 * the server.
 */
package uk.brinerix.template.tvguide;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import com.squareup.picasso.Picasso;

import java.util.function.BooleanSupplier;

import se.melravel.tvepg.adapter.ScheduleAdapter;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.ScheduleData;
import se.melravel.tvepg.R.id;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.details.DetailsTest;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.tvguide.TvGuideFragment;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's TV guide option hosts the guide on the backend stand-in's channels: a
 * programme's reminder rings at its start and opens the guide, a channel behind the parental PIN
 * plays once the right PIN is given.
 */
@RunWith(RobolectricTestRunner.class)
public class TvGuideHostTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        try {
            // Picasso's singleton can be set only once per process, and a second call throws
            // IllegalStateException; that exception is swallowed because an earlier test may have
            // set it already.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void tearDown() {
        // Detaches the guide's manager so the next test builds its guide from scratch.
        EPGManager.onDetach();
        // The start loaded the app's strings into the process-wide presenter; later tests expect none.
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // The loop stops on success or at the deadline; the check after it turns a timeout into a
        // failed assertion.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app and opens its TV guide option, once the guide lists its channels. */
    private static MainActivity openGuide() throws Exception {
        // setup takes the main activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        // The menu options appear only after loading, so the wait is for at least one.
        waitFor(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Options are matched by their label rather than their position, and each one labelled
            // "TV Guide" is clicked.
            if ("TV Guide".equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        // The guide counts as open once its channel list exists, has an adapter and that adapter
        // has channels.
        waitFor(() -> activity.findViewById(se.melravel.tvepg.R.id.channelView) != null
                && ((RecyclerView) activity.findViewById(se.melravel.tvepg.R.id.channelView)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(se.melravel.tvepg.R.id.channelView)).getAdapter().getItemCount() > 0);
        return activity;
    }

    /** The guide's programme list, laid out (Robolectric gives it no size of its own). */
    private static RecyclerView schedule(MainActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(id.scheduleList);
        // More than one item ensures a row after the programme on now.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The list is measured and laid out at 1080 by 1800 so it creates and binds its rows.
        list.measure(1080, 1800);
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    /** Types the PIN in the guide's PIN dialog and confirms it. */
    private static void enterPin(String pin) {
        // The newest dialog is taken to be the PIN dialog; its custom panel's first child is the
        // text field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void guideOptionShowsTheBackendsChannels() throws Exception {
        MainActivity activity = openGuide();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(shown instanceof TvGuideFragment);
        // The stand-in's five channels, in channel-number order.
        assertEquals(5, ((RecyclerView) activity.findViewById(se.melravel.tvepg.R.id.channelView)).getAdapter().getItemCount());
        // The first channel in the manager's list.
        Content first = EPGManager.getChannelsList().get(0);
        assertEquals("News One", first.getName());
    }

    @Test
    public void aReminderRingsAtTheProgrammesStartAndOpensTheGuideRemovedItIsCancelled() throws Exception {
        MainActivity activity = openGuide();
        RecyclerView schedule = schedule(activity);
        // The first row is on now, the second is still to come
        View row = schedule.getChildAt(1);
        // The row's view holder yields the programme whose times and reminder id the checks below
        // use.
        ScheduleData programme = ((ScheduleAdapter.CommentViewHolder) schedule.getChildViewHolder(row)).getScheduleData();

        // Its popup's favourite button reads as one phrase: the star and "Favourites"
        row.findViewById(id.infoLayout).performClick();
        // Idling lets the popup fragment show before it is looked up by its "dialog" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        View favourite = popup.getDialog().findViewById(id.btn_favourites);
        assertEquals("☆ Favourites", ((TextView) favourite.findViewById(id.btn_favorite_icon)).getText().toString()
                + ((TextView) favourite.findViewById(id.btn_favorite_label)).getText());
        // Dismissing the popup returns clicks to the row.
        popup.dismiss();

        // The row's main layout is clicked first, then its reminder button, which sets the
        // reminder.
        row.findViewById(id.main_comment_layout).performClick();
        row.findViewById(id.reminder_layout).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The start time is in seconds, so it is multiplied by 1000; a programme 600 s away gives
        // startsIn 600000 ms.
        long startsIn = programme.getStartTime() * 1000 - System.currentTimeMillis();
        // The alarm is on the elapsed-realtime clock, so trigger time minus elapsedRealtime must
        // match startsIn to within five seconds.
        assertTrue(Math.abs(alarm.triggerAtTime - SystemClock.elapsedRealtime() - startsIn) < 5000);

        // The alarm rings as the system would deliver it: the notification opens the guide
        activity.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is posted under the programme's reminder id, cast to int.
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification((int) programme.getReminderId());
        assertEquals(programme.getName(), shadowOf(notification).getContentTitle().toString());
        // The intent the notification would open, kept to start the activity below.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();

        // Removed, the reminder's alarm is cancelled
        row.findViewById(id.reminder_layout).performClick();
        assertNull(alarms.getNextScheduledAlarm());

        // Detached first, the activity started from the notification has to build a new guide, and
        // the wait shows it lands on TvGuideFragment.
        EPGManager.onDetach();
        MainActivity fromNotification = Robolectric.buildActivity(MainActivity.class, opens).setup().get();
        waitFor(() -> fromNotification.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof TvGuideFragment);
    }

    @Test
    public void aChannelAboveTheProfilesParentalLevelPlaysOnlyWithTheRightPin() throws Exception {
        // Signs in through DetailsTest's helper so the guide runs with alice's account.
        DetailsTest.login("alice@example.com", "alice-pass-1");
        // The PIN is asked once a run: another test may have given it.
        AppUtils.setHasInsertedParentalPin(false);
        // The flag is cleared before the guide opens, so the PIN is asked for here.
        MainActivity activity = openGuide();
        TvGuideFragment guide = (TvGuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        Content dramaPlus = null;
        // If several channels share the name, the last one wins; if none has it, dramaPlus stays
        // null.
        for (Content channel : EPGManager.getChannelsList()) if ("Drama Plus".equals(channel.getName())) dramaPlus = channel;

        guide.onPlayNowClicked(dramaPlus, null);
        // Asking to play this channel shows a dialog instead of starting playback.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // A wrong PIN: the PIN's own error
        android.app.Dialog askForPin = ShadowDialog.getLatestDialog();
        enterPin("0000");
        // The dialog asking for the PIN is kept so the wait can tell when a new dialog replaces
        // it.
        waitFor(() -> ShadowDialog.getLatestDialog() != askForPin);
        assertEquals("The parental PIN is wrong",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // After the wrong PIN the channel is asked for again, and this time the right PIN is
        // entered.
        guide.onPlayNowClicked(dramaPlus, null);
        enterPin("1234");
        // Playback is shown by the player view existing and the video view, its first child,
        // holding a current video.
        waitFor(() -> EPGManager.getPlayerView().isPlayerViewCreated()
                && ((com.brightcove.player.view.BrightcoveExoPlayerVideoView) EPGManager.getPlayerView().getChildAt(0)).getCurrentVideo() != null);
    }
}
