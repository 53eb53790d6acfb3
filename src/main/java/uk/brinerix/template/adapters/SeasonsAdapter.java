/*
 * Shows season names as a row of items with one highlighted. The constructor picks the position
 * whose id matches the given season, staying at 0 if none does. A tap moves the highlight, rebinds
 * the old and new rows, and reports the season to the listener's onLoadSeasonAItemClicked.
 * getSelectedPosition lets callers read the current choice.
 */
package uk.brinerix.template.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.Contents;

/**
 * A series' seasons as a row of tabs; the picked one is highlighted and reported to the listener.
 */
public class SeasonsAdapter extends RecyclerView.Adapter<SeasonsAdapter.ViewHolder> {

    private final List<Contents> seasons;
    private final OnSeasonItemClickListener listener;
    /**
     * Defaults to the first season when no id matches.
     */
    private int selectedPosition = 0;

    public SeasonsAdapter(List<Contents> seasons, int selectedSeasonId, OnSeasonItemClickListener listener) {
        this.seasons = seasons;
        this.listener = listener;
        // Stops at the first matching id. For example, ids [11, 12, 13] with 12 select position 1,
        // while 99 keeps position 0.
        for (int i = 0; i < seasons.size(); i++) {
            if (seasons.get(i).getId() == selectedSeasonId) {
                selectedPosition = i;
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dropdown, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(seasons.get(position).getName());
        // The selected state and the text colour both follow the highlight, with one colour
        // resource for the picked season and another for the rest.
        holder.text.setSelected(position == selectedPosition);
        holder.text.setTextColor(holder.text.getResources().getColor(position == selectedPosition ? R.color.color_no_38 : R.color.color_no_31));
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnSeasonItemClickListener {
        void onLoadSeasonItemClicked(Contents content, int position, RecyclerView.SmoothScroller smoothScroller);

        void onDownloadSeasonItemClicked(Contents content);

        void onShareSeasonItemClicked(Contents content);

        void onLoadSeasonAItemClicked(Contents content, int position, RecyclerView.SmoothScroller smoothScroller);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = selectedPosition;
                selectedPosition = position;
                // Both rows are rebound. When the same season is tapped again, previous equals
                // position, so that row is rebound twice and the listener is still called.
                notifyItemChanged(previous);
                notifyItemChanged(position);
                // Only onLoadSeasonAItemClicked is called, with null for the smooth scroller; this
                // adapter calls none of the other callbacks.
                listener.onLoadSeasonAItemClicked(seasons.get(position), position, null);
            });
        }
    }
}
