/*
 * Feeds a RecyclerView with schedule entries and picks one of two row layouts from the widget's
 * expand-preview setting. Plain rows hide their reminder controls behind a swipe layout that a tap
 * opens. Expandable rows show action buttons, a video or image preview and a live progress bar for
 * the one selected entry. Row clicks and button presses reach the outer ScheduleCallBack only
 * through the internal forwarder mScheduleCallBack. A Handler tick, started in the constructor and
 * stopped by onDetach, refreshes the selected row's progress bar once a second; setWidget must run
 * before the first layout, because getItemViewType and ExpandedViewHolder dereference widget.
 */
package se.melravel.tvepg.adapter;

import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.Calendar;
import java.util.List;

import se.melravel.tvepg.BR;
import se.melravel.tvepg.R;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.databinding.RecycleItemBinding;
import se.melravel.tvepg.databinding.RecycleItemExpandedBinding;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epg.misc.EPGUtil;
import se.melravel.tvepg.epgTabletViews.adapters.ExpandedAreaButtonListAdapter;
import se.melravel.tvepg.epgUtils.Constants;
import se.melravel.tvepg.interfaces.ScheduleCallBack;
import se.melravel.tvepg.model.Layout;
import se.melravel.tvepg.model.ScheduleData;
import se.melravel.tvepg.model.Widget;
import se.melravel.tvepg.viewmodel.ScheduleItemViewModel;

import uk.brinerix.multiplayerview.MultiPlayerView;

/**
 * Adapter for schedule list view
 */
public class ScheduleAdapter<T> extends RecyclerSwipeAdapter<ScheduleAdapter.BaseViewHolder> {
    /**
     * Context for inflating and initialising view models, and the thread target for progress-bar
     * updates.
     */
    private FragmentActivity activity;
    private ScheduleCallBack scheduleCallBack;
    /**
     * The entry currently selected in the expandable layout. It is set by the delayed runnable
     * after a tap and cleared when that row is tapped again or another row is chosen.
     */
    private ScheduleData scheduleData;
    private final RecyclerView recyclerView;
    private Widget widget;
    /**
     * Once true, a tap on a plain row toggles its swipe layout instead of only opening it; each
     * new CommentViewHolder resets it to false.
     */
    private boolean anyItemSelected;
    /**
     * Player of the last bound selected row in VIDEO mode, or null after any bind in another
     * preview mode.
     */
    private MultiPlayerView currentPlayerView;
    private RecyclerView eventButtonList;
    private boolean canRunHandler = true;
    /**
     * True from an accepted tap until the posted chain finishes, so taps during the 500 ms delay
     * are ignored.
     */
    private boolean isExpanding = false;
    /**
     * Adapter-wide flag for whether a row is expanded; it drives preview visibility, getPlayerView
     * and the ticker.
     */
    private boolean isExpanded = false;

    /**
     * getItemViewType returns these values, but onCreateViewHolder only tests for DEFAULT (-1), so
     * COLLAPSED and EXPANDED both get the expanded layout and differ only in what bind shows.
     */
    public enum ViewType {
        COLLAPSED(0), EXPANDED(1), DEFAULT(-1);

        private int value;

        ViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Handler updateUIHandler = new Handler();
    /**
     * Set by ExpandedViewHolder.bind to refresh the selected row's progress bar; null when no
     * selected row is on now.
     */
    private Runnable updateProgressBarRunnable = null;

    /**
     * Each tick refreshes the bar only while a row is expanded and its entry is on now, then
     * reposts itself one second later for as long as canRunHandler holds.
     */
    private Runnable updateUIRunnable = new Runnable() {
        public void run() {
            if (updateProgressBarRunnable != null && activity != null && scheduleList != null && scheduleData != null) {
                if (isExpanded && scheduleData.isCurrent()) {
                    activity.runOnUiThread(updateProgressBarRunnable);
                }
            }
            if (canRunHandler) {
                updateUIHandler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Held by reference and read by position, so any change to the list must be followed by the
     * matching notify call.
     */
    private final List<ScheduleData> scheduleList;

    public void setScheduleCallBack(ScheduleCallBack scheduleCallBack) {
        this.scheduleCallBack = scheduleCallBack;
    }

    /**
     * Stops the once-a-second ticker when the screen is destroyed.
     */
    public void onDetach() {
        // Clearing the flag first stops a tick that is already running from posting itself again
        // after removeCallbacks.
        canRunHandler = false;
        updateUIHandler.removeCallbacks(updateUIRunnable);
    }


    /**
     * Constructor for schedule adapter
     *
     * @param activity     - main activity
     * @param list         - full list of the schedule
     * @param recyclerView - recycler view that shows the schedule
     */
    public ScheduleAdapter(FragmentActivity activity, List<ScheduleData> list, RecyclerView recyclerView) {
        this.activity = activity;
        this.scheduleList = list;
        this.recyclerView = recyclerView;
        // The ticker starts at construction, before any row is bound, and idles until
        // updateProgressBarRunnable is set.
        updateUIHandler.post(updateUIRunnable);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.main_comment_layout;
    }

    /**
     * This and the next two helpers make the same test: if the entry's reminder id is already in
     * the reminders list, they return the remove variant, otherwise the add variant.
     */
    private String getReminderContentDescription(ScheduleData item) {
        return EPGManager.AppContext.getString(EPGManager.getRemindersList().contains(item.getReminderId()) ? R.string.appium_epg_remove_reminder_icon : R.string.appium_epg_add_reminder_icon);
    }

    private String getReminderLabelText(final ScheduleData item) {
        return EPGManager.getRemindersList().contains(item.getReminderId()) ? Constants.REMOVE_REMINDER_BUTTON_LABEL : Constants.ADD_REMINDER_BUTTON_LABEL;
    }


    private String getReminderIcon(final ScheduleData item) {
        // The string resource is parsed as HTML and turned back into plain text, giving the bell
        // glyph that the reminder TextView shows.
        return Html.fromHtml(EPGManager.AppContext.getString(EPGManager.getRemindersList().contains(item.getReminderId()) ? R.string.fa_bell_slash : R.string.fa_bell)).toString();
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScheduleItemViewModel viewModel = new ScheduleItemViewModel();
        // DEFAULT (-1) selects the plain swipe row; any other view type selects the expandable
        // row.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType == ViewType.DEFAULT.getValue() ? R.layout.recycle_item : R.layout.recycle_item_expanded, parent, false);
        binding.setVariable(BR.channelDataListViewModel, viewModel);
        // The listener is the internal forwarder, not the outer callback, so info and reminder
        // presses also close the open swipe row.
        binding.setVariable(BR.listener, mScheduleCallBack);
        binding.setVariable(BR.remindButtonLabel, Constants.ADD_REMINDER_BUTTON_LABEL);
        binding.setVariable(BR.infoButtonLabel, Constants.INFO_BUTTON_LABEL);
        binding.setVariable(BR.onNowLabel, Constants.ON_NOW_LABEL);
        viewModel.init(activity, null, binding);
        if (binding instanceof RecycleItemBinding) {
            return new CommentViewHolder((RecycleItemBinding) binding);
        } else if (binding instanceof RecycleItemExpandedBinding) {
            viewModel.init(activity, null, binding);
            return new ExpandedViewHolder((RecycleItemExpandedBinding) binding);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // NONE and DEFAULT previews always use plain rows. For IMAGE or VIDEO a selected entry
        // returns 1 and the rest return 0; for example, in VIDEO mode with the third entry
        // selected, position 2 gives EXPANDED.
        if (widget.getLayout().getExpandPreviewType() == Layout.ExpandPreview.NONE ||
                widget.getLayout().getExpandPreviewType() == Layout.ExpandPreview.DEFAULT) {
            return ViewType.DEFAULT.getValue();
        }
        if (scheduleList.get(position).isSelected()) {
            return ViewType.EXPANDED.getValue();
        }
        return ViewType.COLLAPSED.getValue();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(scheduleList.get(position));

    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }


    /**
     * Keeps at most one swipe row open: opening a row closes the one tracked in mOpenLayout, and
     * closing clears the tracker only if it still points at that row.
     */
    private SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mOpenLayout != null) {
                mOpenLayout.close(true);
                mOpenLayout = null;
            }
            mOpenLayout = layout;
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mOpenLayout == layout) {
                mOpenLayout = null;
            }
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    };

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    /**
     * eventButtonList points at the button list of the most recently bound selected row.
     */
    public void updateExpandedAreaButtonList() {
        // Refreshes the buttons of the selected row's list after reminder or favourite state
        // changes; it does nothing while collapsed.
        if (isExpanded && eventButtonList != null) {
            eventButtonList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns null unless a row is expanded. In VIDEO mode the player comes from the last bound
     * selected row.
     */
    public MultiPlayerView getPlayerView() {
        // Callers get a player only while a row is expanded, even if currentPlayerView still holds
        // an earlier one.
        if (!isExpanded) {
            return null;
        }
        return currentPlayerView;
    }

    public boolean isAnyItemSelected() {
        return anyItemSelected;
    }

    public void setAnyItemSelected(boolean anyItemSelected) {
        this.anyItemSelected = anyItemSelected;
    }

    private class ExpandedViewHolder extends BaseViewHolder<RecycleItemExpandedBinding> {
        public ExpandedViewHolder(RecycleItemExpandedBinding dataBinding) {
            super(dataBinding);
            dataBinding.eventButtonList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // Button presses act on the adapter's selected entry, not on this holder's entry; the
            // buttons are inside the expanded area, which bind shows only on the selected row.
            dataBinding.eventButtonList.setAdapter(new ExpandedAreaButtonListAdapter(widget.getLayout(), (type, event) -> {
                switch (type) {
                    case PLAY:
                        mScheduleCallBack.onPlayNowClicked(scheduleData);
                        break;
                    case REMINDERS:
                        mScheduleCallBack.onReminderClicked(scheduleData);
                        break;
                    case FAVORITES:
                        mScheduleCallBack.onFavouriteClicked(scheduleData);
                        break;
                }
            }));

            // Three cases. With nothing selected, isExpanded stays true and the tapped row
            // expands. Tapping the selected row gives false, so it only collapses. Tapping another
            // row gives true, so the old one collapses and the new one expands.
            dataBinding.item.setOnClickListener(v -> {
                if (isExpanding) {
                    return;
                }
                isExpanded = true;
                if (scheduleData != null) {
                    isExpanded = (dataBinding.getChannelDataListViewModel().mData != scheduleData || !scheduleData.isSelected());
                    scheduleData.setSelected(false);
                    // The shared player is torn down whenever the previous selection is collapsed.
                    EPGManager.getPlayerView().destroy();
                    notifyItemChanged(scheduleList.indexOf(scheduleData));
                    scheduleData = null;
                }
                if (isExpanded) {
                    isExpanding = true;
                    // The new entry is marked selected first, then its row is rebound after 500
                    // ms, then on the next post the callback fires and isExpanding is cleared; it
                    // stays true across the whole chain.
                    recyclerView.post(new Runnable() {
                        // Captures the tapped row's entry when the tap is handled, so a later
                        // rebind of this holder to another entry does not change the target.
                        private final ScheduleData scheduleData = dataBinding.getChannelDataListViewModel().mData;

                        public void run() {
                            scheduleData.setSelected(true);
                            ScheduleAdapter.this.scheduleData = scheduleData;
                            recyclerView.postDelayed(() ->
                                            {
                                                notifyItemChanged(scheduleList.indexOf(scheduleData));
                                                recyclerView.post(new Runnable() {
                                                    private final ScheduleData mScheduleData = scheduleData;

                                                    @Override
                                                    public void run() {
                                                        isExpanding = false;
                                                        mScheduleCallBack.onScheduleClicked(mScheduleData);
                                                    }
                                                });
                                            },
                                    500);
                        }
                    });
                }
            });
        }

        @Override
        public void bind(ScheduleData item) {
            super.bind(item);
            // updateExpandedAreaButtonList and getPlayerView use the selected row's holder, so
            // binding collapsed rows (while scrolling) leaves them on the expanded row.
            if (item.isSelected()) eventButtonList = dataBinding.eventButtonList;
            // Only the selected entry shows its expanded area; recycled holders for other entries
            // hide it again.
            dataBinding.expandedAreaLayout.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            dataBinding.recordingIcon.setVisibility(View.GONE);
            // The heart shows only when the entry id is among the favourites and program
            // favourites are enabled in the layout.
            dataBinding.favoriteIcon.setVisibility(EPGManager.getEpgPresenterAdapter().getFavouritesIDs().contains(item.getId()) && widget.getLayout().getEpgFeatures().isProgramFavoritesActive() ? View.VISIBLE : View.GONE);
            ((ExpandedAreaButtonListAdapter) dataBinding.eventButtonList.getAdapter()).updateButtonList(new EPGEvent(item, item.getName(), item.getDescription(), null));
            // Shows the range as "start - end", with both times lowercased.
            dataBinding.channelEventProgressText.setText(item.getStartInStringFormat().toLowerCase() + " - " + item.getEndInStringFormat().toLowerCase());
            switch (widget.getLayout().getExpandPreviewType()) {
                case NONE:
                    currentPlayerView = null;
                    dataBinding.previewLayout.setVisibility(View.GONE);
                    break;
                case VIDEO:
                    if (item.isSelected()) currentPlayerView = dataBinding.player;
                    dataBinding.player.setControlsAvailable(false);
                    // Visibility follows the adapter-wide isExpanded flag rather than this entry's
                    // selection.
                    dataBinding.player.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                    dataBinding.channelThumbnail.setVisibility(View.GONE);
                    break;
                case IMAGE:
                    currentPlayerView = null;
                    dataBinding.player.setVisibility(View.GONE);
                    dataBinding.channelThumbnail.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                    // The image is requested at the expanded preview's width and height
                    // dimensions.
                    EPGUtil.loadImageInto(dataBinding.getRoot().getContext(), item.getImgUrl(), dataBinding.getRoot().getResources().getDimensionPixelSize(R.dimen.expanded_item_player_width), dataBinding.getRoot().getContext().getResources().getDimensionPixelSize(R.dimen.expanded_item_height), dataBinding.channelThumbnail);
                    break;
                case DEFAULT:
                    currentPlayerView = null;
                    break;
            }

            // Binding the selected row while it is not on now clears the ticker's target; binding
            // other rows leaves it on the selected row.
            if (item.isSelected() && item.isCurrent()) {
                dataBinding.channelEventProgressVisual.setVisibility(View.VISIBLE);
                // Start and end are compared with seconds since the epoch. Example: start 1000,
                // end 4600, now 2800 gives 1800 / 3600 = 0.5, so the bar shows 50. The float cast
                // keeps the division from truncating to 0.
                updateProgressBarRunnable = () ->  dataBinding.channelEventProgressVisual.setProgress(Math.round(((float) ((Calendar.getInstance().getTimeInMillis() / 1000) - item.getStartTime()) / (item.getEndTime() - item.getStartTime())) * 100));
                // Run once at once so the bar is right before the next one-second tick.
                updateProgressBarRunnable.run();
            } else {
                dataBinding.channelEventProgressVisual.setVisibility(View.GONE);
                if (item.isSelected()) updateProgressBarRunnable = null;
            }
        }


        @Override
        ScheduleItemViewModel getChannelDataListViewModel() {
            return dataBinding.getChannelDataListViewModel();
        }

        @Override
        SwipeLayout getMainCommentLayout() {
            // Expanded rows have no swipe layout or reminder glyph; returning null makes the base
            // bind skip those steps.
            return null;
        }

        @Override
        TextView getReminderImg() {
            return null;
        }
    }

    public class CommentViewHolder extends BaseViewHolder<RecycleItemBinding> {
        public CommentViewHolder(final RecycleItemBinding binding) {
            super(binding);
            setAnyItemSelected(false);
            SwipeLayout mainCommentLayout = (SwipeLayout) binding.getRoot().findViewById(R.id.main_comment_layout);
            mainCommentLayout.addSwipeListener(swipeListener);
            mainCommentLayout.setClickToClose(true);
            // Swiping is off, so the reminder area opens only through the tap handler below.
            mainCommentLayout.setSwipeEnabled(false);
            mainCommentLayout.setOnClickListener(v -> {
                // A row being removed or laid out again has no position, and its tap is ignored.
                if (getScheduleData() == null) {
                    return;
                }
                // The first tap on any plain row opens it; after that, taps toggle open and
                // closed.
                if (isAnyItemSelected()) {
                    mainCommentLayout.toggle();
                } else {
                    mainCommentLayout.open();
                }

                setAnyItemSelected(true);

                // The entry is read again at tap time so the reminder label, glyph and description
                // match the current reminder state.
                ScheduleData item = scheduleList.get(getAdapterPosition());
                ((TextView) mainCommentLayout.findViewById(R.id.reminderText)).setText(getReminderLabelText(item));
                getReminderImg().setText(getReminderIcon(item));
                getReminderImg().setContentDescription(getReminderContentDescription(item));
                mScheduleCallBack.onScheduleClicked(binding.getChannelDataListViewModel().mData);


            });
        }

        public ScheduleData getScheduleData() {

            // Returns null when the holder has no position (-1 while being removed or laid out
            // again) or the position is past the end of the list.
            if (getAdapterPosition() < 0 || scheduleList == null || getAdapterPosition() >= scheduleList.size()) {
                return null;
            }
            return scheduleList.get(getAdapterPosition());
        }

        @Override
        ScheduleItemViewModel getChannelDataListViewModel() {
            return dataBinding.getChannelDataListViewModel();
        }

        @Override
        public SwipeLayout getMainCommentLayout() {
            return dataBinding.mainCommentLayout;
        }

        @Override
        TextView getReminderImg() {
            return dataBinding.reminderImg;
        }

    }

    /**
     * Shared binding steps for both row kinds. Its private scheduleData is this holder's entry,
     * separate from the adapter's selected entry.
     */
    public abstract class BaseViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        protected T dataBinding;
        private ScheduleData scheduleData;

        public BaseViewHolder(T dataBinding) {
            super(dataBinding.getRoot());
            this.dataBinding = dataBinding;
        }

        public void bind(ScheduleData item) {
            scheduleData = item;
            if (getChannelDataListViewModel() != null)
                getChannelDataListViewModel().init(scheduleData);
            dataBinding.executePendingBindings();
            dataBinding.setVariable(BR.onNowLabel, Constants.ON_NOW_LABEL);
            // Set after executePendingBindings, so these labels take effect on the binding's next
            // pass rather than in this call.
            dataBinding.setVariable(BR.remindButtonLabel, getReminderLabelText(item));

            if (getReminderImg() != null) {
                getReminderImg().setContentDescription(getReminderContentDescription(item));
                getReminderImg().setText(getReminderIcon(item));
            }
            if (getMainCommentLayout() != null) {
                // A recycled plain row always comes back closed, whatever state its previous entry
                // left it in.
                getMainCommentLayout().close();
            }
        }

        abstract SwipeLayout getMainCommentLayout();

        abstract TextView getReminderImg();

        abstract ScheduleItemViewModel getChannelDataListViewModel();

    }

    /**
     * Forwards each event to the outer callback when one is set. Info and reminder presses also
     * close the open swipe row, while play, favourite and row clicks leave it as it is.
     */
    private ScheduleCallBack mScheduleCallBack = new ScheduleCallBack() {
        @Override
        public void onInfoClicked(ScheduleData scheduleData) {
            if (scheduleCallBack != null) {
                scheduleCallBack.onInfoClicked(scheduleData);
            }
            if (mOpenLayout != null) {
                mOpenLayout.close(true);
            }
        }

        @Override
        public void onScheduleClicked(ScheduleData scheduleData) {
            if (scheduleCallBack != null) {
                scheduleCallBack.onScheduleClicked(scheduleData);
            }

        }

        @Override
        public void onPlayNowClicked(ScheduleData scheduleData) {
            if (scheduleCallBack != null) {
                scheduleCallBack.onPlayNowClicked(scheduleData);
            }
        }

        @Override
        public void onReminderClicked(ScheduleData scheduleData) {
            if (scheduleCallBack != null) {
                scheduleCallBack.onReminderClicked(scheduleData);
            }
            if (mOpenLayout != null) {
                mOpenLayout.close(true);
            }
        }

        @Override
        public void onFavouriteClicked(ScheduleData scheduleData) {
            if (scheduleCallBack != null) {
                scheduleCallBack.onFavouriteClicked(scheduleData);
            }

        }

    };
    /**
     * The single swipe row currently open, kept by swipeListener and closed by the forwarder after
     * info or reminder presses.
     */
    private SwipeLayout mOpenLayout;

}
