/*
 * Drives the guide under Robolectric on a landscape tablet configuration and checks two guide
 * screens against the data EpgTestServer returns. startGuide, activity, server, hostEvents,
 * holderAt and settle are inherited from EpgGuideTestBase. Each test starts the guide, then reads
 * the grid's adapters, the selected programme and the title view. Expected titles are rebuilt with
 * EpgTestServer.programmeName from today's midnight timestamp and the current hour, so they match
 * whatever day the tests run on.
 */
package se.melravel.tvepg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.melravel.tvepg.epgTabletViews.EPGTabletViews;
import se.melravel.tvepg.epgUtils.DateUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class EpgTabletGuideTest extends EpgGuideTestBase {

    /**
     * Midnight of the current local day, as DateUtils formats it for the server, parsed to a
     * number; the arithmetic below treats it as seconds since the epoch.
     */
    private long todayStart() {
        return Long.parseLong(DateUtils.getServerTimeStamp(LocalDate.now().toLocalDateTime(LocalTime.MIDNIGHT)));
    }

    /**
     * The detail panel's title view; the tests read the selected programme's name from it.
     */
    private String title() {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void theGridShowsEveryPageOfChannelsAgainstTimeAndATappedProgrammeInTheDetailPanel() {
        startGuide("");
        EPGTabletViews grid = (EPGTabletViews) activity.findViewById(R.id.epg);

        // The second page of channels was followed and joined to the first.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("page=2")));
        RecyclerView channels = (RecyclerView) grid.findViewById(R.id.epg_channel_list);
        // All three channels must be in the list, fetched as two pages: two channels, then one.
        assertEquals(EpgTestServer.CHANNELS, channels.getAdapter().getItemCount());
        // The ruler: the day in half-hour slots.
        assertEquals(48, ((RecyclerView) grid.findViewById(R.id.epg_time_slot_list)).getAdapter().getItemCount());

        // The programme on now of the first channel is preselected into the detail panel.
        long now = System.currentTimeMillis() / 1000;
        // Rounds the time since midnight down to whole hours. At 10:47, 38820 / 3600 * 3600 =
        // 36000, so the 10:00 programme is the one on now, because the server's programmes last
        // one hour each from midnight.
        long onNowStart = todayStart() + (now - todayStart()) / 3600 * 3600;
        assertEquals(EpgTestServer.programmeName(1, onNowStart), title());

        // Tapping the third channel's first programme shows it there.
        RecyclerView thirdRow = (RecyclerView) holderAt(channels, 2).itemView.findViewById(R.id.epg_channel_events);
        // Scrolls the row back to its start so that position 0, the midnight programme, is laid
        // out before it is clicked.
        thirdRow.scrollToPosition(0);
        RecyclerView.ViewHolder event = holderAt(thirdRow, 0);
        event.itemView.performClick();
        settle();
        // Channel 3's first programme starts at midnight, so its name is built from todayStart().
        assertEquals(EpgTestServer.programmeName(3, todayStart()), title());
        assertTrue(hostEvents.contains("schedule " + EpgTestServer.programmeName(3, todayStart())));
    }

    @Test
    public void theEpgBScreenLoadsItsGridAndShowsTheProgrammeOnNow() {
        startGuide("epg_b");
        // The epg_b screen puts a different grid class under the same view id.
        se.melravel.tvepg.epg.EPG grid = (se.melravel.tvepg.epg.EPG) activity.findViewById(R.id.epg);
        assertEquals(EpgTestServer.CHANNELS, grid.getEPGData().getChannelCount());
        long now = System.currentTimeMillis() / 1000;
        long onNowStart = todayStart() + (now - todayStart()) / 3600 * 3600;
        // isCurrent confirms the preselected event covers now; the title check pins which event it
        // is.
        assertTrue(grid.getSelectedEvent().isCurrent());
        assertEquals(EpgTestServer.programmeName(1, onNowStart), title());
    }
}
