package se.melravel.tvepg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.model.EPGProvider;
import se.melravel.tvepg.model.Result;

/**
 * The grid's day: programmes are cut at the day's midnights, a programme shorter than a minute is
 * measured as one, and the day is cut into the layout's time slots.
 */
public class EpgDayRulesTest {

    private static final long DAY = 1_700_000_000L - 1_700_000_000L % 86400;

    private EPGProvider provider(long dayStart, String programmes) throws Exception {
        String json = "{\"data\":{\"blocks\":[{\"widgets\":[{\"layout\":{\"time_slot_duration\":15},"
                + "\"playlist\":{\"contents\":[{\"id\":7,\"name\":\"Seven\",\"schedules\":[" + programmes + "]}]}}]}]}}";
        return new EPGProvider(new ObjectMapper().readValue(json, Result.class), dayStart);
    }

    private static String programme(long id, long start, long end) {
        return "{\"id\":" + id + ",\"name\":\"P" + id + "\",\"start_time\":" + start + ",\"end_time\":" + end + "}";
    }

    @Test
    public void aProgrammeOverMidnightCountsOnlyItsPartOfEachDay() throws Exception {
        String overMidnight = programme(1, DAY - 1800, DAY + 3600);
        EPGEvent inNextDay = provider(DAY, overMidnight).getEvent(0, 0);
        assertEquals(TimeUnit.HOURS.toMillis(1), inNextDay.getDurationInCurrentDay());
        EPGEvent inDayBefore = provider(DAY - 86400, overMidnight).getEvent(0, 0);
        assertEquals(TimeUnit.MINUTES.toMillis(30), inDayBefore.getDurationInCurrentDay());
        // The channel's id is given to programmes that came without one.
        assertEquals(Long.valueOf(7), provider(DAY, overMidnight).getResult().getSchedule(0, 0).getChannelId());
    }

    @Test
    public void aProgrammeShorterThanAMinuteIsMeasuredAsOne() throws Exception {
        EPGEvent shortOne = provider(DAY, programme(2, DAY + 600, DAY + 630)).getEvent(0, 0);
        assertEquals(TimeUnit.MINUTES.toMillis(1), shortOne.getDurationInCurrentDay());
        assertTrue(shortOne.isEndTimeForMeasurementModified());
        assertTrue(shortOne.isEventOfOneMinute());

        EPGEvent longOne = provider(DAY, programme(3, DAY + 600, DAY + 4200)).getEvent(0, 0);
        assertEquals(TimeUnit.HOURS.toMillis(1), longOne.getDurationInCurrentDay());
        assertFalse(longOne.isEndTimeForMeasurementModified());
    }

    @Test
    public void theDayIsCutIntoTheLayoutsTimeSlots() throws Exception {
        EPGProvider provider = provider(DAY, programme(4, DAY, DAY + 3600));
        assertEquals(96, provider.getTimeSlotList().size());
        assertEquals(4, provider.getTimeSlotIndex(TimeUnit.MINUTES.toMillis(60)));
        assertEquals(95, provider.getTimeSlotIndex(TimeUnit.DAYS.toMillis(1) - 1));
        // A fractional number of hours across the grid is kept.
        assertEquals(1.5f, new ObjectMapper().readValue("{\"number_hours\":1.5}", se.melravel.tvepg.model.Layout.class).getNumberHours(), 0f);
        // Without a layout (an empty grid) the slots are half an hour.
        assertEquals(48, new EPGProvider().getTimeSlotList().size());
    }
}
