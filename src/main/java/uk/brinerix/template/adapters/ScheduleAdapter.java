/*
 * Lays out one channel's schedule as a single RecyclerView list in which one extra channel cell
 * sits among the programme cells. calculateChannelPosition decides where that cell goes, and
 * getItemViewType, onBindViewHolder and the click handlers use it to shift positions by one around
 * the cell. Cell and sub-view sizes are scaled from a 568 by 320 design to the screen's pixel
 * size, read once from the default display in the constructor.
 */
package uk.brinerix.template.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ViewHolderChannelInfoItemBinding;
import uk.brinerix.template.databinding.ViewHolderChannelProgrammingItemBinding;
import uk.brinerix.template.listeners.OnItemClickedListener;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.Scheduling;
import uk.brinerix.template.utils.ListUtils;
import uk.brinerix.template.utils.ScreenUtils;
import uk.brinerix.template.utils.TimeUtils;
import uk.brinerix.template.widgets.utils.ImageUtils;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.BindableViewHolder> {

    /**
     * Design size; a w by h design box becomes w * widthPixels / 568 by h * heightPixels / 320 on
     * the device.
     */
    private static final int LAYOUTS_WIDTH = 568; // designed layouts' width
    private static final int LAYOUTS_HEIGHT = 320; // designed layouts' height

    private final Contents channel;
    /**
     * Read only when the channel cell is bound, to set its container's selected state.
     */
    private boolean isChannelSelected;
    private final DisplayMetrics displayMetrics;

    private OnItemClickedListener<Contents> onChannelClickedListener;
    private OnItemClickedListener<Scheduling> onProgramClickedListener;

    public ScheduleAdapter(Contents channel, boolean isChannelSelected, Context context,
                           OnItemClickedListener<Contents> onChannelClickedListener,
                           OnItemClickedListener<Scheduling> onProgramClickedListener) {
        this.channel = channel;
        this.isChannelSelected = isChannelSelected;

        // Metrics are captured once here, so display changes after construction do not alter cell
        // sizes.
        this.displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(this.displayMetrics);

        this.onChannelClickedListener = onChannelClickedListener;
        this.onProgramClickedListener = onProgramClickedListener;
    }

    @NonNull
    @Override
    public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        // -1 is the channel cell type from getItemViewType; any other type builds a programme
        // cell.
        if (viewType == -1) {
            ViewHolderChannelInfoItemBinding binding = ViewHolderChannelInfoItemBinding.inflate(inflater, parent, false);

            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            // Multiplying before dividing keeps integer precision: on a 1136-pixel-wide screen the
            // channel cell is 60 * 1136 / 568 = 120 pixels wide.
            params.width = 60 * displayMetrics.widthPixels / LAYOUTS_WIDTH;
            params.height = 60 * displayMetrics.heightPixels / LAYOUTS_HEIGHT;

            return new ChannelViewHolder(binding);

        }
        ViewHolderChannelProgrammingItemBinding binding = ViewHolderChannelProgrammingItemBinding.inflate(inflater, parent, false);

        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        // Programme cells use a 237 by 54 design box, giving 474 pixels wide on that same
        // 1136-pixel screen.
        params.width = 237 * displayMetrics.widthPixels / LAYOUTS_WIDTH;
        params.height = 54 * displayMetrics.heightPixels / LAYOUTS_HEIGHT;

        return new SchedulingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {

        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
            channelHolder.bind(channel, onChannelClickedListener);

        } else {
            SchedulingViewHolder schedulingHolder = (SchedulingViewHolder) holder;

            // Positions past the channel cell step back by one to index scheduling: with the
            // channel cell at 3, position 4 shows entry 3 while position 2 shows entry 2.
            position = position >= calculateChannelPosition() ? position - 1 : position;
            final Scheduling scheduling = channel.getScheduling().get(position);
            schedulingHolder.bind(scheduling, onProgramClickedListener);
        }
    }

    @Override
    public int getItemCount() {
        // A null channel gives an empty list; a channel with no scheduling list still shows its
        // own cell, so the count is 1; otherwise the channel cell is added to the programme count.
        return channel != null ? channel.getScheduling() != null ? channel.getScheduling().size() + 1 : 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == calculateChannelPosition())
            return -1;
        else
            return 1;
    }

    /**
     * One past the index ListUtils.indexOf returns for Scheduling::isLive; an index of 2 puts the
     * channel cell at position 3.
     */
    public int calculateChannelPosition() {
        return ListUtils.indexOf(channel.getScheduling(), Scheduling::isLive) + 1;
    }

    private int getPositionWithoutChannelView(int position) {
        // Same shift as in onBindViewHolder, turning an adapter position into a scheduling index.
        return (position >= calculateChannelPosition()) ? position - 1 : position;
    }


    /**
     * Lets onBindViewHolder hold both cell kinds under one type; T is the bound data and E the
     * generated binding class.
     */
    abstract class BindableViewHolder<T, E extends ViewDataBinding> extends RecyclerView.ViewHolder {

        protected E binding;

        BindableViewHolder(E binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        abstract void bind(T data, OnItemClickedListener<T> onItemClickedListener);
    }

    class ChannelViewHolder extends BindableViewHolder<Contents, ViewHolderChannelInfoItemBinding> {

        ChannelViewHolder(ViewHolderChannelInfoItemBinding binding) {
            super(binding);
        }

        @Override
        void bind(Contents data, OnItemClickedListener<Contents> onItemClickedListener) {
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            // The root size is set again at bind time through ScreenUtils.convertFromDesign with
            // the same 60-unit design size.
            params.width = ScreenUtils.convertFromDesign(60, LAYOUTS_WIDTH, displayMetrics.widthPixels);
            params.height = ScreenUtils.convertFromDesign(60, LAYOUTS_HEIGHT, displayMetrics.heightPixels);

            params = binding.channelThumbnail.getLayoutParams();
            params.width = 40 * displayMetrics.widthPixels / LAYOUTS_WIDTH;
            params.height = 23 * displayMetrics.heightPixels / LAYOUTS_HEIGHT;

            ImageUtils.getResizeImageUrl(binding.channelThumbnail, data.getImage().getImageUrl(),
                    url -> {
                        Picasso.get().load(url).placeholder(R.drawable.placeholder_square).into(binding.channelThumbnail);
                        return null;
                    });

            // Set channel number
            params = binding.channelNumberLabel.getLayoutParams();
            params.width = 19 * displayMetrics.widthPixels / LAYOUTS_WIDTH;
            params.height = 15 * displayMetrics.heightPixels / LAYOUTS_HEIGHT;
            // Pads to three digits, so channel 7 shows as "007".
            final String channelNumberText = String.format("%03d", data.getChannelNumber());
            binding.channelNumberLabel.setText(channelNumberText);

            // Set channel selected
            binding.container.setSelected(isChannelSelected);

            // The listener gets the channel with its adapter position passed through
            // getPositionWithoutChannelView.
            binding.getRoot()
                    .setOnClickListener(view ->
                            onItemClickedListener.onItemClicked(data, getPositionWithoutChannelView(getAdapterPosition())));
        }
    }

    class SchedulingViewHolder extends BindableViewHolder<Scheduling, ViewHolderChannelProgrammingItemBinding> {

        SchedulingViewHolder(ViewHolderChannelProgrammingItemBinding binding) {
            super(binding);
        }

        @Override
        void bind(Scheduling data, OnItemClickedListener<Scheduling> onItemClickedListener) {
            binding.programmeTitleLabel.setText(data.getName());

            // Times are multiplied by 1000L in long arithmetic before formatting as HH:mm, so 3600
            // is passed on as 3600000.
            final String startDate = TimeUtils.formatDateTimeWithPattern(data.getStartTime() * 1000L, "HH:mm");
            final String endDate = TimeUtils.formatDateTimeWithPattern(data.getEndTime() * 1000L, "HH:mm");

            binding.programmeScheduleLabel.setText(startDate + " - " + endDate);
            // Unlike the channel cell, this passes the raw adapter position, which still counts
            // the channel cell.
            binding.getRoot().setOnClickListener(view -> onItemClickedListener.onItemClicked(data, getAdapterPosition()));
        }
    }
}
