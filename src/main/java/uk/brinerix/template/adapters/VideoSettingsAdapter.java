/*
 * Shows a selectable list of video settings entries (subtitle, audio or video quality) and keeps
 * one row marked as selected. New lists go through setItems, which diffs them against the current
 * list by id and equality so only changed rows are redrawn. Each row's click handler moves the
 * single selected position, refreshes the old and new rows, and reports the tapped entry with the
 * adapter's option type to the listener.
 */
package uk.brinerix.template.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import uk.brinerix.multiplayerview.settings.VideoSettings;
import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ListItemPlayerSettingsBinding;

public class VideoSettingsAdapter extends RecyclerView.Adapter<VideoSettingsAdapter.ViewHolder> {

    /**
     * Adapter position of the highlighted row; -1 means no row is selected.
     */
    private int selectedPos = -1;
    private OnVideoOptionClickedListener listener;
    /**
     * Current list, created in the constructor and then only cleared and refilled by setItems,
     * never reassigned.
     */
    private ArrayList<VideoSettings> items;
    private OptionType optionType;
    private String disabledString;
    private String autoString;

    public VideoSettingsAdapter(OnVideoOptionClickedListener listener, OptionType optionType, String disabledString, String autoString){
        this.listener = listener;
        this.optionType = optionType;
        this.disabledString = disabledString;
        this.autoString = autoString;
        this.items = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ListItemPlayerSettingsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.list_item_player_settings, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The default option is applied only on the first non-empty load, so later refreshes keep the
     * user's choice; defaultOption is taken as a position in newItems.
     */
    public void setItems(ArrayList<VideoSettings> newItems, int defaultOption){
        if(items.size() == 0 && newItems.size() > 0)
            selectedPos = defaultOption;
        // This local shadows the field: inside the callback the field (reached through
        // VideoSettingsAdapter.this) is the old list and the local is the new one.
        final ArrayList<VideoSettings> items = newItems;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return VideoSettingsAdapter.this.items.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows match by id, so an entry whose other fields change is updated in place
                // rather than removed and reinserted.
                return VideoSettingsAdapter.this.items.get(oldItemPosition).getId().equals(items.get(newItemPosition).getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return VideoSettingsAdapter.this.items.get(oldItemPosition).equals(items.get(newItemPosition));
            }
        });
        // The diff must be computed before the field is emptied, because the callback reads the
        // old list from the field; updates are dispatched only after the new contents are in
        // place.
        VideoSettingsAdapter.this.items.clear();
        VideoSettingsAdapter.this.items.addAll(items);
        diffResult.dispatchUpdatesTo(this);
    }

    public interface OnVideoOptionClickedListener{
        void onClick(VideoSettings data, OptionType optionType);
    }

    public enum OptionType{
        subtitle,audio,video
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private ListItemPlayerSettingsBinding binding;

        public ViewHolder(final ListItemPlayerSettingsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Clears the previous highlight first, redrawing that row so it drops its selected
            // state, then marks and redraws the tapped row before notifying the listener.
            binding.getRoot().setOnClickListener(v -> {
                int lastSelected = -1;
                if(selectedPos > -1) {
                    lastSelected = selectedPos;
                    selectedPos = -1;
                    notifyItemChanged(lastSelected);
                }
                selectedPos = getAdapterPosition();
                notifyItemChanged(selectedPos);
                listener.onClick(items.get(getAdapterPosition()), optionType);
            });
        }

        public void bind(VideoSettings format){
            if(format.isAuto()){
                binding.title.setText(autoString);
            }else if(format.isDisable()){
                binding.title.setText(disabledString);
            }else {
                // For a language code such as "de" the name is shown in that language itself, e.g.
                // "Deutsch"; entries with no language fall back to their id.
                String langName = format.getLanguage() == null || format.getLanguage().isEmpty() ? format.getId() : new Locale(format.getLanguage()).getDisplayLanguage(new Locale(format.getLanguage()));
                // Video entries show their width with a "p" suffix, e.g. width 1280 gives "1280p".
                binding.title.setText(optionType == OptionType.subtitle || optionType == OptionType.audio ? langName : String.valueOf(format.getWidth()) + "p");
            }
            // Selected state is set again on every bind, so a recycled view does not keep the
            // highlight of the row it showed before.
            binding.getRoot().setSelected(getAdapterPosition() == selectedPos);
        }
    }
}
