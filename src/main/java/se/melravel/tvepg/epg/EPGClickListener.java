/*
 * Callback contract through which the guide reports taps on channels, programme events, and the
 * play, favorites, reminders and reset controls to its host.
 */
package se.melravel.tvepg.epg;

import se.melravel.tvepg.epg.domain.EPGChannel;
import se.melravel.tvepg.epg.domain.EPGEvent;

public interface EPGClickListener {

    void onChannelClicked(int channelPosition, EPGChannel channel);

    void onEventClicked(int channelPosition, int eventIndex, EPGEvent event, boolean isFromMeasurement);

    void onPlayClicked();

    void onFavoritesClicked(long epgId);

    void onRemindersClicked();

    void onResetButtonClicked();

}
