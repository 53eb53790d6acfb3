/*
 * Binds each channel to a horizontal_list_item with its own ChannelListViewModel. The view model
 * is made once per view holder and re-initialised with the channel on every bind. The selection is
 * held in the adapter: setSelectedItem and restorePreviousSelectedItem change it and redraw every
 * row, and a row is highlighted when its id equals the selected channel's id. A tap only calls the
 * CallBack; the adapter itself doesn't change the selection on a tap.
 */
package se.melravel.tvepg.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.melravel.tvepg.R;
import se.melravel.tvepg.databinding.HorizontalListItemBinding;
import se.melravel.tvepg.interfaces.CallBack;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.Widget;
import se.melravel.tvepg.viewmodel.ChannelListViewModel;

/**
 * The phone's channel strip: the channels' logos, as many across the strip as the layout's
 * number_channels, the selected one highlighted. Selecting keeps the one before, so a failed
 * load can go back to it.
 */
public class ChannelAdapter<T extends Content> extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private final FragmentActivity activity;
    private final List<T> channels;
    private final CallBack<T> callBack;
    /**
     * Null until the first setSelectedItem, and while it is null no row is highlighted.
     */
    private T selectedContent;
    /**
     * The selection before the last setSelectedItem; two calls in a row lose the earlier one.
     */
    private T previousSelectedContent;
    private Widget widget;
    /**
     * 0, the default, keeps each item's own layout width.
     */
    private int numChannelsDisplayed;
    /**
     * Set in onAttachedToRecyclerView and read only for its width when sizing items.
     */
    private RecyclerView recyclerView;

    public ChannelAdapter(FragmentActivity activity, List<T> channels, CallBack<T> callBack) {
        this.activity = activity;
        this.channels = channels;
        this.callBack = callBack;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HorizontalListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.horizontal_list_item, parent, false);
        // The activity and the binding are given to the view model here, once per holder; the
        // channel itself is given on each bind.
        ChannelListViewModel viewModel = new ChannelListViewModel();
        viewModel.init(activity, null, binding);
        binding.setContentViewModel(viewModel);
        return new ChannelViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        T content = channels.get(position);
        // Example: a list 1080 px wide with 4 channels displayed gives each item 270 px, and any
        // remainder of an uneven division is left unused. Before layout the width is 0, so this is
        // skipped and the item keeps its layout-param width.
        if (numChannelsDisplayed > 0 && recyclerView != null && recyclerView.getWidth() > 0) {
            holder.itemView.getLayoutParams().width = recyclerView.getWidth() / numChannelsDisplayed;
        }
        // Channels are compared by id, not by object, so a freshly loaded list still highlights
        // the selected channel.
        holder.binding.getContentViewModel().init(content, selectedContent != null && selectedContent.getId() == content.getId());
        // Applies the bindings now rather than on the next frame, so a recycled row doesn't
        // briefly show its previous channel.
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(v -> callBack.onItemClick(content));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public void setNumChannelsDisplayed(int numChannelsDisplayed) {
        this.numChannelsDisplayed = numChannelsDisplayed;
    }

    public T getSelectedContent() {
        return selectedContent;
    }

    public T getPreviousSelectedContent() {
        return previousSelectedContent;
    }

    public void setSelectedItem(T content) {
        previousSelectedContent = selectedContent;
        selectedContent = content;
        // The whole list is refreshed, since the old and the new selected rows may be anywhere in
        // it.
        notifyDataSetChanged();
    }

    /**
     * Goes back only one step: afterwards the selected and the previous item are the same.
     */
    public void restorePreviousSelectedItem() {
        selectedContent = previousSelectedContent;
        notifyDataSetChanged();
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        final HorizontalListItemBinding binding;

        ChannelViewHolder(HorizontalListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
