/*
 * Drives the phone guide layout, started with an empty layout type, against the test server. It
 * covers the genre, channel and schedule lists, the day tabs, swipe actions with reminders and the
 * details popup, ignoring taps during a reload, the preview player, and the play icon. Expected
 * programme names come from EpgTestServer.programmeName for a channel number and a day start. The
 * tests treat each day as 24 hourly rows and pick the on-now row from the current clock.
 */
package se.melravel.tvepg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.tabs.TabLayout;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.melravel.tvepg.adapter.ScheduleAdapter;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.dialog.EpgDetailsDialogFragment;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.model.ScheduleData;

@RunWith(RobolectricTestRunner.class)
public class EpgPhoneGuideTest extends EpgGuideTestBase {

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Gives today's local midnight as the server's timestamp string, parsed back to a long.
     * Programme names and the day request are keyed on it.
     */
    private long todayStart() {
        return Long.parseLong(DateUtils.getServerTimeStamp(LocalDate.now().toLocalDateTime(org.joda.time.LocalTime.MIDNIGHT)));
    }

    /**
     * Gives the index of the hourly row covering now. For example, 14:30 is 52200 seconds after
     * midnight, and 52200 / 3600 = 14.
     */
    private int onNowPosition(RecyclerView schedule) {
        long now = System.currentTimeMillis() / 1000;
        return (int) ((now - todayStart()) / 3600);
    }

    @Test
    public void listsGenresChannelsAndTheChosenChannelsDayWithTheProgrammeOnNowMarked() {
        startGuide("");

        // Expects three genre rows, one row per served channel, and 24 programmes for the selected
        // channel.
        assertEquals(3, list(R.id.genresList).getAdapter().getItemCount());
        assertEquals(EpgTestServer.CHANNELS, list(R.id.channelView).getAdapter().getItemCount());
        RecyclerView schedule = list(R.id.scheduleList);
        assertEquals(24, schedule.getAdapter().getItemCount());
        ScheduleAdapter.CommentViewHolder first = (ScheduleAdapter.CommentViewHolder) holderAt(schedule, 0);
        assertEquals(EpgTestServer.programmeName(1, todayStart()), ((TextView) first.itemView.findViewById(R.id.discription_text)).getText().toString());

        // Only the on-now row shows the left image with the "On now" label, and any other row
        // hides it. Row 1 is the comparison when now falls in row 0.
        int onNow = onNowPosition(schedule);
        ScheduleAdapter.CommentViewHolder current = (ScheduleAdapter.CommentViewHolder) holderAt(schedule, onNow);
        assertEquals(android.view.View.VISIBLE, current.itemView.findViewById(R.id.left_image).getVisibility());
        assertEquals("On now", ((TextView) ((android.view.ViewGroup) current.itemView.findViewById(R.id.left_image)).getChildAt(0)).getText().toString());
        int other = onNow == 0 ? 1 : 0;
        assertEquals(android.view.View.GONE, holderAt(schedule, other).itemView.findViewById(R.id.left_image).getVisibility());

        // Another channel lists its own programmes.
        holderAt(list(R.id.channelView), 1).itemView.performClick();
        // Settling lets the reload for the clicked channel finish before its first row is checked.
        settle();
        assertTrue(hostEvents.contains("channel Channel 2"));
        assertEquals(EpgTestServer.programmeName(2, todayStart()), ((TextView) holderAt(schedule, 0).itemView.findViewById(R.id.discription_text)).getText().toString());
    }

    @Test
    public void anotherDayListsThatDaysProgrammes() {
        startGuide("");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // One day back, today, two forward; today is selected.
        assertEquals(4, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("Tomorrow", tabs.getTabAt(2).getText().toString().trim());

        // Selecting the "Tomorrow" tab loads that day. The last request must carry its midnight,
        // 86400 seconds after today's, and the first row must name tomorrow's first programme.
        tabs.getTabAt(2).select();
        settle();

        long tomorrow = todayStart() + 24 * 3600;
        assertTrue(server.requests.toString(), server.requests.get(server.requests.size() - 1).contains("datetimestamp=" + tomorrow));
        RecyclerView schedule = list(R.id.scheduleList);
        assertEquals(EpgTestServer.programmeName(1, tomorrow), ((TextView) holderAt(schedule, 0).itemView.findViewById(R.id.discription_text)).getText().toString());
    }

    @Test
    public void swipingAProgrammeShowsItsActionsAndTheReminderShowsAsSetWhenTheGuideOpensAgain() {
        startGuide("");
        RecyclerView schedule = list(R.id.scheduleList);
        // Picks the row after the one on now, or the last row if now is already in the last hour.
        int later = onNowPosition(schedule) + 1 < 24 ? onNowPosition(schedule) + 1 : 23;
        ScheduleAdapter.CommentViewHolder row = (ScheduleAdapter.CommentViewHolder) holderAt(schedule, later);
        ScheduleData programme = row.getScheduleData();

        // A click opens the row's swipe actions, and the reminder label starts as "Add reminder".
        row.getMainCommentLayout().performClick();
        assertEquals(SwipeLayout.Status.Open, row.getMainCommentLayout().getOpenStatus());
        assertEquals("Add reminder", ((TextView) row.itemView.findViewById(R.id.reminderText)).getText().toString());

        // The reminder tap reaches the host, which stores the reminder id, and the row closes
        // again.
        row.itemView.findViewById(R.id.reminder_layout).performClick();
        assertTrue(hostEvents.contains("reminder " + programme.getName()));
        assertEquals(SwipeLayout.Status.Close, row.getMainCommentLayout().getOpenStatus());

        // Opened again, the guide shows the reminder as set.
        startGuide("");
        schedule = list(R.id.scheduleList);
        row = (ScheduleAdapter.CommentViewHolder) holderAt(schedule, later);
        // Opening the row's actions binds their labels.
        row.getMainCommentLayout().performClick();
        // With the id now in the list given to init, the same row offers "Remove reminder".
        assertEquals("Remove reminder", ((TextView) row.itemView.findViewById(R.id.reminderText)).getText().toString());

        // Info opens the programme popup.
        row.itemView.findViewById(R.id.infoLayout).performClick();
        settle();
        // The popup is found by its fragment tag and must show the programme's name as its title.
        EpgDetailsDialogFragment dialog = (EpgDetailsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        assertEquals(programme.getName(), ((TextView) dialog.getDialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aTapOnAProgrammeWhileTheDayIsReloadedIsIgnored() {
        startGuide("");
        RecyclerView schedule = list(R.id.scheduleList);
        ScheduleAdapter.CommentViewHolder row = (ScheduleAdapter.CommentViewHolder) holderAt(schedule, 1);
        // Until the next layout, a holder's adapter position is unknown after a data-set change. A
        // tap in that window must leave the row closed.
        schedule.getAdapter().notifyDataSetChanged();
        row.getMainCommentLayout().performClick();
        assertEquals(SwipeLayout.Status.Close, row.getMainCommentLayout().getOpenStatus());
    }

    @Test
    public void inVideoPreviewTheGuidesPlayerStaysTheExpandedRowsWhileTheListScrolls() {
        // The server is switched to the video preview mode before the guide starts.
        server.expandPreview = "video";
        startGuide("");
        RecyclerView schedule = list(R.id.scheduleList);
        // Tapping the first row expands it. Its player must still be the manager's player after
        // the list scrolls 300 pixels.
        holderAt(schedule, 0).itemView.findViewById(R.id.item).performClick();
        settle();
        android.view.View expandedPlayer = holderAt(schedule, 0).itemView.findViewById(R.id.player);
        schedule.scrollBy(0, 300);
        assertSame(expandedPlayer, EPGManager.getPlayerView());
    }

    @Test
    public void thePlayIconOfTheProgrammeOnNowPlaysTheChannel() {
        startGuide("");
        RecyclerView schedule = list(R.id.scheduleList);
        // Tapping the left image of the on-now row must report "play Channel 1" for the first
        // channel, and the guide's view stays set.
        holderAt(schedule, onNowPosition(schedule)).itemView.findViewById(R.id.left_image).performClick();
        assertTrue(hostEvents.toString(), hostEvents.contains("play Channel 1"));
        assertNotNull(EPGManager.getView());
    }
}
