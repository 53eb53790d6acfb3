/*
 * Lists account sessions, one row per device, each with a delete icon. setItems diffs the incoming
 * list against the current one by session id and replaces the contents in place, and removeItem
 * filters one id out and passes the result to setItems. A tap on a row's delete icon only hands
 * that row's data to OnDeviceRemovedClickListener; the row disappears only when removeItem or
 * setItems is called. The optional BasePresenter supplies the current auth token and the label and
 * icon strings used in bind.
 */
package uk.brinerix.template.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ListItemDeviceBinding;
import uk.brinerix.template.models.dto.AccountSessionsResponse;
import uk.brinerix.template.mvp.base.BasePresenter;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private List<AccountSessionsResponse.Data> items;
    /**
     * May be null; bind then sets only the device data and no labels.
     */
    private BasePresenter presenter;
    private OnDeviceRemovedClickListener listener;

    public DeviceAdapter(BasePresenter presenter, OnDeviceRemovedClickListener listener) {
        this.presenter = presenter;
        items = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemDeviceBinding binding = ListItemDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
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

    public void setItems(final List<AccountSessionsResponse.Data> items) {
        // The parameter shadows the field, so the old list is reached through
        // DeviceAdapter.this.items; the diff runs before the field is overwritten, so it compares
        // old against new.
        final DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return DeviceAdapter.this.items.size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows are matched by session id alone; other differences are caught by equals in
                // areContentsTheSame and shown as a row change, not a remove and insert.
                return DeviceAdapter.this.items.get(oldItemPosition).getId() == items.get(newItemPosition).getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return DeviceAdapter.this.items.get(oldItemPosition).equals(items.get(newItemPosition));
            }
        });
        this.items.clear();
        this.items.addAll(items);
        diff.dispatchUpdatesTo(this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ListItemDeviceBinding binding;

        public ViewHolder(ListItemDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.deleteImageView.setOnClickListener(v -> {
                // A negative position means the row is detached or being removed, so the tap is
                // dropped.
                if (getAdapterPosition() >= 0 && items != null) {
                    listener.onDeviceRemoved(items.get(getAdapterPosition()));
                }
            });
        }

        public void bind(AccountSessionsResponse.Data item) {
            binding.setDevice(item);
            if (presenter == null)
                return;

            // The device whose session token matches the current one is the active device
            binding.setShowActiveLabel(presenter.getAuthToken() != null && item != null && item.getAuthToken() != null && presenter.getAuthToken().equalsIgnoreCase(item.getAuthToken()));
            // Same token match as the active label: the current session reads as active now, and
            // every other one gets the last-used text.
            binding.setLastTimeUsed(presenter.getAuthToken() != null && item != null && item.getAuthToken() != null && presenter.getAuthToken().equalsIgnoreCase(item.getAuthToken()) ?
                    presenter.loadString(binding.getRoot().getContext().getString(R.string.device_active_now))
                    : presenter.loadString(binding.getRoot().getContext().getString(R.string.devices_last_time_used)));

            binding.setCloseIcon(presenter.loadString(binding.getRoot().getContext().getString(R.string.fa_times)));
        }
    }

    public interface OnDeviceRemovedClickListener {
        void onDeviceRemoved(AccountSessionsResponse.Data item);
    }

    public void removeItem(AccountSessionsResponse.Data device) {
        List<AccountSessionsResponse.Data> newItems = new ArrayList<>();
        // Keeps every session whose id differs; e.g. removing id 7 from ids 3, 7, 9 passes 3 and 9
        // to setItems, which dispatches one removal.
        for (AccountSessionsResponse.Data item : items) {
            if (item.getId() != device.getId())
                newItems.add(item);
        }
        setItems(newItems);
    }
}
