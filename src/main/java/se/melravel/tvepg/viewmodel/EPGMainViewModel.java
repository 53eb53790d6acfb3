/*
 * Abstract base view model for the EPG screen, with subclasses filling in playback, preview and
 * selection through the abstract hooks. It turns three string settings into mode enums, drives a
 * horizontal genre bar through a GenresAdapter, and builds date tabs from a Result's day range. It
 * also sends schedule clicks to the right hook based on those modes. processScheduleClick stores
 * the channel and schedule that fetchVideoUrl later reads. initGenre must run before any genre
 * method, because they dereference mGenreAdapter and genreView. The favourites accessors and the
 * provider subject are static, so they are shared by every instance.
 */
package se.melravel.tvepg.viewmodel;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;

import se.melravel.tvepg.R;
import se.melravel.tvepg.adapter.GenresAdapter;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.dialog.EpgDetailsDialogFragment;
import se.melravel.tvepg.epgUtils.Constants;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.interfaces.CallBack;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.EPGProvider;
import se.melravel.tvepg.model.Genre;
import se.melravel.tvepg.model.Layout;
import se.melravel.tvepg.model.Result;
import se.melravel.tvepg.model.ScheduleData;

public abstract class EPGMainViewModel extends EPGBaseViewModel {

    /**
     * Static handle read by isFavouritesActive and setFavouritesActive; both dereference it, so it
     * must be assigned before either is called.
     */
    @SuppressLint("StaticFieldLeak")
    protected static EPGMainViewModel instance;

    /**
     * Static, so every instance publishes to and hands out the same subject; being a
     * PublishSubject, it only delivers values emitted after a subscriber attaches.
     */
    private static Subject<EPGProvider> epgTypeObservable = PublishSubject.create();

    public final ObservableBoolean bShowGenres = new ObservableBoolean();
    public final ObservableBoolean bDateTabs = new ObservableBoolean();
    /**
     * Set to true by showProgressDialog and back to false by dismissDialog, alongside the matching
     * showLoading call.
     */
    public final ObservableBoolean bProgressVisible = new ObservableBoolean();
    public final ObservableBoolean bFavourites = new ObservableBoolean();

    private List<Genre> genreList = new ArrayList<>();

    protected Content mCurrentChannel;
    protected ScheduleData mScheduleData;
    protected LocalDateTime mCurrentDateTime = LocalDateTime.now();
    /**
     * Pseudo-genre created by initGenre with an empty slug; onGenreLoaded treats an empty slug as
     * the signal to rebuild the whole genre list.
     */
    private Genre allChannels = null;
    private RecyclerView genreView = null;
    private EPGProvider epgProvider;

    public final ObservableBoolean bVideoViewVisibility = new ObservableBoolean();
    public final ObservableBoolean imageVisible = new ObservableBoolean();
    public final ObservableBoolean bshowChannelDetail = new ObservableBoolean();
    public final ObservableBoolean settingsVisibility = new ObservableBoolean();

    private String showSelectedProgramInfo;
    private String programSelectionBehaviour;
    private String showPreview;
    private Layout.ExpandPreview expandPreview;
    private DialogFragment infoDialog;

    private GenresAdapter mGenreAdapter;

    /**
     * initDays detaches this listener while it adds tabs, so programmatic tab changes do not reach
     * onDateSelected.
     */
    protected TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only tabs built by initDays carry a LocalDateTime tag, so other tabs are ignored.
            // The date is stored before onDateSelected runs, so getCurrentDateTime already returns
            // the new day inside that hook.
            if (tab.getTag() instanceof LocalDateTime) {
                LocalDateTime dateTime = (LocalDateTime) tab.getTag();
                setCurrentDateTime(dateTime);
                onDateSelected(dateTime);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public Genre getAllChannels() {
        return allChannels;
    }

    protected void dismissDialog() {
        bProgressVisible.set(false);
        showLoading(false);
    }

    /**
     * Shows the progress state; pair each call with dismissDialog, as fetchVideoUrl does on both
     * success and error.
     */
    protected void showProgressDialog(String title, String msg) {
        bProgressVisible.set(true);
        showLoading(true);
    }

    /**
     * Matching is case-insensitive, and null, empty or unrecognised values all give None; for
     * example "TOP" gives Top and "banner" gives None.
     */
    public ShowSelectedProgramMode getShowSelectedProgramMode() {
        if (TextUtils.isEmpty(showSelectedProgramInfo)) {
            return ShowSelectedProgramMode.None;
        } else if (showSelectedProgramInfo.equalsIgnoreCase("top")) {
            return ShowSelectedProgramMode.Top;
        } else if (showSelectedProgramInfo.equalsIgnoreCase("popup")) {
            return ShowSelectedProgramMode.PopUp;
        }
        return ShowSelectedProgramMode.None;
    }

    /**
     * Parsed the same way as the show-selected setting: "Player" gives Player, "INFO" gives Info,
     * and anything else gives None.
     */
    public ShowProgramSelectionMode getProgramSelectionMode() {
        if (TextUtils.isEmpty(programSelectionBehaviour)) {
            return ShowProgramSelectionMode.None;
        } else if (programSelectionBehaviour.equalsIgnoreCase("player")) {
            return ShowProgramSelectionMode.Player;
        } else if (programSelectionBehaviour.equalsIgnoreCase("info")) {
            return ShowProgramSelectionMode.Info;
        }
        return ShowProgramSelectionMode.None;
    }

    /**
     * Same parsing rule: "video" and "image" in any case select a preview mode, and null, empty or
     * other text gives None.
     */
    public PreviewMode getPreviewMode() {
        if (TextUtils.isEmpty(showPreview)) {
            return PreviewMode.None;
        } else if (showPreview.equalsIgnoreCase("image")) {
            return PreviewMode.Image;
        } else if (showPreview.equalsIgnoreCase("video")) {
            return PreviewMode.Video;
        }
        return PreviewMode.None;
    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so at most one info
     * dialog is shown. addToBackStack lets the back key pop it.
     */
    public void showInfoDialog(Content content, ScheduleData scheduleData) {
        FragmentTransaction ft = mParentActivity.getSupportFragmentManager().beginTransaction();
        Fragment prev = mParentActivity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        infoDialog = EpgDetailsDialogFragment.Companion.getInstance(content, scheduleData);
        infoDialog.show(ft, "dialog");
        // The cast assumes the factory returns an EpgDetailsDialogFragment. The listener's flag
        // picks the action: true calls onWatchNowClicked, false calls onReminderClicked, and
        // either way the reference is cleared.
        EpgDetailsDialogFragment fragment = (EpgDetailsDialogFragment) infoDialog;
        fragment.setListener(watchNow -> {
            if (watchNow) {
                onWatchNowClicked(content, scheduleData);
            } else {
                onReminderClicked(content, scheduleData);
            }
            infoDialog = null;
        });
    }

    public String getShowPreview() {
        return showPreview;
    }

    public void setShowPreview(String showPreview) {
        this.showPreview = showPreview;
    }

    public Layout.ExpandPreview getExpandPreview() {
        return expandPreview;
    }

    public void setExpandPreview(Layout.ExpandPreview expandPreview) {
        this.expandPreview = expandPreview;
    }

    public String getShowSelectedProgramInfo() {
        return showSelectedProgramInfo;
    }

    public void setShowSelectedProgramInfo(String showSelectedProgramInfo) {
        this.showSelectedProgramInfo = showSelectedProgramInfo;
    }

    public String getProgramSelectionBehaviour() {
        return programSelectionBehaviour;
    }

    public void setProgramSelectionBehaviour(String programSelectionBehaviour) {
        this.programSelectionBehaviour = programSelectionBehaviour;
    }

    /**
     * The adapter holds genreList itself, so onGenreLoaded can change that list in place and only
     * needs notifyDataSetChanged. Clicks go to onGenreClick, which forwards to the subclass's
     * onGenreSelected.
     */
    protected void initGenre(@NonNull RecyclerView genreView) {
        this.genreView = genreView;
        allChannels = new Genre();
        allChannels.setSlug("");
        allChannels.setName(Constants.ALL_CHANNELS);
        mGenreAdapter = new GenresAdapter<>(mParentActivity, genreList, new CallBack<Genre>() {
            @Override
            public void onItemClick(Genre content) {
                EPGMainViewModel.this.onGenreClick(content);
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mParentActivity, LinearLayoutManager.HORIZONTAL, false);
        this.genreView.setLayoutManager(mLayoutManager);
        this.genreView.setAdapter(mGenreAdapter);
    }

    protected void setCurrentDateTime(LocalDateTime localDateTime) {
        mCurrentDateTime = localDateTime;
    }

    public LocalDateTime getCurrentDateTime() {
        return mCurrentDateTime;
    }

    protected Genre getPreviousSelectedGenre() {
        return mGenreAdapter.getPreviousSelectedContent();
    }

    protected void setPreviousSelectedGenre() {
        mGenreAdapter.setPreviousSelectedItem();
    }

    protected Genre getSelectedGenre() {
        return mGenreAdapter.getSelectedContent();
    }

    /**
     * Scrolls the bar to the genre's position, looked up with indexOf in genreList.
     */
    protected void setSelectedGenre(Genre selectedGenre) {
        this.mGenreAdapter.setSelectedItem(selectedGenre);
        this.genreView.scrollToPosition(this.genreList.indexOf(selectedGenre));
    }

    public void onGenreClick(Genre item) {
        onGenreSelected(item);
    }

    /**
     * selectedGenre must be non-null because its slug is read. The list is rebuilt only when that
     * slug is empty (the all-channels case), with allChannels first and then the loaded genres.
     * For any other genre, only the selection changes. The adapter is refreshed in both cases.
     */
    protected void onGenreLoaded(Genre selectedGenre, @NonNull List<Genre> genres) {
        this.mGenreAdapter.setSelectedItem(selectedGenre);
        if (TextUtils.isEmpty(selectedGenre.getSlug())) {
            this.genreList.clear();
            this.genreList.add(allChannels);
            this.genreList.addAll(genres);
        }
        this.mGenreAdapter.notifyDataSetChanged();
    }

    /**
     * Example: 2 days back and 3 forward give 6 tabs (now-2, now-1, today, now+1, now+2, now+3).
     * If the tab count already equals that total, the method returns without rebuilding.
     */
    protected void initDays(Result result, final TabLayout tabs) {
        int daysForward = result.numDaysForward();
        int daysBackward = result.numDaysBackward();
        if (tabs.getTabCount() == daysForward + daysBackward + 1) {
            return;
        }
        tabs.removeAllTabs();
        LocalDateTime now = LocalDateTime.now();
        tabs.removeOnTabSelectedListener(tabSelectedListener);
        // Holds the tab whose date matches mCurrentDateTime, so the chosen day survives a rebuild;
        // it stays null if that day falls outside the range.
        TabLayout.Tab tabToSelect = null;
        for (int i = 0; i < daysBackward; i++) {
            // diff counts down from daysBackward to 1, so the oldest day is added first and the
            // tabs read left to right in date order.
            int diff = daysBackward - i;
            LocalDateTime backwardDateTime = now.minusDays(diff);
            TabLayout.Tab backwardTab = tabs.newTab().setText(getFormattedDate(backwardDateTime));
            backwardTab.setTag(backwardDateTime);
            tabs.addTab(backwardTab);
            if (DateUtils.isSameDate(backwardDateTime, mCurrentDateTime)) {
                tabToSelect = backwardTab;
            }
        }
        TabLayout.Tab today = tabs.newTab().setText(getFormattedDate(now));
        today.setTag(now);
        tabs.addTab(today);
        if (DateUtils.isSameDate(now, mCurrentDateTime)) {
            tabToSelect = today;
        }
        for (int j = 0; j < daysForward; j++) {
            // The offset starts at j+1, so the first forward tab is tomorrow; today's tab was
            // added just above.
            LocalDateTime forwardDateTime = now.plusDays(j + 1);
            TabLayout.Tab forwardTab = tabs.newTab().setText(getFormattedDate(forwardDateTime));
            forwardTab.setTag(forwardDateTime);
            tabs.addTab(forwardTab);
            if (DateUtils.isSameDate(forwardDateTime, mCurrentDateTime)) {
                tabToSelect = forwardTab;
            }
        }
        if (tabToSelect != null) {
            TabLayout.Tab tab = tabToSelect;
            // Select after the tabs are laid out, then start listening for user selections
            new Handler().postDelayed(() -> {
                // The listener is attached only after this call, so restoring the selection does
                // not fire setCurrentDateTime or onDateSelected.
                tab.select();
                tabs.addOnTabSelectedListener(tabSelectedListener);
            }, 500);
        } else {
            // With no matching day, nothing is selected programmatically, so listening starts at
            // once.
            tabs.addOnTabSelectedListener(tabSelectedListener);
        }
    }

    protected String getFormattedDate(LocalDateTime dateTime) {
        // Two spaces on each side pad the tab label around the formatted date.
        return "  " + DateUtils.getFormattedDate(mParentActivity, dateTime) + "  ";
    }

    /**
     * mCurrentChannel must already be set, normally by processScheduleClick. The request's
     * disposable goes into mCompositeDisposable. On success the stream starts, onVideoPlayed is
     * told the URL, and progress is hidden; on error only the progress is hidden.
     */
    protected void fetchVideoUrl() {
        showProgressDialog("", getString(R.string.loading));
        mCompositeDisposable.add(userService.fetchVideoUrl(String.valueOf(mCurrentChannel.getId()), mCurrentChannel.getStreamId())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String videoUrl) {
                        startVideo(videoUrl);
                        onVideoPlayed(mCurrentChannel, mScheduleData, videoUrl);
                        dismissDialog();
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

    /**
     * The channel and schedule are stored first for fetchVideoUrl, then the click is reported and
     * playback paused. A double click stops there. Otherwise the selection mode None does nothing,
     * while Player and Info share one path chosen by the show-selected mode.
     */
    protected void processScheduleClick(Content content, ScheduleData scheduleData, boolean watchNow, boolean doubleClick) {
        mCurrentChannel = content;
        mScheduleData = scheduleData;
        onScheduleClicked(content, scheduleData);
        pause();

        if (doubleClick) {
            return;
        }

        switch (getProgramSelectionMode()) {
            case None: {
                break;
            }
            case Player:
            case Info: {
                switch (getShowSelectedProgramMode()) {
                    case None:
                        // The double-click case has already returned, so doubleClick is always
                        // false when it reaches this call.
                        handleExpandedPreviewMode(doubleClick);
                        break;
                    case Top:
                        handleShowSelectedProgramMode();
                        break;
                    case PopUp:
                        // Top delegates entirely to handleShowSelectedProgramMode. PopUp shows the
                        // info dialog only when watchNow is true and the device is a tablet, and
                        // in every case then runs the expanded-preview handling.
                        if (watchNow && EPGManager.isTablet()) {
                            showInfoDialog(content, scheduleData);
                        }
                        handleExpandedPreviewMode(doubleClick);
                        break;
                }
            }
        }
    }

    public abstract void pause();

    public abstract void handleExpandedPreviewMode(boolean doubleClick);

    public abstract void handleShowSelectedProgramMode();

    protected abstract void onGenreSelected(Genre genre);

    protected abstract void onDateSelected(LocalDateTime localDateTime);

    public abstract void startVideo(String streamLink);

    public EPGProvider getProvider() {
        return epgProvider;
    }

    /**
     * Stores the provider and publishes it on the shared static subject, so subscribers from any
     * instance receive it.
     */
    public void setProvider(EPGProvider news) {
        epgProvider = news;
        epgTypeObservable.onNext(news);
    }

    public Subject<EPGProvider> getEpgProviderObservable() {
        return epgTypeObservable;
    }

    /**
     * Replaces the subject for every instance; observers still on the old subject get nothing from
     * later setProvider calls.
     */
    public void setEpgProviderObservable(Subject<EPGProvider> epgProviderObservable) {
        EPGMainViewModel.epgTypeObservable = epgProviderObservable;
    }

    /**
     * Reads the favourites flag through the static instance, so it reflects whichever view model
     * was stored there last.
     */
    public static boolean isFavouritesActive() {
        return instance.bFavourites.get();
    }

    public static void setFavouritesActive(boolean fav) {
        instance.bFavourites.set(fav);

    }

    public abstract void onPause();

    public abstract void onResume();

    /**
     * Forwards the expand request unchanged to onExpandPlayerClicked.
     */
    public void expandPlayer(Content content, ScheduleData scheduleData) {
        onExpandPlayerClicked(content, scheduleData);
    }

    public abstract void onDetach();


    /**
     * Value returned by getShowSelectedProgramMode; in processScheduleClick it chooses between
     * expanded preview, the top view and the pop-up dialog.
     */
    public enum ShowSelectedProgramMode {
        None, Top, PopUp
    }

    /**
     * Value returned by getProgramSelectionMode; None disables click handling past pause(), and
     * the other two share one dispatch path.
     */
    public enum ShowProgramSelectionMode {
        None, Player, Info
    }

    /**
     * Value returned by getPreviewMode from the showPreview string; this class exposes it to
     * subclasses and does not branch on it itself.
     */
    public enum PreviewMode {
        None,
        Video,
        Image
    }
}
