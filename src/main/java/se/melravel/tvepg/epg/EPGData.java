/*
 * Read-only view of a programme guide: a list of time slots, channels addressed by position, and
 * per-channel event lists. The outer index of getEvents matches the channel position used by
 * getChannel.
 */
package se.melravel.tvepg.epg;

import java.util.List;

import se.melravel.tvepg.epg.domain.EPGChannel;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epg.domain.EPGTimeSlot;
import se.melravel.tvepg.model.Layout;

public interface EPGData {

    List<EPGTimeSlot> getTimeSlotList();

    EPGTimeSlot getTimeSlot(int position);

    EPGTimeSlot getTimeSlot(long timeInMilliseconds);

    int getTimeSlotIndex(long timeInMilliseconds);

    EPGChannel getChannel(int position);

    List<EPGEvent> getEvents(int channelPosition);

    List<List<EPGEvent>> getEvents();

    EPGEvent getEvent(int channelPosition, int programPosition);

    int getChannelCount();

    boolean hasData();

    Layout getLayout();

}
