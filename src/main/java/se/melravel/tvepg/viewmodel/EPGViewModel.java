/*
 * Drives the EPG screen, which has a horizontal channel strip and a vertical schedule list; each
 * is backed by a list field that its adapter shares and that is cleared and refilled in place.
 * Startup wires the views and loads all channels. A channel load fills channelList, copies the
 * widget layout settings into shared state and then loads the schedule of the first channel. A
 * schedule load fills scheduleList, scrolls to the program airing now, processes it as the
 * selection and starts a refresh check that calls back into requestSchedule. Both requests return
 * early when the genre (and, for schedules, the channel) matches the previous selection, unless a
 * date change forces a reload.
 */
package se.melravel.tvepg.viewmodel;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

import se.melravel.tvepg.R;
import se.melravel.tvepg.adapter.ChannelAdapter;
import se.melravel.tvepg.adapter.ScheduleAdapter;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.databinding.ActivityEpgBinding;
import se.melravel.tvepg.epg.misc.EPGUtil;
import se.melravel.tvepg.epgUtils.Constants;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.epgUtils.EpgRefreshUtils;
import se.melravel.tvepg.interfaces.CallBack;
import se.melravel.tvepg.interfaces.ScheduleCallBack;
import se.melravel.tvepg.model.Block;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.Genre;
import se.melravel.tvepg.model.Result;
import se.melravel.tvepg.model.Schedule;
import se.melravel.tvepg.model.ScheduleData;
import se.melravel.tvepg.model.Widget;

public class EPGViewModel extends EPGMainViewModel{

    private ChannelAdapter mChannelAdapter;
    private ScheduleAdapter scheduleAdapter;
    /**
     * Shared with mChannelAdapter; replaced in place by each channel load and never reassigned, so
     * the adapter keeps seeing the same list.
     */
    private List<Content> channelList = new ArrayList<>();
    /**
     * Shared with scheduleAdapter and read by the layout listener; it holds only the first
     * Schedule's data from the latest schedule load.
     */
    private List<ScheduleData> scheduleList = new ArrayList<>();
    private boolean complete = false;
    private EpgRefreshUtils epgRefresh;
    /**
     * Index of the schedule row scrolled to: -1 while a schedule request is pending, then 0 or the
     * index of the first active program.
     */
    private int mPos = 0;

    public void expandPlayerClick(View v){
        // Plays the selected channel with a new, empty ScheduleData instead of a listed program.
        onPlayNowClicked(mChannelAdapter.getSelectedContent(), new ScheduleData());
    }

    public void onSettingsClick(View v){
        onSettingsClicked();
    }

    /**
     * Routes schedule-row actions to the base-class handlers, pairing each row with whatever
     * channel is currently selected in the channel adapter.
     */
    private ScheduleCallBack scheduleCallBack = new ScheduleCallBack() {

        @Override
        public void onInfoClicked(ScheduleData data) {
            showInfoDialog(mChannelAdapter.getSelectedContent(), data);
        }

        @Override
        public void onReminderClicked(ScheduleData data) {
            EPGViewModel.this.onReminderClicked(mChannelAdapter.getSelectedContent(), data);
        }

        @Override
        public void onFavouriteClicked(ScheduleData data) {
            // Toggles by schedule id only; the result callback returns null, so the outcome is not
            // acted on here.
            EPGManager.getEpgPresenterAdapter().toggleFavorites(data.getId(), b -> null);
        }

        @Override
        public void onScheduleClicked(ScheduleData data) {
            EPGViewModel.this.onScheduleClicked(mChannelAdapter.getSelectedContent(), data);
            // After the base handler runs, the row is processed with true as the third argument;
            // the automatic selection after a schedule load passes false instead.
            processScheduleClick(mChannelAdapter.getSelectedContent(), data, true, false);
        }

        @Override
        public void onPlayNowClicked(ScheduleData data) {
            EPGViewModel.this.onPlayNowClicked(mChannelAdapter.getSelectedContent(), data);
        }
    };

    @Override
    public void init(FragmentActivity activity, Intent intent, ViewDataBinding binding) {
        super.init(activity, intent, binding);
        // Publishes this object through the inherited instance field before any view setup or
        // loading starts.
        instance = this;
        epgRefresh = new EpgRefreshUtils();
        getBinding().setEpgViewModel(this);
        // Must run before requestChannels, because onNext uses both adapters and the schedule
        // list's layout manager.
        init();

        // The first load uses the all-channels genre; its result selects the first channel and
        // loads that channel's schedule.
        requestChannels(getAllChannels());
    }

    /**
     * Initialize stuff views
     */
    private void init(){
        initGenre(getBinding().genresList);
        initChannels();
        initSchedules();

        getBinding().channelView.setLoadMoreListener(() -> {
        });
    }


    private void initChannels(){
        mChannelAdapter = new ChannelAdapter<>(mParentActivity, channelList, new CallBack<Content>() {
            @Override
            public void onItemClick(Content item) {
                // The base handler runs first; requestSchedule then gets false, so clicking the
                // already selected channel in the same genre does not reload.
                onChannelClicked(item);
                requestSchedule(item, false);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mParentActivity, RecyclerView.HORIZONTAL, false);
        getBinding().channelView.setLayoutManager(mLayoutManager);
        // The decoration comes from a settings function whose result is cast; a result that is not
        // an ItemDecoration throws ClassCastException here.
        getBinding().channelView.addItemDecoration((RecyclerView.ItemDecoration) EPGManager.getAppGlobalSettings().getMobileChannelsItemDecoration().invoke());
        getBinding().channelView.setAdapter(mChannelAdapter);
    }

    private void initSchedules(){
        scheduleAdapter = new ScheduleAdapter<>(mParentActivity, scheduleList, getBinding().scheduleList);
        scheduleAdapter.setScheduleCallBack(scheduleCallBack);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mParentActivity);
        getBinding().scheduleList.setLayoutManager(mLayoutManager);
        getBinding().scheduleList.setAdapter(scheduleAdapter);
        // Runs after every layout pass: if no row is selected yet, it clicks the first visible row
        // holding the program that is current. Each schedule load resets the adapter's selected
        // flag, so this auto-selection happens once per load.
        getBinding().scheduleList.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if(scheduleList != null && scheduleList.size() != 0){
                int childCount = getBinding().scheduleList.getChildCount();
                for(int i = 0; i < childCount; i++){
                    RecyclerView.ViewHolder holder = getBinding().scheduleList.getChildViewHolder(getBinding().scheduleList.getChildAt(i));
                    if(holder instanceof ScheduleAdapter.CommentViewHolder){
                        if(((ScheduleAdapter.CommentViewHolder) holder).getScheduleData() != null && ((ScheduleAdapter.CommentViewHolder) holder).getScheduleData().isCurrent()){
                            if(!scheduleAdapter.isAnyItemSelected()){
                                ((ScheduleAdapter.CommentViewHolder) holder).getMainCommentLayout().performClick();
                                // One click is enough; without the break, later current rows could
                                // be clicked too.
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onGenreSelected(Genre g) {
        onGenreClicked(g);
        // The base handler runs before the load, so the duplicate-genre check in requestChannels
        // sees the new genre.
        requestChannels(g);
    }

    @Override
    protected void onDateSelected(LocalDateTime localDateTime) {
        onDateClicked(localDateTime);
        // Passes true so that the same channel reloads for the new date instead of hitting the
        // duplicate-selection return.
        requestSchedule(mChannelAdapter.getSelectedContent(), true);
    }

    private void notifyAdapters(){
        mChannelAdapter.notifyDataSetChanged();
        scheduleAdapter.notifyDataSetChanged();
    }


    /**
     * Request channels data from given genre
     * @param g
     */
    private void requestChannels(Genre g){
        setSelectedGenre(g);

        // Genre names are compared case-insensitively, so "News" after "news" skips the load; if
        // either genre is null, the load proceeds.
        if (getSelectedGenre() != null && getPreviousSelectedGenre() != null) {
            if (getSelectedGenre().getName().equalsIgnoreCase(getPreviousSelectedGenre().getName())) {
                return;
            }
        }
        showProgressDialog("", getString(R.string.loading));
                // The subscription is kept in mCompositeDisposable; a null genre becomes an empty
                // slug.
                mCompositeDisposable.add(userService
                        .loadChannels(g==null?"":g.getSlug())
                        .subscribeWith(new DisposableObserver<Result>() {
                            @Override
                            public void onNext(Result result) {
                                ((LinearLayoutManager) getBinding().scheduleList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                                dismissDialog();
                                // The old channel's schedules are dropped too, because the channel
                                // set is being replaced.
                                scheduleList.clear();
                                channelList.clear();
                                // Each widget overwrites the adapters' widget and every layout
                                // setting, so with several widgets the last one wins, while
                                // contents from all of them accumulate in channelList.
                                for (Block block : result.getData().getBlocks()) {
                                    for (Widget widget : block.getWidgets()) {
                                        mChannelAdapter.setWidget(widget);
                                        scheduleAdapter.setWidget(widget);
                                        onGenreLoaded(g, widget.getPlaylist().getGenres());
                                        channelList.addAll(widget.getPlaylist().getContents());
                                        // True only if channelList is still empty after this
                                        // widget's contents are added.
                                        if (channelList.size() == 0) {
                                            complete = true;
                                        }
                                        //Update variables from Widget layout object
                                        Constants.EPG_DAYS_DATE_FORMAT = widget.getLayout().getDaysDateFormat();
                                        EPGManager.setChannelsList(widget.getPlaylist().getContents());
                                        EPGManager.setLayout(widget.getLayout());
                                        setShowPreview(widget.getLayout().getShowPreview());
                                        setShowSelectedProgramInfo(widget.getLayout().getShowSelectedProgramInfo());
                                        setProgramSelectionBehaviour(widget.getLayout().getProgramSelectionBehaviour());
                                        bShowGenres.set(widget.getLayout().getShowGenres() > 0);
                                        // Set only when both day ranges are zero; for example,
                                        // backward 0 and forward 0 gives true, and backward 0 and
                                        // forward 3 gives false.
                                        bDateTabs.set(widget.getLayout().getNumberDaysBackward() == 0 && widget.getLayout().getNumberDaysForward() == 0);

                                        int numberChannelsToShow = widget.getLayout().getNumberChannels();
                                        mChannelAdapter.setNumChannelsDisplayed(numberChannelsToShow);

                                    }
                                }
                                // The day tabs go into the plain bar when genres are shown,
                                // otherwise into the bar with a background.
                                if (bShowGenres.get()) {
                                    initDays(result, getBinding().tabs);
                                } else {
                                    initDays(result, getBinding().tabsWithBg);
                                }

                                notifyAdapters();
                                // With no channels, no schedule request is made and the schedule
                                // list stays empty.
                                if (channelList.size() > 0) {
                                    requestSchedule(channelList.get(0), false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure both lists keep their previous contents, because they
                                // are cleared only in onNext.
                                dismissDialog();
                                setPreviousSelectedGenre();
                                showError();
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }


    /**
     * Request channel data from given channel id
     * @param content
     * @param shouldReMatchDate : true when the request comes from a date tab selection;
     *                          forces a reload even for the already selected channel
     */
    private void requestSchedule(Content content, boolean shouldReMatchDate) {

        // A null channel, for example when nothing is selected yet, leaves the selection and
        // schedule untouched.
        if (content == null) {
            return;
        }

        // The selection is set before the duplicate check, so that check compares the new channel
        // with the previously selected one.
        mChannelAdapter.setSelectedItem(content);

        if (getSelectedGenre() != null && getPreviousSelectedGenre() != null) {
            // Skips the load only when the genre name, the channel id and a non-date trigger all
            // match; for example, clicking channel 5 twice in "Movies" returns on the second
            // click, but picking a date with channel 5 reloads.
            if (getSelectedGenre().getName().equalsIgnoreCase(getPreviousSelectedGenre().getName()) &&
                    mChannelAdapter.getSelectedContent() != null && mChannelAdapter.getPreviousSelectedContent() != null) {
                if (mChannelAdapter.getSelectedContent().getId() == mChannelAdapter.getPreviousSelectedContent().getId() &&
                        !shouldReMatchDate) {
                    return;
                }
            }
        }

        showProgressDialog("", getString(R.string.loading));
        mPos = -1;
                mCompositeDisposable.add(userService
                        .loadChannelData(content.getId(), getCurrentDateTime())
                        .subscribeWith(new DisposableObserver<List<Schedule>>() {
                            @Override
                            public void onNext(List<Schedule> result) {
                                dismissDialog();
                                scheduleList.clear();
                                if (!result.isEmpty()) {
                                    scheduleList.addAll(result.get(0).getData());
                                }
                                ScheduleData selectedSchedule = null;
                                // The refresh check gets the fresh list; its callback re-enters
                                // requestSchedule with the channel and flag it passes back.
                                epgRefresh.startNextProgramCheck(getCurrentDateTime(), content, scheduleList, shouldReMatchDate, (c, b) -> requestSchedule(c, b));
                                if (scheduleList.size() > 0) {
                                    // Defaults to the first row, which the loop replaces with the
                                    // first active program; for example, with rows 8–9, 9–10 and
                                    // 10–11 at 9:30, row 1 is chosen and scrolled to the top.
                                    selectedSchedule = scheduleList.get(0);
                                    mPos = 0;
                                    for (int i = 0; i < scheduleList.size(); i++){
                                        ScheduleData sD = scheduleList.get(i);
                                        if (DateUtils.isScheduleActive(sD)){
                                            selectedSchedule = sD;
                                            mPos = i;
                                            break;
                                        }
                                    }
                                    ((LinearLayoutManager) getBinding().scheduleList.getLayoutManager()).scrollToPositionWithOffset(mPos, 0);
                                }
                                // Clearing the flag lets the global layout listener auto-click the
                                // current row again for this new list.
                                scheduleAdapter.setAnyItemSelected(false);
                                scheduleAdapter.notifyDataSetChanged();
                                if (selectedSchedule != null) {
                                    processScheduleClick(content, selectedSchedule, false, false);
                                } else {
                                    // With no programs, the preview and video are hidden rather
                                    // than left showing the previous channel.
                                    pause();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissDialog();
                                // The selection was changed before the request, so a failed load
                                // reverts it.
                                mChannelAdapter.restorePreviousSelectedItem();
                                showError();
                            }

                            @Override
                            public void onComplete() {
                            }
                        }));
    }

    @Override
    public void pause() {
        // Hides the detail area, the image and the video view together.
        bshowChannelDetail.set(false);
        imageVisible.set(false);
        bVideoViewVisibility.set(false);
    }

    private ActivityEpgBinding getBinding(){
        return (ActivityEpgBinding)mBinding;
    }

    /**
     * Only makes the detail area and the video view visible; videoUrl is not read here.
     */
    @Override
    public void startVideo(String videoUrl) {
        bshowChannelDetail.set(true);
        bVideoViewVisibility.set(true);
    }

    @Override
    public void handleExpandedPreviewMode(boolean finishActivity) {

    }

    @Override
    public void handleShowSelectedProgramMode() {
        // Image mode loads the selected program's image into the preview, and Video mode shows the
        // player and reports playback for the current channel; any other mode changes nothing.
        switch (getPreviewMode()) {
            case Image:
                bshowChannelDetail.set(true);
                imageVisible.set(true);
                EPGUtil.loadImage(EPGManager.AppContext,
                        mScheduleData.getImgUrl(), getBinding().image);
                break;
            case Video:
               bshowChannelDetail.set(true);
               bVideoViewVisibility.set(true);
               onVideoPlayed(mCurrentChannel, mScheduleData, null);
                break;
        }
    }

    public void refreshContents(Content data, boolean playVideo) {
        // playVideo is passed as shouldReMatchDate, so true forces a reload even for the already
        // selected channel.
        requestSchedule(data, playVideo);
    }


    @Override
    public void onDetach() {
        // Null checks cover detaching before init has created these objects.
        if(epgRefresh != null){
            epgRefresh.onDetach();
        }
        if(scheduleAdapter != null){
            scheduleAdapter.onDetach();
        }
    }

    @Override
    public void onPause() {
        
    }

    @Override
    public void onResume() {
        
    }
}
