/*
 * Loads the EPG grid for a chosen genre and date, passes it to the guide view, and shows the
 * selected program's details through observable fields bound to the layout. init binds this view
 * model, styles the day tabs and starts the first load. requestEPG shows a progress dialog,
 * fetches the first page and then the remaining pages, builds an EPGProvider, applies each
 * widget's layout settings, rebuilds the day tabs, installs the click listener and preselects a
 * program on channel 0. The epgProvider field is written by the load callback and read by the
 * click listener, while mCurrentChannel and mScheduleData carry the current selection for the
 * detail, watch, reminder and favourite actions.
 */
package se.melravel.tvepg.viewmodel;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.melravel.tvepg.R;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.databinding.ActivityEpgNewBinding;
import se.melravel.tvepg.epg.EPGClickListener;
import se.melravel.tvepg.epg.domain.EPGChannel;
import se.melravel.tvepg.epg.domain.EPGEvent;
import se.melravel.tvepg.epg.misc.EPGUtil;
import se.melravel.tvepg.epgUtils.Constants;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.model.Block;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.EPGProvider;
import se.melravel.tvepg.model.Genre;
import se.melravel.tvepg.model.Result;
import se.melravel.tvepg.model.ScheduleData;
import se.melravel.tvepg.model.Widget;

public class EPGNewViewModel extends EPGMainViewModel {

    /**
     * Shown only for a schedule that is airing now, in the None and Image preview modes; initEPG
     * and pause clear it.
     */
    public final ObservableBoolean bshowWatchBtn = new ObservableBoolean();
    public final ObservableField<String> nameField = new ObservableField<>();
    public final ObservableField<String> dayField = new ObservableField<>();
    public final ObservableField<String> timeField = new ObservableField<>();
    public final ObservableField<String> descField = new ObservableField<>();
    /**
     * Copies isReminderOptionAvailable of the selected schedule so the layout can hide the
     * reminder control.
     */
    public final ObservableBoolean bReminder = new ObservableBoolean();

    /**
     * Null until a load succeeds and replaced by each successful load; the click listener reads it
     * at click time, so clicks resolve against the latest grid.
     */
    private EPGProvider epgProvider = null;

    @Override
    public void init(FragmentActivity activity, Intent intent, ViewDataBinding binding){
        super.init(activity, intent, binding);
        instance = this;

        // getBinding casts mBinding to ActivityEpgNewBinding, so init must receive a binding of
        // that type or this cast throws ClassCastException.
        getBinding().setEpgTabletViewModel(this);

        initGenre(getBinding().genresList);
        // The first load uses getAllChannels as the genre and the current date and time.
        requestEPG(getAllChannels(), getCurrentDateTime());
        getBinding().epg.setNewEpg(true);

        // The first matching state wins, so pressed and selected tabs get white text and
        // unselected tabs get tab_text_color.
        getBinding().tabs.setTabTextColors(new ColorStateList(new int[][] {
                new int[] {android.R.attr.state_pressed}, // pressed
                new int[] {android.R.attr.state_selected},    // Active
                new int[]{-android.R.attr.state_selected}, // Inactive
                new int[]{-android.R.attr.state_selected} // Inactive
        },
                new int[] {
                        getColor(R.color.white),
                        getColor(R.color.white),
                        getColor(R.color.tab_text_color),
                        getColor(R.color.tab_text_color)
                }));

        // A zero-height indicator leaves the text colour as the only sign of the selected tab.
        getBinding().tabs.setSelectedTabIndicatorHeight(0);
    }

    /**
     * Runs after every successful load, so the listener is reinstalled against the new data and
     * the watch button and video view start hidden.
     */
    private void initEPG(){
        bshowWatchBtn.set(false);
        bVideoViewVisibility.set(false);

        getBinding().epg.setEPGClickListener(new EPGClickListener() {
            @Override
            public void onChannelClicked(int channel, EPGChannel epgChannel) {
                // The grid's channel index is mapped to the Content at the same position in the
                // current provider's result.
                EPGNewViewModel.this.onChannelClicked(epgProvider.getResult().getChannel(channel));
            }

            @Override
            public void onEventClicked(int channel, int event, EPGEvent epgEvent, boolean showChannelDetails) {
                Result result = epgProvider.getResult();
                Content currentChannel = result.getChannel(channel);
                ScheduleData scheduleData = result.getSchedule(channel, event);

                // Passes true as the third argument, while the automatic preselection after a load
                // passes false.
                processScheduleClick(currentChannel, scheduleData, true, showChannelDetails);
                // Refreshed here because updateReminderLabel reads mScheduleData, which the click
                // may have changed.
                updateReminderLabel();
            }

            @Override
            public void onPlayClicked() {
                // handleExpandedPreviewMode is an empty override in this class, so this call has
                // no visible effect here.
                handleExpandedPreviewMode( false);
            }

            @Override
            public void onFavoritesClicked(long channelId) {
                // The callback gets the channel's new favourite state and returns null to satisfy
                // the value-returning callback type.
                EPGManager.getEpgPresenterAdapter().toggleFavorites(channelId, isFavourite -> {
                    if(isFavourite){
                        getBinding().btnFavoriteIcon.setContentDescription(getString(R.string.appium_epg_info_remove_favorite_icon));
                        getBinding().setFavouritesStr(Constants.FAVOURITES_FULL + "  " + Constants.FAVOURITES);
                    } else {
                        getBinding().btnFavoriteIcon.setContentDescription(getString(R.string.appium_epg_info_add_favorite_icon));
                        getBinding().setFavouritesStr(Constants.FAVOURITES_EMTPY + "  " + Constants.FAVOURITES);
                    }
                    return null;
                });
            }

            @Override
            public void onRemindersClicked() {
                // Acts on the channel and schedule from the most recent selection.
                onReminderClicked(mCurrentChannel, mScheduleData);
            }

            @Override
            public void onResetButtonClicked() {

                // The image cache is cleared before recalculating so the redraw loads images
                // again.
                getBinding().epg.clearEPGImageCache();
                getBinding().epg.recalculateAndRedraw(true);
            }
        });
    }

    @Override
    protected void onGenreSelected(Genre selectedGenre){
        // A genre change reloads at the current time, not at the previously selected date.
        onGenreClicked(selectedGenre);
        requestEPG(selectedGenre, getCurrentDateTime());

    }

    @Override
    protected void onDateSelected(LocalDateTime date){
        // A date change reloads with the genre that is already selected.
        onDateClicked(date);
        requestEPG(getSelectedGenre(), date);

    }

    private void requestEPG(Genre selectedGenre, LocalDateTime currentDateTime){

        // While a load is in progress, a new request is dropped rather than queued, even though
        // onGenreClicked or onDateClicked has already run.
        if(bProgressVisible.get())
            return;

        // Both the success path and onError dismiss this dialog, so the guard above clears after
        // either outcome.
        showProgressDialog("", getString(R.string.loading));

        // Long.valueOf parses this timestamp later for the provider, so it must be a numeric
        // string or that parse throws inside the callback.
        String tomorrowDateTimeStamp = DateUtils.getServerTimeStamp(currentDateTime);

        // The slug is sent only when the genre is non-null with a non-empty slug; otherwise null
        // is sent. The subscription joins mCompositeDisposable so it can be disposed with the
        // others.
        mCompositeDisposable.add(userService.loadEPG(
                                                selectedGenre != null && !selectedGenre.getSlug().isEmpty() ? selectedGenre.getSlug() : null,
                                                tomorrowDateTimeStamp)
                                                .subscribeWith(new DisposableObserver<Result>() {
            @Override
            public void onNext(Result result) {
               // Nothing is shown until the remaining pages are fetched; the provider is then
               // built from result, the object passed to onNext.
               userService.fetchEpgRemainingPages(result, newResult -> {
                    // Scrolls back to the origin so the new grid starts at its top-left.
                    getBinding().epg.scrollTo(0, 0);

                    epgProvider = new EPGProvider(result, Long.valueOf(tomorrowDateTimeStamp));

                    EPGProvider epgProvider = EPGNewViewModel.this.epgProvider;
                    setProvider(epgProvider);

                    getBinding().epg.setCurrentDateTime(currentDateTime);

                    getBinding().epg.setEPGData(epgProvider);

                    dismissDialog();

                    // Every widget of every block writes the same global settings, so with several
                    // widgets the last one's values remain.
                    for(Block block: epgProvider.getResult().getData().getBlocks()) {
                        for (Widget widget : block.getWidgets()) {
                            // This static format is read later in handleShowSelectedProgramMode to
                            // print the day field.
                            Constants.EPG_DAYS_DATE_FORMAT = widget.getLayout().getDaysDateFormat();

                            EPGManager.setChannelsList(widget.getPlaylist().getContents());

                            EPGManager.setLayout(widget.getLayout());

                            // The info container is visible only when the value equals "top";
                            // equals is called on that value, so it must be non-null.
                            getBinding().textContainerLl.setVisibility(widget.getLayout().getShowSelectedProgramInfo().equals("top") ? View.VISIBLE : View.GONE);

                            onGenreLoaded(selectedGenre, widget.getPlaylist().getGenres());
                            bShowGenres.set(widget.getLayout().getShowGenres() > 0);
                            // Day tabs are flagged only when both day counts are zero; for
                            // example, 0 backward and 2 forward gives false.
                            bDateTabs.set(widget.getLayout().getNumberDaysBackward() == 0 && widget.getLayout().getNumberDaysForward() == 0);
                            setShowPreview(widget.getLayout().getShowPreview());
                            setShowSelectedProgramInfo(widget.getLayout().getShowSelectedProgramInfo());
                            setProgramSelectionBehaviour(widget.getLayout().getProgramSelectionBehaviour());
                            getBinding().epg.setNumHoursWithTimeSlot(widget.getLayout().getNumberHours(),
                                    widget.getLayout().getTimeSlotDuration(),
                                    widget.getLayout().getNumberChannels());
                        }
                    }

                    initDays(epgProvider.getResult(), getBinding().tabs);

                    // The listener is installed after setEPGData, so its clicks index into this
                    // load's result.
                    initEPG();

                    getBinding().tabs.setBackgroundColor(getColor(R.color.epg_event_layout_background));

                    ScheduleData scheduleData = null;
                    EPGEvent epgEvent = null;

                    // Preselect the first active program of the first channel, falling back to its first program
                    List<ScheduleData> dataList = epgProvider.getResult().getScheduleList(0);
                    // Example: for [ended, airing, upcoming] the loop picks index 1 and event (0,
                    // 1); if nothing is airing, index 0 stays; an empty list leaves both null.
                    if(dataList.size() > 0) {
                        scheduleData = dataList.get(0);
                        epgEvent = epgProvider.getEvent(0, 0);

                        for (int i = 0; i < dataList.size(); i++) {
                            ScheduleData data = dataList.get(i);
                            if (DateUtils.isScheduleActive(data)) {
                                scheduleData = data;
                                epgEvent = epgProvider.getEvent(0, i);
                                break;
                            }
                        }
                    }

                    if(scheduleData != null && epgEvent != null) {
                        getBinding().epg.setSelectedProgram(epgEvent);
                        processScheduleClick(epgProvider.getResult().getChannel(0), scheduleData, false, false);
                        updateReminderLabel();
                    } else {
                        // With nothing to preselect, pause hides the preview, the details and the
                        // watch button.
                        pause();
                    }

                    return null;

                } , e -> {
                    // A failure while fetching the remaining pages goes to this observer's
                    // onError, the same as a failed first page.
                    onError(e);
                    return null;
                });
            }

            @Override
            public void onError(Throwable e) {

                dismissDialog();
                getBinding().epg.setCurrentDateTime(currentDateTime);
                // An empty provider at the requested date replaces the previous grid, so old data
                // is not left on screen after a failure.
                getBinding().epg.setEPGData(new EPGProvider());
                getBinding().epg.redraw();
            }

            @Override
            public void onComplete() {

            }
        }));
    }

    @Override
    protected String getFormattedDate(LocalDateTime currentDateTime){
        return DateUtils.getFormattedDate(mParentActivity, currentDateTime, false);
    }

    public void onWatchClick(View v){
        // Uses the channel and schedule from the most recent selection.
        onWatchNowClicked(mCurrentChannel, mScheduleData);
    }

    public void onReminderClick(View v){
        onReminderClicked(mCurrentChannel, mScheduleData);
        // The label is refreshed after toggling so its icon and text match the reminder list.
        updateReminderLabel();
    }

    public void onFavourite(View v){
        // mCurrentChannel must already be set by a selection; the label update matches the
        // listener's favourites handler.
        EPGManager.getEpgPresenterAdapter().toggleFavorites(mCurrentChannel.getId(), isFavourite ->{

            if(isFavourite) {
                getBinding().btnFavoriteIcon.setContentDescription(getString(R.string.appium_epg_info_remove_favorite_icon));
                getBinding().setFavouritesStr(Constants.FAVOURITES_FULL + "  " + Constants.FAVOURITES);
            }else {
                getBinding().btnFavoriteIcon.setContentDescription(getString(R.string.appium_epg_info_add_favorite_icon));
                getBinding().setFavouritesStr(Constants.FAVOURITES_EMTPY + "  " + Constants.FAVOURITES);
            }
            return null;
        });
    }

    @Override
    public void pause(){

        bVideoViewVisibility.set(false);
        bshowChannelDetail.set(false);
        imageVisible.set(false);
        bVideoViewVisibility.set(false);
        bshowWatchBtn.set(false);
    }

    /**
     * Video playback, detach, pause, resume and expanded preview are no-ops in this class.
     */
    @Override
    public void startVideo(String videoUrl){
    }

    @Override
    public void onDetach(){

    }

    @Override
    public void onPause(){

    }

    @Override
    public void onResume(){
    }

    @Override
    public void handleExpandedPreviewMode(boolean bShowDetails){
    }

    /**
     * Needs mScheduleData and mCurrentChannel to be set; the preview mode decides whether the
     * watch button, an image or a video is shown.
     */
    @Override
    public void handleShowSelectedProgramMode(){
        switch (getPreviewMode()){
            case None:
                bshowWatchBtn.set(DateUtils.isScheduleActive(mScheduleData));
                break;
            case Image:
                bshowWatchBtn.set(DateUtils.isScheduleActive(mScheduleData));
                // A null or empty program image URL falls back to the channel's image.
                String imageUrl = mScheduleData.getImage().getUrl();
                if (imageUrl == null || imageUrl.isEmpty()) {
                    imageUrl = mCurrentChannel.getImage().getUrl();
                }

                imageVisible.set(true);
                EPGUtil.loadImage(EPGManager.AppContext, imageUrl,  getBinding().image);

                break;
            case Video:
                bVideoViewVisibility.set(true);
                // In Video mode the preview starts through onVideoPlayed and the watch button is
                // left unchanged.
                onVideoPlayed(mCurrentChannel, mScheduleData, null);
                break;
        }

        bshowChannelDetail.set(true);


        bReminder.set(mScheduleData.isReminderOptionAvailable());

        updateReminderLabel();

        nameField.set(mScheduleData.getName());

        // Formats the guide's selected date, not the program's start, with the layout's day
        // pattern in the locale from Constants.LANG.
        DateTimeFormatter fmt  = DateTimeFormat.forPattern(Constants.EPG_DAYS_DATE_FORMAT).withLocale(new Locale(Constants.LANG));
        LocalDate localDate = new LocalDate(mCurrentDateTime);
        dayField.set(fmt.print(localDate));

        // The times are in seconds; the 1000L factor keeps the product in long arithmetic, so
        // 1700000000 becomes 1700000000000 ms without int overflow.
        String start = DateUtils.getTimeFormated(mScheduleData.getStartTime() * 1000L);
        String end = DateUtils.getTimeFormated(mScheduleData.getEndTime() * 1000L);
        timeField.set(start + " - " + end);
        descField.set(mScheduleData.getDescription());

    }

    /**
     * Boxes the reminder id as a Long to look it up in the reminder list; if found it shows the
     * remove icon and label with one space, otherwise the add icon and label with two.
     */
    private void updateReminderLabel(){
        getBinding().btnReminderLabel.setContentDescription(getString(EPGManager.getRemindersList().contains(Long.valueOf(mScheduleData.getReminderId())) ?
                R.string.appium_epg_remove_reminder_icon : R.string.appium_epg_add_reminder_icon));

        getBinding().btnReminderLabel.setText(EPGManager.getRemindersList().contains(Long.valueOf(mScheduleData.getReminderId())) ?
                Constants.REMOVE_REMINDER_BUTTON_ICON + " " + Constants.REMOVE_REMINDER_BUTTON_LABEL :
                Constants.ADD_REMINDER_BUTTON_ICON + "  " + Constants.ADD_REMINDER_BUTTON_LABEL);
    }

    private ActivityEpgNewBinding getBinding(){
        return (ActivityEpgNewBinding)mBinding;
    }
}
