/*
 * Checks that a programme reminder and a channel favourite set in the TV guide still show when the
 * guide is opened again. openGuide starts MainActivity against a BackendServer, clicks the "TV
 * Guide" option and returns the schedule list once it has rows. row scrolls to a position and lays
 * the list out so that position's view holder exists. EPGManager is detached between the two
 * openings, so the second guide must load the reminder and the favourite afresh.
 */
package uk.brinerix.template.tvguide;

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

import com.squareup.picasso.Picasso;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import se.melravel.tvepg.adapter.ScheduleAdapter;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.model.ScheduleData;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV guide's host keeps a programme's reminder in the app's reminders store and a channel's
 * favourite on the CRM, so both show when the guide is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class TvGuideStoresTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        try {
            // Picasso's singleton can be set once per process; the IllegalStateException thrown
            // when one is already set is ignored.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void tearDown() {
        // Detaching the manager and clearing the strings put in the shared presenter keeps them
        // from reaching later tests.
        EPGManager.onDetach();
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checking again after the loop makes a timeout fail as an assertion.
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView openGuide() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        waitFor(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("TV Guide".equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        // Here the wait is on the schedule list, which this test works with.
        waitFor(() -> activity.findViewById(se.melravel.tvepg.R.id.scheduleList) != null
                && ((RecyclerView) activity.findViewById(se.melravel.tvepg.R.id.scheduleList)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(se.melravel.tvepg.R.id.scheduleList)).getAdapter().getItemCount() > 0);
        return activity.findViewById(se.melravel.tvepg.R.id.scheduleList);
    }

    private static ScheduleAdapter.CommentViewHolder row(RecyclerView list, int position) {
        // Robolectric gives the list no size, so it is scrolled, then measured with exact specs of
        // 1280 by 2000 and laid out, which binds the holder at that position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 2000);
        return (ScheduleAdapter.CommentViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void reminderAndFavouriteShowWhenTheGuideOpensAgain() throws Exception {
        RecyclerView schedule = openGuide();
        // A programme still to come (reminders are offered for those).
        int later = 0;
        // Steps forward while a row's start, in seconds, is at or before now, stopping at the last
        // row at the latest; if row 0 has started and row 1 starts later, later ends at 1.
        while (later < schedule.getAdapter().getItemCount() - 1
                && row(schedule, later).getScheduleData().getStartTime() <= System.currentTimeMillis() / 1000) {
            later++;
        }
        ScheduleAdapter.CommentViewHolder upcoming = row(schedule, later);
        ScheduleData programme = upcoming.getScheduleData();
        // The row is opened first, then its reminder button is clicked.
        upcoming.getMainCommentLayout().performClick();
        upcoming.itemView.findViewById(se.melravel.tvepg.R.id.reminder_layout).performClick();
        // The reminder id must now be among the ids in the app's reminders repository.
        assertTrue(BasePresenter.getInstance().getLiveEventNotificationRepository().getReminderIds().contains(programme.getReminderId()));

        long channelId = EPGManager.getChannelsList().get(0).getId();
        AtomicReference<Boolean> favourite = new AtomicReference<>();
        // The callback comes from Kotlin and must return kotlin.Unit; the AtomicReference carries
        // its answer across threads and stays null until it arrives.
        EPGManager.getEpgPresenterAdapter().toggleFavorites(channelId, isFavourite -> {
            favourite.set(isFavourite);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> favourite.get() != null);
        // The toggle must leave the channel as a favourite.
        assertTrue(favourite.get());

        // Opened again: the reminder shows as set, the channel as a favourite (from the CRM).
        EPGManager.onDetach();
        RecyclerView again = openGuide();
        // The newly opened guide's reminder list holds the id stored earlier.
        assertTrue(EPGManager.getRemindersList().contains(programme.getReminderId()));
        // The same position is looked up again, which relies on the schedule coming back in the
        // same order.
        ScheduleAdapter.CommentViewHolder sameProgramme = row(again, later);
        sameProgramme.getMainCommentLayout().performClick();
        // The label "Remove reminder" shows that the row reads the reminder as set.
        assertEquals("Remove reminder", ((TextView) sameProgramme.itemView.findViewById(se.melravel.tvepg.R.id.reminderText)).getText().toString());
        // Favourites come from the CRM after the guide opens, so this is awaited rather than read
        // at once.
        waitFor(() -> EPGManager.getEpgPresenterAdapter().getFavouritesIDs().contains(channelId));
    }
}
