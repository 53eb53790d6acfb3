package se.melravel.tvepg.epg;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;

import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epgTabletViews.EPGTabletViews;

/**
 * The grid of the "EPG B" screen: the tablet grid, with the selected programme set from outside,
 * its channel logos reloadable and a reset that goes back to the time now.
 */
public class EPG extends EPGTabletViews {

    private boolean newEpg = false;

    public EPG(Context context) {
        super(context);
    }

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewEpg(boolean newEpg) {
        this.newEpg = newEpg;
    }

    public boolean isNewEpg() {
        return newEpg;
    }

    /**
     * Drops the channel logos from the image cache, so that the next draw loads them again.
     */
    public void clearEPGImageCache() {
        if (getEPGData() == null) {
            return;
        }
        for (int i = 0; i < getEPGData().getChannelCount(); i++) {
            String url = getEPGData().getChannel(i).getImageURL();
            if (url != null && !url.isEmpty()) {
                Picasso.get().invalidate(url);
            }
        }
    }

    /**
     * Recomputes the sizes and goes back to the time now (the start of the day on another day).
     */
    public void recalculateAndRedraw(boolean withAnimation) {
        redraw();
        scrollToTime(getCurrentDateTime() == null || getCurrentDateTime().toLocalDate().equals(org.joda.time.LocalDate.now())
                ? getCurrentTimeOfDay() : 0);
    }

    public void setSelectedProgram(EPGEvent event) {
        if (event != null && getEPGData() != null) {
            showSelected(event);
        }
    }
}
