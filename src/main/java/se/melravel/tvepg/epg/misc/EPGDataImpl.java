/*
 * Backs EPGData with three lists: time slots generated from a slot duration, and channels and
 * event lists copied out of a map. A channel's position is its index in the map's key order, and
 * its events sit at the same index of the values list. Lookup by position therefore relies on keys
 * and values being read from the same unchanged map. Slot lookup by time scans the list in order
 * and returns the first slot containing the time.
 */
package se.melravel.tvepg.epg.misc;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import se.melravel.tvepg.epg.EPGData;
import se.melravel.tvepg.epg.domain.EPGChannel;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epg.domain.EPGTimeSlot;
import se.melravel.tvepg.model.Layout;

public class EPGDataImpl implements EPGData {

    /**
     * These initial empty lists are always replaced in the constructor.
     */
    private List<EPGTimeSlot> timeSlotList = Lists.newArrayList();
    private List<EPGChannel> channels = Lists.newArrayList();
    private List<List<EPGEvent>> events = Lists.newArrayList();

    public EPGDataImpl(long timeSlotDuration, Map<EPGChannel, List<EPGEvent>> data) {
        this.timeSlotList = EPGTimeSlot.Companion.createTimeSlotElements(timeSlotDuration);
        // keySet and values of one unchanged map iterate in matching order, so index i of channels
        // pairs with index i of events.
        this.channels = Lists.newArrayList(data.keySet());
        this.events = Lists.newArrayList(data.values());
    }

    @Override
    public List<EPGTimeSlot> getTimeSlotList() {
        return timeSlotList;
    }

    @Override
    public EPGTimeSlot getTimeSlot(int position) {
        return timeSlotList.get(position);
    }

    @Override
    public EPGTimeSlot getTimeSlot(long timeInMilliseconds) {
        for (EPGTimeSlot iterator : timeSlotList) {
            if (iterator.isInsideTimeInterval(timeInMilliseconds)) {
                return iterator;
            }
        }

        return null;
    }

    @Override
    public int getTimeSlotIndex(long timeInMilliseconds) {
        // A time outside every slot makes getTimeSlot return null, which indexOf reports as -1 as
        // long as the list holds no null entry.
        return timeSlotList.indexOf(getTimeSlot(timeInMilliseconds));
    }

    @Override
    public EPGChannel getChannel(int position) {
        return channels.get(position);
    }

    public List<EPGChannel> getChannels() {
        return channels;
    }

    @Override
    public List<EPGEvent> getEvents(int channelPosition) {
        return events.get(channelPosition);
    }

    @Override
    public List<List<EPGEvent>> getEvents() {
        return events;
    }

    @Override
    public EPGEvent getEvent(int channelPosition, int programPosition) {
        return events.get(channelPosition).get(programPosition);
    }

    @Override
    public int getChannelCount() {
        return channels.size();
    }

    @Override
    public boolean hasData() {
        // True as soon as the map had at least one channel, even if every event list is empty.
        return !channels.isEmpty();
    }

    @Override
    public Layout getLayout() {
        return null;
    }
}
