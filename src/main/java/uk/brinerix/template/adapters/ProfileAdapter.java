/*
 * Shows a list of profiles in a RecyclerView, each row bound through data binding to one
 * ProfilesResponse.Profile. A profile flagged as dummy is drawn as an "add" tile instead of an
 * avatar. Callers push a new list through setItems, which diffs it against the current rows before
 * replacing them. Taps on the row, its edit button or the add icon go to OnProfileClickedListener,
 * and whether a row tap means edit or select depends on fromMyAccount, fixed at construction.
 */
package uk.brinerix.template.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ListItemProfileBinding;
import uk.brinerix.template.models.dto.ProfilesResponse;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder> {

    private OnProfileClickedListener listener;

    private ArrayList<ProfilesResponse.Profile> items;

    private int span;
    /**
     * Fixed per adapter and passed into each bind, so every row follows the same edit-button rule.
     */
    private final boolean showEditButton;
    // True if adapter is used from My Account screen
    private boolean fromMyAccount;

    /**
     * Defaults to no edit button and the My Account behaviour, so a row tap calls onEditClicked.
     */
    public ProfileAdapter(OnProfileClickedListener listener, int span) {
        this(listener, span, false, true);
    }
    public ProfileAdapter(OnProfileClickedListener listener, int span, boolean showEditButton, boolean fromMyAccount) {
        this.listener = listener;
        this.span = span;
        this.showEditButton = showEditButton;
        this.fromMyAccount = fromMyAccount;

        // The adapter owns this list; setItems copies into it rather than keeping the caller's
        // list.
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemProfileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_profile, parent, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position), showEditButton);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<ProfilesResponse.Profile> profiles) {
        // The diff callback reads both the old items and the new profiles, so it must run before
        // items is cleared below.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return profiles.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows match only when both id and dummy flag agree, so a dummy tile and a real
                // profile with the same id count as different rows.
                return items.get(oldItemPosition).getId() == profiles.get(newItemPosition).getId()
                        && items.get(oldItemPosition).isDummy() == profiles.get(newItemPosition).isDummy();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return items.get(oldItemPosition).equals(profiles.get(newItemPosition));
            }
        });

        items.clear();
        items.addAll(profiles);
        // Dispatching after the swap lets RecyclerView animate inserts, removals and changes
        // instead of redrawing everything.
        result.dispatchUpdatesTo(this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ListItemProfileBinding binding;

        public ViewHolder(ListItemProfileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.editButton.setOnClickListener(view -> {
                // getAdapterPosition is read at tap time, so the listener gets the profile now at
                // that row even after the list changed.
                listener.onEditClicked(items.get(getAdapterPosition()));
            });

            binding.addIcon.setOnClickListener(view -> {
                listener.onAddClicked();
            });

            binding.getRoot().setOnClickListener(view -> {
                if (fromMyAccount) {
                    listener.onEditClicked(items.get(getAdapterPosition()));
                } else {
                    listener.onProfileSelected(items.get(getAdapterPosition()));
                }
            });
        }

        public void bind(ProfilesResponse.Profile profile, boolean showEditButton) {
            binding.setProfile(profile);

            binding.avatar.setVisibility(profile.isDummy() ? View.GONE : View.VISIBLE);
            binding.addIcon.setVisibility(profile.isDummy() ? View.VISIBLE : View.GONE);
            // With editing on, dummy rows use INVISIBLE so the button keeps its space and rows
            // stay aligned; with editing off it is GONE on every row.
            binding.editButton.setVisibility(showEditButton ?
                    (profile.isDummy() ? View.INVISIBLE : View.VISIBLE) : View.GONE);
        }

    }

    public interface OnProfileClickedListener {
        void onEditClicked(ProfilesResponse.Profile profile);

        void onProfileSelected(ProfilesResponse.Profile profile);

        void onAddClicked();
    }

}
