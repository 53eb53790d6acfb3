/*
 * Builds the row of text buttons shown for one selected EPGEvent. updateButtonList has to run
 * before the list shows anything. It stores the event and rebuilds the ordered list of ButtonType
 * from the event's timing and the layout's feature flags, then refreshes the whole list. Each bind
 * labels its button from the reminder and favourite state held by EPGManager. A click passes the
 * button type and the current event to the listener, which performs the action.
 */
package se.melravel.tvepg.epgTabletViews.adapters;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import se.melravel.tvepg.R;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epgUtils.Constants;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.model.Layout;

/**
 * The buttons under a selected programme: play while it is on, a reminder while it is still to
 * come (when the layout has reminders), and the favourite toggle (when favourites are on).
 */
public class ExpandedAreaButtonListAdapter extends RecyclerView.Adapter<ExpandedAreaButtonListAdapter.ButtonViewHolder> {

    /**
     * Buttons appear in the order updateButtonList adds them, which is always PLAY, REMINDERS,
     * FAVORITES, each at most once.
     */
    public enum ButtonType {
        PLAY, REMINDERS, FAVORITES
    }

    public interface Listener {
        void onButtonClicked(ButtonType type, EPGEvent event);
    }

    private final Layout layout;
    private final Listener listener;
    private final List<ButtonType> buttons = new ArrayList<>();
    /**
     * Null until updateButtonList is called; each call replaces it.
     */
    private EPGEvent event;

    public ExpandedAreaButtonListAdapter(Layout layout, Listener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    public void updateButtonList(EPGEvent event) {
        this.event = event;
        // Clearing first means a null event leaves an empty row.
        buttons.clear();
        if (event != null) {
            if (DateUtils.isScheduleActive(event)) {
                buttons.add(ButtonType.PLAY);
            }
            // With no layout or no feature flags, PLAY is the only button that can appear.
            if (layout != null && layout.getEpgFeatures() != null) {
                if (layout.getEpgFeatures().isRemindersActive() && event.isFuture()) {
                    buttons.add(ButtonType.REMINDERS);
                }
                if (layout.getEpgFeatures().isProgramFavoritesActive()) {
                    buttons.add(ButtonType.FAVORITES);
                }
            }
        }
        // The number and kinds of buttons can both change, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * Favourites are keyed by the channel's id when the event has a channel, and by the event's
     * own id otherwise. So the favourite label of any programme reflects its channel.
     */
    private long getFavouriteId() {
        return event.getEpgChannel() != null ? event.getEpgChannel().getId() : event.getId();
    }

    private String getLabel(ButtonType type) {
        switch (type) {
            case PLAY:
                return Constants.WATCH_BUTTON_LABEL;
            case REMINDERS:
                // A null reminders list counts as "no reminder", giving the add label; the label
                // switches to remove once the event's id is in the list.
                return EPGManager.getRemindersList() != null && EPGManager.getRemindersList().contains(event.getId())
                        ? Constants.REMOVE_REMINDER_BUTTON_ICON + "  " + Constants.REMOVE_REMINDER_BUTTON_LABEL
                        : Constants.ADD_REMINDER_BUTTON_ICON + "  " + Constants.ADD_REMINDER_BUTTON_LABEL;
            default:
                // The default branch serves FAVORITES, the only type left.
                return (EPGManager.getEpgPresenterAdapter().getFavouritesIDs().contains(getFavouriteId())
                        ? Constants.FAVOURITES_FULL : Constants.FAVOURITES_EMTPY) + "  " + Constants.FAVOURITES;
        }
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView button = new TextView(parent.getContext());
        // Converts 8 dp to pixels for the screen density, e.g. 16 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ButtonViewHolder(button);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        ButtonType type = buttons.get(position);
        holder.button.setText(getLabel(type));
        // The lambda reads the event field when the click happens, so it sends the event from the
        // latest updateButtonList call.
        holder.button.setOnClickListener(v -> listener.onButtonClicked(type, event));
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder {
        final TextView button;

        ButtonViewHolder(TextView button) {
            super(button);
            this.button = button;
        }
    }
}
