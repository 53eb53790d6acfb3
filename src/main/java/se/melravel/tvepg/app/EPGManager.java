/*
 * Holds the EPG's process-wide state in static fields and routes the host app's calls into it. The
 * host calls init first, which builds the dependency component, fills the shared Constants strings
 * and stores reminders and settings. It then calls inflateView, which picks the phone, tablet or
 * "epg_b" layout and records that choice in the tablet and epgB flags, and then initEpgViewModel,
 * which builds the matching view model against that binding. Later calls such as getPlayerView and
 * updateFavourite search the bound root for whichever widgets that layout holds, and onResume,
 * onPause and onDetach forward to the view model once it exists.
 */
package se.melravel.tvepg.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.LocalDateTime;

import se.melravel.tvepg.R;
import se.melravel.tvepg.adapter.ScheduleAdapter;
import se.melravel.tvepg.di.AppModule;
import se.melravel.tvepg.di.DaggerDepInjectComponent;
import se.melravel.tvepg.di.DepInjectComponent;
import se.melravel.tvepg.di.NetworkModule;
import se.melravel.tvepg.epgTabletViews.EPGTabletViews;
import se.melravel.tvepg.epgUtils.CompatibilityUtil;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.Genre;
import se.melravel.tvepg.model.Layout;
import se.melravel.tvepg.model.ScheduleData;
import se.melravel.tvepg.mvpAdapters.presenterAdapters.EpgPresenterAdapter;
import se.melravel.tvepg.mvpAdapters.viewAdapters.EpgViewAdapter;
import se.melravel.tvepg.viewmodel.EPGMainViewModel;
import se.melravel.tvepg.viewmodel.EPGNewViewModel;
import se.melravel.tvepg.viewmodel.EPGTabletViewModel;
import se.melravel.tvepg.viewmodel.EPGViewModel;

import uk.brinerix.multiplayerview.MultiPlayerView;

public abstract class EPGManager {

    /**
     * Layout configuration stored by setLayout; null until then, and getPlayerView treats null as
     * no video preview.
     */
    private static Layout layout;

    /**
     * Binding from the latest inflateView; getView and every view lookup in this class read its
     * root.
     */
    private static ViewDataBinding binding;

    /**
     * Reset by each inflateView; true for both the tablet layout and "epg_b".
     */
    private static boolean tablet = false;

    /**
     * True only after inflateView with "epg_b"; it makes initEpgViewModel choose EPGNewViewModel.
     */
    private static boolean epgB = false;

    private static EPGClickListener clickListener;

    public static Application AppContext;

    public static DepInjectComponent diComponent;

    /**
     * Cleared by inflateView so that initEpgViewModel builds a fresh model for the new binding
     * instead of keeping one tied to an old binding.
     */
    private static EPGMainViewModel baseModel;

    private static List<Content> channelsList;

    private static List<Long> remindersList;

    private static AppGlobalSettings appGlobalSettings;

    /**
     * Lazily given a stub by getEpgPresenterAdapter unless the host sets one first.
     */
    private static EpgPresenterAdapter epgPresenterAdapter;

    public static void init(
            Context ctx,
            String baseUrl,
            String lang,
            String yesterday,
            String today,
            String tomorrow,
            String allChannels,
            String add_button_label,
            String remove_reminder_button_label,
            String add_button_icon,
            String remove_reminder_button_icon,
            String watch_now_button_label,
            String moreInfoButtonLabel,
            String on_now_label,
            String favourites,
            String favourites_empty,
            String favourites_full,
            List<Long> mRemindersList,
            AppGlobalSettings mAppGlobalSettings
    ) {
        // The application context is cast to Application so the static reference does not pin the
        // caller, which may be an activity.
        AppContext = (Application) ctx.getApplicationContext();
        // Runs on every init, so each call replaces diComponent with a newly built component.
        initApp(ctx);
        // Each argument overwrites one Constants static, so calling init again replaces every
        // label, icon and URL at once.
        se.melravel.tvepg.epgUtils.Constants.BASE_URL = baseUrl;
        se.melravel.tvepg.epgUtils.Constants.LANG = lang;
        se.melravel.tvepg.epgUtils.Constants.YESTERDAY = yesterday;
        se.melravel.tvepg.epgUtils.Constants.TODAY = today;
        se.melravel.tvepg.epgUtils.Constants.TOMORROW = tomorrow;
        se.melravel.tvepg.epgUtils.Constants.ALL_CHANNELS = allChannels;
        se.melravel.tvepg.epgUtils.Constants.ADD_REMINDER_BUTTON_LABEL = add_button_label;
        se.melravel.tvepg.epgUtils.Constants.REMOVE_REMINDER_BUTTON_LABEL = remove_reminder_button_label;
        se.melravel.tvepg.epgUtils.Constants.ADD_REMINDER_BUTTON_ICON = add_button_icon;
        se.melravel.tvepg.epgUtils.Constants.REMOVE_REMINDER_BUTTON_ICON = remove_reminder_button_icon;
        se.melravel.tvepg.epgUtils.Constants.WATCH_BUTTON_LABEL = watch_now_button_label;
        se.melravel.tvepg.epgUtils.Constants.INFO_BUTTON_LABEL = moreInfoButtonLabel;
        se.melravel.tvepg.epgUtils.Constants.ON_NOW_LABEL = on_now_label;
        se.melravel.tvepg.epgUtils.Constants.FAVOURITES = favourites;
        se.melravel.tvepg.epgUtils.Constants.FAVOURITES_EMTPY = favourites_empty;
        se.melravel.tvepg.epgUtils.Constants.FAVOURITES_FULL = favourites_full;
        remindersList = mRemindersList;
        appGlobalSettings = mAppGlobalSettings;
    }

    public static List<Long> getRemindersList() {
        return remindersList;
    }

    public static void setRemindersList(List<Long> mRemindersList) {
        remindersList = mRemindersList;
    }

    public static List<Content> getChannelsList() {
        return channelsList;
    }

    public static void setChannelsList(List<Content> contentList) {
        EPGManager.channelsList = contentList;
    }

    public static Layout getLayout() {
        return layout;
    }

    public static void setLayout(Layout mLayout) {
        // mLayout must be non-null because getEpgFeatures is called on it; the favourites flag is
        // pushed to EPGMainViewModel before the layout is stored.
        EPGMainViewModel.setFavouritesActive(mLayout.getEpgFeatures().isChannelFavoritesActive());
        layout = mLayout;
    }

    public static View getView() {
        // Null until the first inflateView; callers below all treat null as no EPG on screen.
        if (binding != null) {
            return binding.getRoot();
        }
        return null;
    }

    public static MultiPlayerView getPlayerView() {

        View view = getView();
        MultiPlayerView playerView = null;

        if (null != view) {
            // Direct lookup in the root; playerView stays null when the current layout has no
            // epg_player_view.
            if (null != view.findViewById(R.id.epg_player_view)) {
                playerView = (MultiPlayerView) view.findViewById(R.id.epg_player_view);
            }

            // Only in video-preview mode, and only in layouts with the tablet EPG view or a
            // schedule list, is the player taken from a child component instead.
            if (null != getLayout() && getLayout().getExpandPreviewType() == Layout.ExpandPreview.VIDEO) {
                if (view.findViewById(R.id.epg) instanceof EPGTabletViews || null != view.findViewById(R.id.scheduleList)) {

                    // The root-level player is destroyed and detached so that only the child
                    // component's player remains. isPlayerViewCreated keeps a player that was
                    // never set up from being destroyed.
                    if (playerView != null && playerView.isPlayerViewCreated()) {
                        playerView.destroy();
                        ((ViewGroup) playerView.getParent()).removeView(playerView);
                    }

                    // When both widgets exist, the schedule list's adapter wins over the tablet
                    // view.
                    if (null != view.findViewById(R.id.scheduleList)) {
                        return ((ScheduleAdapter) ((RecyclerView) view.findViewById(R.id.scheduleList)).getAdapter()).getPlayerView();
                    } else {
                        return ((EPGTabletViews) view.findViewById(R.id.epg)).getPlayerView();
                    }
                }
            }
        }

        // Otherwise the root-level player or null.
        return playerView;
    }

    public static boolean isPlayerViewVisible() {
        // Goes through getPlayerView, so in video-preview layouts this call can also detach the
        // root player; the result depends only on the found view's visibility flag.
        View view = getPlayerView();

        if (null != view) {
            Rect rect = new Rect();
            view.getHitRect(rect);
            return view.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public static View getPlayerImageView() {
        View view = getView();
        if (null != view && null != view.findViewById(R.id.image_space_reserver_iv)) {
            return view.findViewById(R.id.image_space_reserver_iv);
        }
        return null;
    }

    public static EPGClickListener getClickListener() {
        return clickListener;
    }

    public static void setClickListener(EPGClickListener mClickListener) {
        EPGManager.clickListener = mClickListener;
    }

    public static boolean isTablet() {
        return tablet;
    }

    public static boolean isEpgB() {
        return epgB;
    }

    private static void initApp(Context ctx) {
        // ctx is not read here; the component is built only from fresh AppModule and NetworkModule
        // instances.
        diComponent = DaggerDepInjectComponent.builder()
                .appModule(new AppModule())
                .networkModule(new NetworkModule())
                .build();
    }

    /**
     * Must run before initEpgViewModel because it resets both flags and the model. For example,
     * "epg_b" gives tablet=true, epgB=true and activity_epg_new, while any other string on a
     * non-tablet device gives activity_epg with both flags false. layoutType must not be null,
     * since isEmpty is called on it.
     */
    public static View inflateView(FragmentActivity activity, String layoutType) {

        epgB = false;
        tablet = false;

        View layout = null;

        baseModel = null;

        if (!layoutType.isEmpty() && layoutType.equals("epg_b")) {
            tablet = true;
            epgB = true;
            // Inflated with no parent and not attached, so the caller must add the returned view
            // to its hierarchy.
            binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_epg_new, null, false);
            layout = getView();
            if (null != layout) {
                // The genres strip is hidden only in the "epg_b" layout.
                layout.findViewById(R.id.genres).setVisibility(View.GONE);
            }
        } else if (!CompatibilityUtil.isTablet(activity)) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_epg, null, false);
        } else {
            tablet = true;
            binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_epg_tablet, null, false);
        }

        // The phone and tablet branches set layout only here, from the new binding's root.
        if (layout == null) {
            layout = getView();
        }

        return layout;
    }

    public static void initEpgViewModel(FragmentActivity activity) {
        // Does nothing if a model already exists, so repeated calls after one inflateView keep the
        // same model. Example: tablet=true with epgB=false selects EPGTabletViewModel.
        if (null == baseModel) {
            if (!isEpgB()) {
                if (!isTablet()) {
                    baseModel = new EPGViewModel();
                } else {
                    baseModel = new EPGTabletViewModel();
                }
            } else {
                baseModel = new EPGNewViewModel();
            }

            baseModel.init(activity, null, binding);
        }
    }

    public static DepInjectComponent getComponent() {
        return diComponent;
    }

    public static EpgPresenterAdapter getEpgPresenterAdapter() {
        if (null == epgPresenterAdapter) {
            // Stub used until the host calls setEpgPresenterAdapter. The constructor callback
            // returns Unit.INSTANCE because a Kotlin function type must return Unit,
            // toggleFavorites ignores its input, and the favourites list is always empty.
            epgPresenterAdapter = new EpgPresenterAdapter((contentId, isBookmark) -> Unit.INSTANCE) {
                @Override
                public void toggleFavorites(long id, Function1<? super Boolean, Unit> onChangeBookmark) {
                }

                @Override
                public List<Long> getFavouritesIDs() {
                    return new ArrayList<>();
                }
            };
        }

        return epgPresenterAdapter;
    }

    public static EpgViewAdapter getEpgViewAdapter() {
        // Builds the stub presenter adapter if none is set yet.
        return getEpgPresenterAdapter().getEpgViewAdapter();
    }

    public static void setEpgPresenterAdapter(EpgPresenterAdapter mEpgPresenterAdapter) {
        epgPresenterAdapter = mEpgPresenterAdapter;
    }

    public static AppGlobalSettings getAppGlobalSettings() {
        return appGlobalSettings;
    }

    /**
     * Pushes a favourite change into whichever EPG widgets the current layout holds; nothing
     * happens before a view is inflated.
     */
    public static void updateFavourite(long contentId, boolean isFavourite) {
        View view = EPGManager.getView();
        if (null != view) {

            // The two checks are independent, so a layout holding both widgets updates both.
            if (view.findViewById(R.id.epg) instanceof EPGTabletViews) {
                ((EPGTabletViews) view.findViewById(R.id.epg)).onFavoritesUpdate(contentId, isFavourite);
            }

            if (null != view.findViewById(R.id.scheduleList)) {
                // The adapter is checked for null before the ScheduleAdapter cast, because the
                // list may not have an adapter yet.
                if (((RecyclerView) view.findViewById(R.id.scheduleList)).getAdapter() != null) {
                    ((ScheduleAdapter) ((RecyclerView) view.findViewById(R.id.scheduleList)).getAdapter()).updateExpandedAreaButtonList();
                }
            }
        }
    }

    public static void onDetach() {
        // These lifecycle forwards are no-ops until initEpgViewModel has created a model.
        if (null != baseModel) {
            baseModel.onDetach();
        }
    }

    public static void onResume() {
        if (null != baseModel) {
            baseModel.onResume();
        }
    }

    public static void onPause() {
        if (null != baseModel) {
            baseModel.onPause();
        }
    }

    /**
     * Host callbacks stored through setClickListener; getClickListener returns null if none was
     * set.
     */
    public interface EPGClickListener {
        void onVideoPlayed(Content channel, ScheduleData programmeData, String path);

        /**
         * Overload that also carries the autoplay mode and whether the default sound state
         * applies.
         */
        void onVideoPlayed(Content channel, ScheduleData programmeData, String path, boolean videoAutoPlayMode, boolean isDefaultSoundState);

        void onWatchNowClicked(Content channel, ScheduleData programmeData);

        void onPlayNowClicked(Content channel, ScheduleData programmeData);

        void onExpandPlayerClicked(Content channel, ScheduleData programmeData);

        void onReminderClicked(Content channel, ScheduleData programmeData);

        void onScheduleClicked(Content channel, ScheduleData programmeData);

        void onDateClicked(LocalDateTime dateTime);

        void onChannelClicked(Content channel);

        void onSettingsClicked();

        void onGenreClicked(Genre genre);

        void showLoading(boolean show);

        void showError();
    }


    public interface PlayerHandler {
        void pausePlayer();
    }
}
