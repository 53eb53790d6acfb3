/*
 * Feeds a Spinner with a list of seasons, showing one season's name in the closed header and the
 * full list in the drop-down with the current choice highlighted. The selected position starts at
 * the season matching the given id and changes only through setSelectedPosition. Data set
 * observers are never stored, so the spinner sees new items or a new selection only when it next
 * asks for views.
 */
package uk.brinerix.template.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.DetailsAccessibilityIDs;
import uk.brinerix.template.models.dto.Contents;

public class SeasonsSpinnerAdapter implements SpinnerAdapter {

    private int selectedPosition = 0;
    private List<Contents> items;
    private String seasonString;
    private View convertView;
    private DetailsAccessibilityIDs detailsAccessibilityIDs;

    public SeasonsSpinnerAdapter(List<Contents> items, String seasonString, int seasonId, DetailsAccessibilityIDs detailsAccessibilityIDs) {
        this.items = items;
        this.seasonString = seasonString;
        this.detailsAccessibilityIDs = detailsAccessibilityIDs;
        // Linear search for the first season whose id equals seasonId; if none matches,
        // selectedPosition stays 0.
        int pos = 0;
        for (Contents content : items) {
            if (content.getId() == seasonId) {
                selectedPosition = pos;
                break;
            }
            pos++;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Nullable
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        this.convertView = convertView;

        // Positions outside the list return null instead of throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Contents item = items.get(position);
        // A recycled header view is reused; a new one is inflated only when none is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.season_spinner_header_item, parent, false);
        }
        TextView textView = convertView.findViewById(android.R.id.text1);
        if (detailsAccessibilityIDs != null) {
            textView.setContentDescription(detailsAccessibilityIDs.getSeasonTitle());
        }
        textView.setText(item.getName());

        return convertView;
    }

    @Nullable
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Context context = parent.getContext();
        if (detailsAccessibilityIDs != null) {
            // Tags the drop-down container itself for accessibility lookups each time a row is
            // built.
            parent.setContentDescription(detailsAccessibilityIDs.getSeasonsListContainer());
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        Contents item = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_dropdown, parent, false);


        }
        TextView textView = convertView.findViewById(R.id.text);
        // The selected row gets color_no_38 and selected state on both row and text, others get
        // color_no_31; all of it is reset on every call because recycled views carry the previous
        // row's state.
        textView.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.color_no_38 : R.color.color_no_31));
        textView.setBackgroundResource(R.drawable.season_spinner_item_bg);
        convertView.setSelected(position == selectedPosition);
        textView.setSelected(position == selectedPosition);
        if (detailsAccessibilityIDs != null) {
            textView.setContentDescription(detailsAccessibilityIDs.getSeasonTitle());
        }
        textView.setText(item.getName());

        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // This is not active
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // This is not active
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Contents getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the season's id, or -1 for an out-of-range position or a null entry.
        if (items.size() > 0 && position >= 0 && items.size() - 1 >= position && items.get(position) != null) {
            return items.get(position).getId();
        }
        return -1;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the seasons' own ids, so a season keeps the same id wherever it sits.
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, 0, matching the count of 1 below.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when items has no entries.
        return false;
    }
}
