/*
 * Drives the tablet electronic programme guide screen: it loads a guide for a genre and date,
 * pushes it into the bound guide view and shows details of the selected programme. Loading starts
 * in init and again whenever a genre or date is picked; requestEPG fetches the first page and the
 * remaining pages, then builds an EPGProvider that the click listener and the detail methods later
 * read by channel and programme position. The current selection lives in the inherited
 * mCurrentChannel and mScheduleData, which the label, reminder and preview methods all read, so
 * they expect a programme to have been selected first.
 */
package se.melravel.tvepg.viewmodel;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

import org.joda.time.LocalDateTime;

import se.melravel.tvepg.R;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.databinding.ActivityEpgTabletBinding;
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
import se.melravel.tvepg.model.Layout;
import se.melravel.tvepg.model.Result;
import se.melravel.tvepg.model.ScheduleData;
import se.melravel.tvepg.model.Widget;

public class EPGTabletViewModel extends EPGMainViewModel {
    //region datafields
    public final ObservableBoolean bshowWatchBtn = new ObservableBoolean();

    public final ObservableField<String> nameField = new ObservableField<>();
    public final ObservableField<String> timeField = new ObservableField<>();
    public final ObservableField<String> descField = new ObservableField<>();
    public final ObservableBoolean bReminder = new ObservableBoolean();

    /**
     * Latest guide data; replaced on every successful load and read by the click listener, so
     * positions always refer to the most recent result.
     */
    private EPGProvider epgProvider = null;
    //endregion

    @Override
    public void init(FragmentActivity from, Intent fromIntent, ViewDataBinding binding) {
        super.init(from, fromIntent, binding);
        instance = this;
        // The request is issued last, after the view model is bound and the genre list exists, so
        // the result handler has views to fill.
        getBinding().setEpgTabletViewModel(this);
        initGenre(getBinding().genresList);
        requestEPG(getAllChannels(), getCurrentDateTime());
    }

    private void initEPG() {
        //region set click listener
        bshowWatchBtn.set(false);
        bVideoViewVisibility.set(false);
        getBinding().epg.setEPGClickListener(new EPGClickListener() {
            @Override
            public void onChannelClicked(int channelPosition, EPGChannel epgChannel) {
                // Positions from the view index straight into the current Result, so the view and
                // provider must come from the same load.
                EPGTabletViewModel.this.onChannelClicked(epgProvider.getResult().getChannel(channelPosition));
            }

            @Override
            public void onEventClicked(int channelPosition, int programPosition, EPGEvent selectedEvent,
                                       boolean previouslySelected) {
                Result result = epgProvider.getResult();
                Content channel = result.getChannel(channelPosition);
                ScheduleData schedule = result.getSchedule(channelPosition, programPosition);
                processScheduleClick(channel, schedule, true, previouslySelected);
                updateFavouritesLabel();
                updateReminderLabel();
            }

            @Override
            public void onPlayClicked() {
                handleExpandedPreviewMode(false);
            }

            @Override
            public void onFavoritesClicked(long channelId) {
                // Unlike onFavourite below, this path only updates the favourite button and does
                // not call onFavoritesUpdate on the guide view.
                EPGManager.getEpgPresenterAdapter().toggleFavorites(channelId, isFavourite -> {
                    if (isFavourite) {
                        getBinding().btnFavoriteIcon.setContentDescription(getString(R.string.appium_epg_info_remove_favorite_icon));
                        getBinding().setFavouritesStr(Constants.FAVOURITES_FULL + "  " + Constants.FAVOURITES);
                    } else {
                        getBinding().btnFavoriteIcon.setContentDescription(getString(R.string.appium_epg_info_add_favorite_icon));
                        getBinding().setFavouritesStr(Constants.FAVOURITES_EMTPY + "  " + Constants.FAVOURITES);
                    }

                    // The callback has to return a value, so null is returned once the labels are
                    // updated.
                    return null;
                });
            }

            @Override
            public void onRemindersClicked() {
                onReminderClicked(mCurrentChannel, mScheduleData);
            }

            @Override
            public void onResetButtonClicked() {

            }

        });
        //endregion
    }

    @Override
    protected void onGenreSelected(Genre genre) {
        onGenreClicked(genre);
        requestEPG(genre, getCurrentDateTime());
    }
    @Override
    protected void onDateSelected(LocalDateTime newDate) {
        // Keeps the selected genre and reloads for the chosen date.
        onDateClicked(newDate);
        requestEPG(getSelectedGenre(), newDate);
    }

    private void requestEPG(Genre genre, LocalDateTime localDateTimeToUse) {
        // A load that starts while the progress indicator is visible is dropped, so rapid genre or
        // date taps do not stack requests.
        if (bProgressVisible.get()) {
            return;
        }
        showProgressDialog("", getString(R.string.loading));

        // The date is converted to the server timestamp string; the same string is later parsed to
        // a long for the provider, so it must be numeric.
        String actualDate = DateUtils.getServerTimeStamp(localDateTimeToUse);

        mCompositeDisposable.add(userService.loadEPG(genre != null ? genre.getSlug() : "", actualDate)
                .subscribeWith(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {

                        // The guide is rendered only after every remaining page has arrived, so
                        // the provider sees the complete result.
                        userService.fetchEpgRemainingPages(result,aVoid -> {

                            // Resetting the scroll first keeps the new data from appearing at the
                            // old offset.
                            getBinding().epg.scrollTo(0, 0);
                            epgProvider = new EPGProvider(result, Long.valueOf(actualDate));
                            EPGProvider provider = epgProvider;

                            setProvider(provider);

                            getBinding().epg.setCurrentDateTime(localDateTimeToUse);
                            getBinding().epg.setEPGData(provider);
                            dismissDialog();

                            // Every widget of every block overwrites the same global settings, so
                            // when several widgets exist the last one decides the layout, channel
                            // list and genres.
                            for (Block block : provider.getResult().getData().getBlocks()) {
                                for (Widget widget : block.getWidgets()) {
                                    Constants.EPG_DAYS_DATE_FORMAT = widget.getLayout().getDaysDateFormat();
                                    EPGManager.setChannelsList(widget.getPlaylist().getContents());
                                    EPGManager.setLayout(widget.getLayout());
                                    onGenreLoaded(genre, widget.getPlaylist().getGenres());

                                    bShowGenres.set(widget.getLayout().getShowGenres() > 0);
                                    // Date tabs flag is set only when the layout allows no days
                                    // backward and none forward; for example 0 and 0 gives true, 0
                                    // and 3 gives false.
                                    bDateTabs.set(widget.getLayout().getNumberDaysBackward() == 0 &&
                                                  widget.getLayout().getNumberDaysForward() == 0);

                                    setShowPreview(widget.getLayout().getShowPreview());
                                    setExpandPreview(widget.getLayout().getExpandPreviewType());
                                    setShowSelectedProgramInfo(widget.getLayout().getShowSelectedProgramInfo());
                                    setProgramSelectionBehaviour(widget.getLayout().getProgramSelectionBehaviour());

                                    getBinding().epg.setNumHoursWithTimeSlot(widget.getLayout().getNumberHours(),
                                                                             widget.getLayout().getTimeSlotDuration(),
                                                                             widget.getLayout().getNumberChannels());
                                }
                            }

                            // Days go into the plain tab strip when genres are shown and into the
                            // tab strip with background otherwise.
                            if (bShowGenres.get()) {
                                initDays(provider.getResult(), getBinding().tabs);
                            } else {
                                initDays(provider.getResult(), getBinding().tabsWithBg);
                            }

                            initEPG();

                            // select the currently running program of the first channel, else its first program
                            ScheduleData scheduleData = null;
                            EPGEvent selectedEvent = null;
                            int channelPos = 0;
                            List<ScheduleData> schedules = provider.getResult().getScheduleList(channelPos);
                            // Example: schedules past, running, future gives the running one,
                            // marked selected; if none is running the first schedule is used
                            // without being marked; with no schedules nothing is selected.
                            if (schedules.size() > 0) {
                                scheduleData = schedules.get(0);
                                selectedEvent = provider.getEvent(channelPos, 0);
                                for (int s = 0; s < schedules.size(); s++) {
                                    ScheduleData schedule = schedules.get(s);
                                    if (DateUtils.isScheduleActive(schedule)) {
                                        selectedEvent = provider.getEvent(channelPos, s);
                                        selectedEvent.setSelected(true);
                                        scheduleData = schedule;
                                        break;
                                    }
                                }
                            }


                            // With no programme on the first channel the detail panel and preview
                            // are hidden through pause instead.
                            if (scheduleData != null && selectedEvent != null) {
                                processScheduleClick(provider.getResult().getChannel(0), scheduleData, false, false);
                                updateFavouritesLabel();
                                updateReminderLabel();
                            } else {
                                pause();
                            }
                            return null;
                        },
                                                      error -> {
                                                          onError(error);
                                                          return null;
                                                      });

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    //region user input
    public void onWatchClick(View view) {
        // Acts on whatever programme was last selected in the guide.
        onWatchNowClicked(mCurrentChannel, mScheduleData);
    }

    public void onReminderClick(View view) {
        onReminderClicked(mCurrentChannel, mScheduleData);
        updateReminderLabel();
    }

    public void onSettingsClick(View view) {
        onSettingsClicked();
    }

    public void onFavourite(View view) {
        // Besides the button text, the guide view is told the new state so its channel row can
        // reflect the favourite.
        EPGManager.getEpgPresenterAdapter().toggleFavorites(mCurrentChannel.getId(), isFavourite -> {
            if (isFavourite) {
                getBinding().btnFavoriteIcon.setContentDescription(getString(R.string.appium_epg_info_remove_favorite_icon));
                getBinding().setFavouritesStr(Constants.FAVOURITES_FULL + "  " + Constants.FAVOURITES);
            } else {
                getBinding().btnFavoriteIcon.setContentDescription(getString(R.string.appium_epg_info_add_favorite_icon));
                getBinding().setFavouritesStr(Constants.FAVOURITES_EMTPY + "  " + Constants.FAVOURITES);
            }

            getBinding().epg.onFavoritesUpdate(mCurrentChannel.getId(), isFavourite);
            return null;
        });

    }
    //endregion

    //region EPG overrides
    @Override
    public void startVideo(String url) {
    }

    @Override
    public void pause() {
        bVideoViewVisibility.set(false);
        bshowChannelDetail.set(false);
        imageVisible.set(false);
        bVideoViewVisibility.set(false);
        bshowWatchBtn.set(false);
    }

    @Override
    public void handleShowSelectedProgramMode() {
        switch (getPreviewMode()) {
            case None:
                // Watch is offered only while the programme is running.
                bshowWatchBtn.set(DateUtils.isScheduleActive(mScheduleData));
                break;

            case Image:
                bshowWatchBtn.set(DateUtils.isScheduleActive(mScheduleData));
                String imageURL = mScheduleData.getImage().getUrl();
                // A programme with no image, null or empty, falls back to its channel's image.
                if (imageURL == null || imageURL.isEmpty()) {
                    imageURL = mCurrentChannel.getImage().getUrl();
                }
                imageVisible.set(true);
                EPGUtil.loadImage(EPGManager.AppContext, imageURL, getBinding().image);
                break;

            case Video:
                bVideoViewVisibility.set(true);
                // In Video mode the preview plays inline and the watch button is left as is.
                onVideoPlayed(mCurrentChannel, mScheduleData, null);
                break;

            default:
                break;
        }
        bshowChannelDetail.set(true);
        // The reminder control appears only when the programme allows a reminder.
        bReminder.set(mScheduleData.isReminderOptionAvailable());

        updateFavouritesLabel();
        updateReminderLabel();
        nameField.set(mScheduleData.getName());
        // Start and end are in seconds; the long multiplier avoids int overflow, e.g.
        // 1,600,000,000 s becomes 1,600,000,000,000 ms.
        String timeStart = DateUtils.getTimeFormated(mScheduleData.getStartTime() * 1000L);
        String timeEnd = DateUtils.getTimeFormated(mScheduleData.getEndTime() * 1000L);

        timeField.set(timeStart + " - " + timeEnd);
        descField.set(mScheduleData.getDescription());
    }

    @Override
    public void handleExpandedPreviewMode(boolean selectedPreviouslySelectedEvent) {
        // Only the VIDEO expand type plays anything; the final flag is true when the event was not
        // already selected, so onPlayClicked passes false and gets true.
        if (getExpandPreview() == Layout.ExpandPreview.VIDEO) {
            onVideoPlayed(mCurrentChannel, mScheduleData, null, true, !selectedPreviouslySelectedEvent);
        }

        // The detail panel closes whatever the expand type.
        bshowChannelDetail.set(false);
    }
    //endregion

    private void updateFavouritesLabel() {
        // The id is boxed as Long because a collection of Long never reports an Integer as
        // contained.
        getBinding().btnFavoriteIcon.setContentDescription(getString(
                EPGManager.getEpgPresenterAdapter().getFavouritesIDs().contains(
                        Long.valueOf(mScheduleData.getChannelId()))
                ? R.string.appium_epg_info_remove_favorite_icon
                : R.string.appium_epg_info_add_favorite_icon));

        getBinding().setFavouritesStr(
                EPGManager.getEpgPresenterAdapter().getFavouritesIDs().contains(
                        Long.valueOf(mScheduleData.getChannelId()))
                ? Constants.FAVOURITES_FULL + "  " + Constants.FAVOURITES
                : Constants.FAVOURITES_EMTPY + "  " + Constants.FAVOURITES);
    }

    /**
     * Button text and its accessibility description are both chosen from whether the selected
     * programme's reminder id is in the reminders list.
     */
    private void updateReminderLabel() {
        getBinding().btnReminderLabel.setContentDescription(getString(
                EPGManager.getRemindersList().contains(Long.valueOf(mScheduleData.getReminderId()))
                ? R.string.appium_epg_remove_reminder_icon
                : R.string.appium_epg_add_reminder_icon));

        getBinding().btnReminderLabel.setText(
                EPGManager.getRemindersList().contains(Long.valueOf(mScheduleData.getReminderId()))
                ? Constants.REMOVE_REMINDER_BUTTON_ICON + "  " + Constants.REMOVE_REMINDER_BUTTON_LABEL
                : Constants.ADD_REMINDER_BUTTON_ICON + "  " + Constants.ADD_REMINDER_BUTTON_LABEL);
    }

    private ActivityEpgTabletBinding getBinding() {
        // Casts the inherited binding; init must have received an ActivityEpgTabletBinding or
        // every call here fails with a ClassCastException.
        return (ActivityEpgTabletBinding)mBinding;
    }

    @Override
    public void onDetach() {
        // Lifecycle events are forwarded to the guide view so it can release or resume its own
        // work.
        getBinding().epg.onDetach();
    }

    @Override
    public void onResume() {
        getBinding().epg.onResume();
    }

    @Override
    public void onPause() {
        getBinding().epg.onPause();
    }
}
