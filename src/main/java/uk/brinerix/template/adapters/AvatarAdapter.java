/*
 * Displays avatars in a RecyclerView and tracks a single selection through selectedPos. Taps in
 * ViewHolder, selectAvatar and clearSelection all go through selectPosition, which flips the
 * Avatar models' selected flag and refreshes the affected rows. bind reads selectedPos to set each
 * row's selected view state. setItems diffs the new list against the current one and carries the
 * selection across by image URL, so the listener hears only about taps, not restored selections.
 */
package uk.brinerix.template.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ListItemAvatarBinding;
import uk.brinerix.template.models.dto.AvatarsResponse;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.ViewHolder> {

    private OnAvatarSelectedListener listener;
    private List<AvatarsResponse.Avatar> items;
    private int parentHeight;
    /**
     * -1 means nothing is selected; otherwise it is an index into items.
     */
    private int selectedPos = -1;

    public AvatarAdapter(int parentHeight,
                           OnAvatarSelectedListener listener) {
        this.parentHeight = parentHeight;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemAvatarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_avatar, parent, false);

        // Item height is a fraction of the parent's height, slightly smaller on tablets
        binding.getRoot().getLayoutParams().height = App.isTablet ? Math.round(parentHeight * .11f) : Math.round(parentHeight * .12f);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(final List<AvatarsResponse.Avatar> newItems) {
        // The diff is computed before items is replaced, so items inside the callback still refers
        // to the old list. Two rows count as the same avatar only when both name and URL match.
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return items.get(oldItemPosition).getName().equals(newItems.get(newItemPosition).getName()) &&
                        items.get(oldItemPosition).getUrl().equals(newItems.get(newItemPosition).getUrl());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return items.get(oldItemPosition).equals(newItems.get(newItemPosition));
            }
        });
        // The selection is captured before the list is cleared because selectedPos would otherwise
        // index the new list; e.g. if the avatar at old index 3 moves to index 0, it is found
        // again by URL below.
        AvatarsResponse.Avatar selected = getSelectedAvatar();
        items.clear();
        items.addAll(newItems);
        // Resetting before the restore keeps selectPosition from unflagging or refreshing a stale
        // index in the new list.
        selectedPos = -1;
        diff.dispatchUpdatesTo(this);
        // If the URL is absent from the new list, selectAvatar matches nothing and the selection
        // stays cleared.
        if (selected != null)
            selectAvatar(selected.getUrl());
    }

    public void clearSelection() {
        selectPosition(-1);
    }

    private void selectPosition(int avatarPosition) {
        // The old row is unflagged and the new one flagged, each bounds-checked so -1 or an
        // out-of-range index changes no model.
        int previousSelectedPos = selectedPos;
        if (previousSelectedPos >= 0 && previousSelectedPos < items.size()) {
            items.get(previousSelectedPos).setSelected(false);
        }

        selectedPos = avatarPosition;

        if (selectedPos >= 0 && selectedPos < items.size()) {
            items.get(selectedPos).setSelected(true);
        }

        if (previousSelectedPos > -1)
            notifyItemChanged(previousSelectedPos);

        notifyItemChanged(selectedPos);
    }

    public void selectAvatar(String avatarImageUrl) {
        // Linear scan; only the first item with a matching URL is selected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUrl().equals(avatarImageUrl)) {
                selectPosition(i);
                break;
            }
        }
    }

    /**
     * Returns null when nothing is selected.
     */
    public AvatarsResponse.Avatar getSelectedAvatar() {
        if (selectedPos > -1)
            return items.get(selectedPos);
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ListItemAvatarBinding binding;

        public ViewHolder(ListItemAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                // NO_POSITION occurs while the row is being removed or the adapter is mid-update;
                // returning early avoids indexing items with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                selectPosition(getAdapterPosition());
                // Selection is updated before the listener runs, so getSelectedAvatar already
                // returns the tapped avatar inside the callback.
                listener.onAvatarSelected(items.get(getAdapterPosition()));
            });
        }

        public void bind(AvatarsResponse.Avatar avatar) {
            binding.setAvatar(avatar);
            // Views are recycled across positions, so the selected state has to be reset on every
            // bind, not only on click.
            binding.getRoot().setSelected(getAdapterPosition() == selectedPos);
        }
    }

    public interface OnAvatarSelectedListener {
        void onAvatarSelected(AvatarsResponse.Avatar avatar);
    }
}
