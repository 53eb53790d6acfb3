/*
 * Full-screen video player screen that plays either one asset or a list of assets, with a
 * related-videos list laid out by one of four layout templates taken from the intent. onCreate
 * reads the extras, inflates the matching layout, and builds a PlayerPresenter and the
 * MultiPlayerView; both report back through callbacks on this activity. The player callbacks
 * request the schedule or the video. The presenter callbacks onCheckEntitlements, onPinCheck,
 * onVideo and displayRelated gate, start and feed playback. positionToPlay, currentPlayingContent,
 * content, waitForPopup and isUserAuthorized are shared across these callbacks, so their order
 * matters. A one-second updateUI loop refreshes progress and the ad layout, and a separate
 * controls timer hides the on-screen controls after inactivity.
 */
package uk.brinerix.template.mvp.player;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.parceler.Parcels;

import uk.brinerix.multiplayerview.MultiPlayerView;
import uk.brinerix.multiplayerview.settings.VideoSettings;
import uk.brinerix.template.App;
import uk.brinerix.template.BR;
import uk.brinerix.template.R;
import uk.brinerix.template.adapters.PlayerAAdapter;
import uk.brinerix.template.adapters.PlayerBAdapter;
import uk.brinerix.template.adapters.PlayerCAdapter;
import uk.brinerix.template.adapters.VideoSettingsAdapter;
import uk.brinerix.template.analytics.FirebaseAnalyticsDataFactory;
import uk.brinerix.template.analytics.PlayerFirebaseAnalyticsDataView;
import uk.brinerix.template.analytics.player.PlayerFirebaseAnalyticsData;
import uk.brinerix.template.databinding.ActivityPlayerCBinding;
import uk.brinerix.template.listeners.InfiniteScrollListener;
import uk.brinerix.template.managers.Bookmarkable;
import uk.brinerix.template.managers.BookmarksObserver;
import uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.AgeRating;
import uk.brinerix.template.models.dto.AssetEntitlementResponse;
import uk.brinerix.template.models.dto.AssetResponse;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.Layout;
import uk.brinerix.template.models.dto.PlaylistAssetsResponse;
import uk.brinerix.template.models.dto.VideoInfo;
import uk.brinerix.template.repositories.CmsRepositoryImpl;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.ImageUtils;
import uk.brinerix.template.utils.ListUtils;
import uk.brinerix.template.utils.PopupUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.utils.TimeUtils;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesActivity;

public class PlayerActivity extends AppVideoFeaturesActivity implements PlayerFirebaseAnalyticsDataView, Bookmarkable, SeekBar.OnSeekBarChangeListener, View.OnClickListener, PlayerView, PlayerAAdapter.PlayerItemsClickListener, View.OnTouchListener, VideoSettingsAdapter.OnVideoOptionClickedListener, PopupUtils.ParentalPinPopupFromPlayerCallbacks, PopupUtils.ContinueWatchingPopupCallback, InfiniteScrollListener.OnLoadMoreListener, CircularSeekBar.OnCircularSeekBarChangeListener, PlayerSettingsDialogFragment.SubTitleListener {

    /**
     * Intent extra keys read in onCreate; ARG_POSITION_TO_PLAY is also written back into the
     * result when the on-screen back button is used.
     */
    public static final String ARG_POSITION_TO_PLAY = "ARG_POSITION_TO_PLAY";
    public static final String ARG_TRAILER_MODE = "ARG_TRAILER_MODE";
    public static final String ARG_LIVE_MODE = "ARG_LIVE_MODE";
    public static final String ARG_OFFLINE_MODE = "ARG_OFFLINE_MODE";
    public static final String ARG_PLAYER_LAYOUT = "ARG_PLAYER_LAYOUT";
    public static String TAG = PlayerActivity.class.getName();
    public final static String ARG_VIDEOS = "ARG_VIDEOS";
    /**
     * Template names are compared case-insensitively against ARG_PLAYER_TYPE; any other value, or
     * none, falls through to layout A.
     */
    public static final String PLAYER_LAYOUT_A = "player_layout_a";
    public static final String PLAYER_LAYOUT_B = "player_layout_b";
    public static final String PLAYER_LAYOUT_C = "player_layout_c";
    public static final String PLAYER_LAYOUT_D = "player_layout_d";

    /**
     * Action of the local broadcast that finishes any running player; the receiver is registered
     * in onCreate and unregistered in onDestroy.
     */
    public static String ACTION_PLAYER_FINISH = "PLAYER_FINISH";
    public static final String ARG_PLAYER_TYPE = "ARG_PLAYER_TYPE";
    public static final String ARG_EPISODE_ID = "ARG_EPISODE_ID";
    public static final String ARG_ASSET_TYPE = "ARG_ASSET_TYPE";
    public static final String ARG_IS_PIN_SUCCESSFUL = "ARG_IS_PIN_SUCCESSFUL";


    /**
     * Key of the single entry in videoPosRestoreHolderMap; play() stores the position being left
     * there and restorePlayerPlayBackPosition reads it back.
     */
    private final String KEY_LAST_PLAYED_POS = "last_played_pos";
    /**
     * URL of the next related page; null means paging has ended or a page request is already in
     * flight (loadMore clears it before asking).
     */
    private String nextPageUrl = null;
    private MultiPlayerView videoView;

    /**
     * Created in loadViewStyles, which also starts the updateUI loop on it; onDestroy removes that
     * loop.
     */
    private Handler uiHandler;
    /**
     * Posts hideControlsRunnable; the restartControlsTimer and cancelControlsTimer methods are the
     * only code that schedules or removes it.
     */
    private Handler controlsHandler = new Handler();
    /**
     * Fires when the controls timer expires; it only acts while the top bar is visible, and
     * passing true to showHideControllers hides the bars.
     */
    private Runnable hideControlsRunnable = () -> {
        if (this.binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getVisibility() == View.VISIBLE) {
            showHideControllers(true);
        }
    };

    /**
     * Set one second after an ad break starts or ends and consumed by updateUI, which then calls
     * onAdBreakStarted or onAdBreakEnded again, so the ad and video layouts keep being
     * re-synchronised with isAdRunning about once every two seconds.
     */
    private boolean adStatusChanged;

    /**
     * Static so other screens can check it; true between onStart and onStop, and also cleared by
     * the finish broadcast.
     */
    public static boolean isPlayerScreenActive = false;
    /**
     * Shorter hide delay (2 s) used right after play or pause is tapped; controlsTimeout is
     * replaced in onCreate by 5 s, or 60 s when touch exploration is on.
     */
    private long onPlayControlsTimeout = 2000;
    private long controlsTimeout = 4000;
    /**
     * Skip step in milliseconds for the layout C rewind and fast-forward buttons.
     */
    private long seekDuration = 10000;
    /**
     * Same list instance is handed to the related-list adapter in loadViewStyles, so items
     * appended in displayRelated show up after a notify call.
     */
    private ArrayList<PlayerContent> content = new ArrayList<>();
    private ViewDataBinding binding;
    private PlayerPresenter presenter;
    private PlayerVodAccessibilityIDs accessibilityIDs;
    private String playerType;
    private Layout playerLayout;
    /**
     * Index into content of the playing item; it becomes -1 when the current asset is not found in
     * the loaded pages.
     */
    private int positionToPlay;
    private String assetType;
    private int previousPositionToPlay;
    private RecyclerView.Adapter playerAdapter;
    /**
     * Three states: null means no pause was recorded since the last user play/pause or new video;
     * true or false is whether the video was playing when onPause ran.
     */
    private Boolean shouldAutoPlayOnResume = null;
    private VideoSettingsAdapter subtitleAdapter;
    private VideoSettingsAdapter audioAdapter;
    private VideoSettingsAdapter videoAdapter;
    private boolean trailerMode;
    private BroadcastReceiver finishReceiver;

    /**
     * Instance initializer seeds the key with 0 so restorePlayerPlayBackPosition never unboxes a
     * missing value.
     */
    private HashMap<String, Integer> videoPosRestoreHolderMap = new HashMap<String, Integer>() {{
        put(KEY_LAST_PLAYED_POS, 0);
    }};

    /**
     * Starts as an empty, never-shown window so the isShowing checks return false; later replaced
     * by the continue-watching or PIN popup.
     */
    private PopupWindow popupWindow = new PopupWindow();
    /**
     * Lets the parental check show the PIN popup directly; it stays false until play() or the
     * deferred gate in onCheckEntitlements sets it.
     */
    private boolean canShowPopup = false;
    /**
     * True while a continue-watching or PIN popup is pending; onVideoEnded does not advance to the
     * next item meanwhile.
     */
    private boolean waitForPopup;
    /**
     * Only the first related URL reported by the presenter is loaded; later pages come through
     * loadMore.
     */
    private boolean needsRelated = true;

    /**
     * Item from the content list that is being played; currentContent below is the asset taken
     * from the entitlement response.
     */
    private PlayerContent currentPlayingContent;
    private Contents currentContent;
    /**
     * Gate run in playVideo(int, long) before playback starts; it is reset to always-pass after a
     * successful check or in play(), and replaced by a deferred parental check in
     * onCheckEntitlements.
     */
    private ListUtils.Predicate<Contents> isUserAuthorized = contents -> true;
    /**
     * Set once the current item has been found and expanded in the related list; it also decides
     * whether showHideControllers shows that list.
     */
    private boolean isContentHighlighted;
    private boolean liveMode;
    private long streamingTime;
    private int currentEpisodeId;
    private VideoInfo currentlyPlayingVideoInfo = null;
    private boolean isOfflineMode;
    private BookmarksObserver bookmarksObserver;
    private BroadcastReceiver pipControlsReceiver;
    /**
     * Action, extra and request code of the picture-in-picture play/pause broadcast; the fixed
     * request code makes each update reuse the same PendingIntent slot.
     */
    private static final String PiP_EXTRA_CONTROL_TYPE = "control_type";
    private static final String PiP_ACTION_MEDIA_CONTROL = "media_control";
    private static final int PiP_PLAY_PAUSE_REQUEST_CODE = 9102;
    /**
     * Set in onBackPressed so onUserLeaveHint does not enter picture-in-picture while leaving;
     * onResume clears it.
     */
    private boolean wasOnBackPressedCalled;
    private PlayerFirebaseAnalyticsData playerFirebaseAnalyticsData;
    /**
     * Restarts the controls timer whenever one of the lists is scrolled.
     */
    private RecyclerView.OnScrollListener myScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            restartControlsTimer();
        }
    };
    /**
     * Remembers whether captions were on when picture-in-picture hid them, so they are shown again
     * on exit.
     */
    private boolean isClosedCaptionEnabled = false;
    /**
     * Runs every second: it keeps the video paused while a popup is showing (pausing again if
     * something resumed it), applies a pending ad state change, and refreshes the progress views.
     */
    private Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null && popupWindow.isShowing()) {
                videoView.pause();
            }

            if (adStatusChanged) {
                adStatusChanged = false;
                if (videoView.isAdRunning()) {
                    onAdBreakStarted();
                } else {
                    onAdBreakEnded();
                }
            }

            if (videoView != null && videoView.shouldUpdatePlayerProgress()) {
                updatePlayerProgress();
            }

            // Reposts itself; startTrackingTouch removes it during a seek drag and
            // stopTrackingTouchCallback posts it again.
            uiHandler.postDelayed(updateUI, ONE_SECOND);
        }
    };
    private PlayerSettingsDialogFragment playerSettingsDialogFragment;

    /**
     * With picture-in-picture enabled the player starts as the root of a fresh task;
     * navigateToPreviousScreen later brings the launcher task back to the front.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, PlayerActivity.class);
        if (App.isPipEnabled()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Lays the player out as the CMS's player layout says (the details' AssetResponse.getPlayerLayout):
     * its template names the layout (PLAYER_LAYOUT_A to _D), its other fields lay out the related
     * list. Without one the player shows layout A without the list.
     */
    public static Intent putPlayerLayout(Intent intent, @Nullable Layout playerLayout) {
        if (playerLayout != null) {
            intent.putExtra(ARG_PLAYER_TYPE, playerLayout.getTemplate());
            intent.putExtra(ARG_PLAYER_LAYOUT, Parcels.wrap(playerLayout));
        }
        return intent;
    }

    /**
     * Plays the asset inside an AssetResponse as a single online item.
     */
    public static void startActivity(Context context, AssetResponse assetResponse) {
        startActivity(context, assetResponse.getDataAsset(), false);
    }

    /**
     * Wraps one asset in a one-element list; onCreate treats a single item specially and starts at
     * position 0, the ARG_POSITION_TO_PLAY default. A missing image becomes the "no image"
     * thumbnail.
     */
    public static void startActivity(Context context, Contents contents, boolean isOfflineMode) {
        List<PlayerContent> contentList = new ArrayList<>();

        PlayerContent playerContent = new PlayerContent(
                String.valueOf(contents.getId()),
                contents.getImage() == null ? "no image" : contents.getImage().getImageUrl(),
                contents.getName(),
                contents.getFormattedMultipleInfoFields(true),
                contents.getPlaylistId(),
                "",
                false,
                false,
                isOfflineMode,
                contents);
        contentList.add(playerContent);

        Intent intent = createIntent(context);
        intent.putExtra(ARG_VIDEOS, Parcels.wrap(contentList));
        intent.putExtra(ARG_OFFLINE_MODE, isOfflineMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops the screen from timing out while the player window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without ARG_VIDEOS the activity leaves at once; videoView is still null then, so
        // onBackPressed only navigates back and finishes.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(ARG_VIDEOS)) {
            content = Parcels.unwrap(getIntent().getExtras().getParcelable(ARG_VIDEOS));
            // A null or empty list also leaves before any view is inflated, so later code can
            // assume at least one item.
            if (content == null || content.isEmpty()) {
                onBackPressed();
                return;
            }

            if (getIntent().getExtras().containsKey(ARG_OFFLINE_MODE)) {
                isOfflineMode = getIntent().getExtras().getBoolean(ARG_OFFLINE_MODE);
            }

            positionToPlay = getIntent().getExtras().getInt(ARG_POSITION_TO_PLAY, 0);
            trailerMode = getIntent().getExtras().getBoolean(ARG_TRAILER_MODE, false);
            liveMode = getIntent().getExtras().getBoolean(ARG_LIVE_MODE, false);
            // Live playback always plays the full stream, so a trailer flag passed with it is
            // dropped.
            if (liveMode) trailerMode = false;
            playerType = getIntent().getExtras().getString(ARG_PLAYER_TYPE, null);
            playerLayout = Parcels.unwrap(getIntent().getExtras().getParcelable(ARG_PLAYER_LAYOUT));
            // Asset ids are parsed as int here and in several other methods, so they are expected
            // to be decimal integer strings.
            currentEpisodeId = Integer.parseInt(content.get(positionToPlay).getAssetId());
            assetType = getIntent().getExtras().getString(ARG_ASSET_TYPE, null);
            // When the caller already verified the PIN, onCheckEntitlements skips the
            // parental-control check.
            isPinEnteredAlready = getIntent().getExtras().getBoolean(ARG_IS_PIN_SUCCESSFUL);
            // Layouts B and D wait for the first layout pass so the top bar has a measured height,
            // then pass that height to the decoration at index 0 of the related list; the listener
            // removes itself so this runs once.
            if (playerType != null && playerType.equalsIgnoreCase(PLAYER_LAYOUT_B)) {
                binding = DataBindingUtil.setContentView(this, R.layout.activity_player_b);
                binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        PlayerBItemDecorator playerBItemDecorator = new PlayerBItemDecorator(binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getMeasuredHeight());
                        ((RecyclerView) binding.getRoot().findViewById(R.id.related_videos_rv)).addItemDecoration(playerBItemDecorator, 0);
                    }
                });
            } else if (playerType != null && playerType.equalsIgnoreCase(PLAYER_LAYOUT_D)) {
                binding = DataBindingUtil.setContentView(this, R.layout.activity_player_d);
                binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        PlayerBItemDecorator playerBItemDecorator = new PlayerBItemDecorator(binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getMeasuredHeight());
                        ((RecyclerView) binding.getRoot().findViewById(R.id.related_videos_rv)).addItemDecoration(playerBItemDecorator, 0);
                    }
                });
            } else if (playerType != null && playerType.equalsIgnoreCase(PLAYER_LAYOUT_C)) {
                // Layout C adds a circular seek bar and skip/previous/next buttons, all routed to
                // this activity's listeners.
                binding = DataBindingUtil.setContentView(this, R.layout.activity_player_c);
                ((CircularSeekBar) binding.getRoot().findViewById(R.id.circular_seek_bar)).setOnSeekBarChangeListener(this);
                binding.getRoot().findViewById(R.id.backward_video).setOnClickListener(this);
                binding.getRoot().findViewById(R.id.forward_video).setOnClickListener(this);
                binding.getRoot().findViewById(R.id.previous_video).setOnClickListener(this);
                binding.getRoot().findViewById(R.id.next_video).setOnClickListener(this);
                // Movies have no previous or next item, so those buttons are hidden and both seek
                // groups are fixed at 60 dp, e.g. 180 px on a screen with density 3.
                if (assetType != null && assetType.equalsIgnoreCase("movies")) {
                    binding.getRoot().findViewById(R.id.previous_video).setVisibility(View.GONE);
                    binding.getRoot().findViewById(R.id.next_video).setVisibility(View.GONE);
                    int seekGroupWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                    ViewGroup fastForward = (ViewGroup) binding.getRoot().findViewById(R.id.player_c_fast_forward);
                    ViewGroup.LayoutParams fastForwardParams = fastForward.getLayoutParams();
                    fastForwardParams.width = seekGroupWidth;
                    fastForward.setLayoutParams(fastForwardParams);
                    ViewGroup fastBackward = (ViewGroup) binding.getRoot().findViewById(R.id.player_c_fast_backward);
                    ViewGroup.LayoutParams fastBackwardParams = fastBackward.getLayoutParams();
                    fastBackwardParams.width = seekGroupWidth;
                    fastBackward.setLayoutParams(fastBackwardParams);
                }
            } else {
                // A missing template is recorded as layout A, so playerType is never null after
                // this branch.
                if (playerType == null) {
                    playerType = PLAYER_LAYOUT_A;
                }
                binding = DataBindingUtil.setContentView(this, R.layout.activity_player);
            }

            // support cases where only one content is passed
            if (content != null && content.size() == 1) {
                // A single item becomes the current content and the list is emptied, so the list
                // holds only related items loaded later; with an empty list nextVideo(1) exceeds
                // the size and leaves the player.
                currentPlayingContent = (content.get(0));
                content = new ArrayList<>();
            } else {
                // A list plays its item at positionToPlay first.
                currentPlayingContent = content.get(positionToPlay);
            }

            AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean isAccessibilityEnabled = accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled();
            // Controls stay up for 60 s when touch exploration is on, otherwise 5 s.
            controlsTimeout = isAccessibilityEnabled ? ONE_SECOND * 60 : ONE_SECOND * 5;

            presenter = new PlayerPresenter(this, new CmsRepositoryImpl(), new CrmRepositoryImpl());
            accessibilityIDs = PlayerVodAccessibilityIDs.Companion.createAccessibilityIDs(this, playerType);

            // Builds the adapters with the content list as it stands after the single-item
            // replacement above, and starts the updateUI loop.
            loadViewStyles();
            videoView = binding.getRoot().findViewById(se.melravel.tvepg.R.id.player_view);
            // Hands the view to the base class before createPlayerView registers this activity as
            // its listener.
            setMultiPlayerView(videoView);

            videoView.createPlayerView(this, this, getPlayerFirebaseAnalyticsData());

            ((SeekBar) binding.getRoot().findViewById(R.id.seek_bar)).setOnSeekBarChangeListener(this);
            // Consumes every touch on the ad progress bar so ads cannot be seeked.
            binding.getRoot().findViewById(R.id.ad_progress_bar).setOnTouchListener((view, motionEvent) -> {
                return true;
            });
            binding.getRoot().findViewById(R.id.play_pause_bt).setOnClickListener(this);
            binding.getRoot().findViewById(R.id.play_pause_ad_bt).setOnClickListener(this);
            binding.getRoot().findViewById(se.melravel.tvepg.R.id.player_view).setOnTouchListener(this);
            binding.getRoot().findViewById(R.id.back_bt).setOnClickListener(this);
            binding.getRoot().findViewById(R.id.ad_back_bt).setOnClickListener(this);
            binding.getRoot().findViewById(R.id.ad_learn_more_button).setOnClickListener(this);
           binding.getRoot().findViewById(R.id.settings_bt).setOnClickListener((view -> toggleSettings()));
            ((RecyclerView) binding.getRoot().findViewById(R.id.related_videos_rv)).removeOnScrollListener(myScrollListener);
            ((RecyclerView) binding.getRoot().findViewById(R.id.related_videos_rv)).addOnScrollListener(myScrollListener);
            ((RecyclerView) binding.getRoot().findViewById(R.id.audio_rv)).removeOnScrollListener(myScrollListener);
            ((RecyclerView) binding.getRoot().findViewById(R.id.audio_rv)).addOnScrollListener(myScrollListener);
            ((RecyclerView) binding.getRoot().findViewById(R.id.subtitles_rv)).removeOnScrollListener(myScrollListener);
            ((RecyclerView) binding.getRoot().findViewById(R.id.subtitles_rv)).addOnScrollListener(myScrollListener);
            ((RecyclerView) binding.getRoot().findViewById(R.id.video_rv)).removeOnScrollListener(myScrollListener);
            ((RecyclerView) binding.getRoot().findViewById(R.id.video_rv)).addOnScrollListener(myScrollListener);


            // data binding variable ids
            binding.setVariable(BR.audioText, presenter.loadString(getString(R.string.audio_key)));
            binding.setVariable(BR.subtitlesText, presenter.loadString(getString(R.string.subtitles_key)));
            binding.setVariable(BR.videoText, presenter.loadString(getString(R.string.video_key)));
            binding.setVariable(BR.back, presenter.loadString(getString(R.string.back)));
            binding.setVariable(BR.settings, presenter.loadString(getString(R.string.settings_key)));
            binding.setVariable(BR.accessibilityIDs, accessibilityIDs);

            // The related list starts hidden; showHideControllers shows it once the current item
            // is highlighted.
            binding.getRoot().findViewById(R.id.related_videos_rv).setVisibility(View.GONE);

            initFinishPlayerBroadCast();
            LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(ACTION_PLAYER_FINISH));

            // Bookmark tracking follows this activity's lifecycle; it is pointed at each new asset
            // through changeAssetId.
            bookmarksObserver = new BookmarksObserver(getLifecycle(), presenter, false, isOfflineMode);
            getLifecycle().addObserver(bookmarksObserver);
        } else {
            onBackPressed();
        }
    }

    /**
     * Falls back to the list entry at positionToPlay, or null when that index is out of range.
     */
    public PlayerContent getCurrentPlayingContent() {
        return currentPlayingContent != null ? currentPlayingContent : (content != null && content.size() > positionToPlay) ? content.get(positionToPlay) : null;
    }

    private void displayLoading(boolean isVisible) {
        binding.getRoot().findViewById(com.freightwaves.R.id.loading_container).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Pressing home enters picture-in-picture on API 24+ devices that support it when the app
     * enables it; leaving through back does not, because onBackPressed sets the flag first.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        if (wasOnBackPressedCalled) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && App.isPipEnabled()) {
            // The play/pause action is set before entering so the picture-in-picture window starts
            // with the right button.
            updatePipControlIconAndAction(videoView.isPlaying());
            enterPictureInPictureMode();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        if (isInPictureInPictureMode) {
            showHideControllers(true);
            hideClosedCaptions();
            pipControlsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver ignores the control-type extra and toggles based on the
                    // player's current state, then redraws the button.
                    if (intent != null && PiP_ACTION_MEDIA_CONTROL.equalsIgnoreCase(intent.getAction())) {
                        if (videoView.isPlaying()) {
                            videoView.pause();
                            updatePipControlIconAndAction(false);
                        } else {
                            videoView.resume();
                            updatePipControlIconAndAction(true);
                        }
                    }
                }
            };
            registerReceiver(pipControlsReceiver, new IntentFilter(PiP_ACTION_MEDIA_CONTROL));
        } else {
            showClosedCaptions();
            unregisterReceiver(pipControlsReceiver);
            pipControlsReceiver = null;
        }
    }

    private void hideClosedCaptions() {
        if (playerSettingsDialogFragment != null) {
            isClosedCaptionEnabled = playerSettingsDialogFragment.isClosedCaptioningEnabled();
            playerSettingsDialogFragment.hideClosedCaption();
        }
    }

    private void showClosedCaptions() {
        if (playerSettingsDialogFragment != null && isClosedCaptionEnabled)
            playerSettingsDialogFragment.showClosedCaption();
    }

    /**
     * Builds one RemoteAction on API 26 and later; the icon follows the playing argument, while
     * the control-type extra (0 playing, 1 paused) comes from the player's live state. Any
     * exception is swallowed, so the previous action stays.
     */
    private void updatePipControlIconAndAction(Boolean playing) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final int icon = playing ? R.drawable.ic_media_pause_dark : R.drawable.ic_media_play_dark;
                final int controlType = videoView.isPlaying() ? 0 : 1;
                final String accessibilityForIcon = getString(playing ? R.string.fa_pause : R.string.fa_play);
                final String description = getString(playing ? R.string.pause : R.string.play);
                PendingIntent intent =
                        PendingIntent.getBroadcast(
                                this,
                                PiP_PLAY_PAUSE_REQUEST_CODE,
                                new Intent(PiP_ACTION_MEDIA_CONTROL).putExtra(PiP_EXTRA_CONTROL_TYPE, controlType),
                                0);
                final RemoteAction action = new RemoteAction(Icon.createWithResource(this, icon), accessibilityForIcon, description, intent);
                final List<RemoteAction> actions = new ArrayList<>();
                actions.add(action);
                final PictureInPictureParams pictureInPictureParams = new PictureInPictureParams.Builder()
                        .setActions(actions)
                        .build();
                setPictureInPictureParams(pictureInPictureParams);
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public void onBackPressed() {
        wasOnBackPressedCalled = true;
        if (videoView == null) {
            navigateToPreviousScreen(getApplicationContext());
            return;
        }
        videoView.pause(false);
        videoView.destroy(false);
        if (popupWindow != null && popupWindow.isShowing()) {
            super.onBackPressed();
        } else {
            saveCurrentEpisodeId();
            Intent result = new Intent();
            result.putExtra("ARG_REQUEST_DATA", Integer.valueOf(getCurrentPlayingContent().getAssetId()));
            setResult(RESULT_OK, result);
            navigateToPreviousScreen(getApplicationContext());
        }
    }

    /**
     * Brings the app's launcher task to the front and closes the player
     *
     * @param appContext application context
     */
    private void navigateToPreviousScreen(Context appContext) {
        ActivityManager am = (ActivityManager) appContext.getSystemService(ACTIVITY_SERVICE);

        List<ActivityManager.AppTask> tasks = new ArrayList<>();
        if (am != null) {
            tasks.addAll(am.getAppTasks());
        }
        for (ActivityManager.AppTask task : tasks) {
            Intent baseIntent = task.getTaskInfo().baseIntent;

            // Checks categories to pick up the main
            if (baseIntent.getCategories() != null && baseIntent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                task.moveToFront();
            }
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isPlayerScreenActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isPlayerScreenActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacks(updateUI);
        }
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }

        if (videoView != null) {
            videoView.destroy(false);
        }
    }

    /**
     * Controls are hidden on every pause; outside picture-in-picture the pending video request is
     * cancelled and the play state is recorded so onResume can restore it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        showHideControllers(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !isInPictureInPictureMode()) {
            presenter.cancelVideoRequest();
            shouldAutoPlayOnResume = videoView.isPlaying();
            if (videoView != null) {
                videoView.pause(false);
            }
        }
    }

    /**
     * Playback resumes only when it was playing at the last pause; the system bars are hidden
     * again because they may have come back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        wasOnBackPressedCalled = false;

        goFullScreen();

        if (shouldAutoPlayOnResume != null && shouldAutoPlayOnResume && videoView != null) {
            videoView.resume();
        }

        AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean isAccessibilityEnabled = accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled();
       // The timeout is raised to 60 s if touch exploration was turned on meanwhile, but is never
       // lowered back here.
       controlsTimeout = isAccessibilityEnabled ? ONE_SECOND * 60 : controlsTimeout;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onPlayerInitialized() {
        if (liveMode) {
            presenter.getSchedule();
        } else if (!isOfflineMode) {
            presenter.getVideo(getCurrentPlayingContent(), trailerMode ? PlayerPresenter.VideoType.trailer : PlayerPresenter.VideoType.full);
        }

        if (positionToPlay >= 0) {
            // After 200 ms the related list is smooth-scrolled so the item at positionToPlay snaps
            // to its start edge.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(App.getInstance().getApplicationContext()) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };

            linearSmoothScroller.setTargetPosition(positionToPlay);
            binding.getRoot().findViewById(R.id.related_videos_rv).postDelayed(() -> ((RecyclerView) binding.getRoot().findViewById(R.id.related_videos_rv)).getLayoutManager().startSmoothScroll(linearSmoothScroller), 200);
        }
    }

    @Override
    public void onPlayerReady(boolean playWhenReady) {
        if (playWhenReady) {
            displayLoading(false);
            videoView.findClosedCaptionMargin();
            // In offline mode, resume from the saved bookmark when nothing is loaded yet.
            if (isOfflineMode &&
                    videoView.isPaused() &&
                    !videoView.isBuffering() &&
                    videoView.getPlayVideoParams() == null) {
                int assetId = Integer.parseInt(getCurrentPlayingContent().getAssetId());
                restartControlsTimer();
                bookmarksObserver.changeAssetId(assetId, videoView);
                // Bookmarks are stored in seconds and the player takes milliseconds, e.g. 95 s
                // becomes 95000 ms.
                videoView.playVideo(getCurrentPlayingContent().getContent().createPlayVideoParamsFromVideoData(presenter.getBookmarkByAssetId(assetId, isOfflineMode) * ONE_SECOND));
            }
        }
        // Without a recorded pause the button follows playWhenReady; otherwise it follows the play
        // state saved in onPause.
        updatePlayPauseButtonState((shouldAutoPlayOnResume == null && playWhenReady) || (shouldAutoPlayOnResume != null && shouldAutoPlayOnResume));
    }

    public void updatePlayPauseButtonState() {
        updatePlayPauseButtonState(videoView.isPlaying());
    }

    public void updatePlayPauseButtonState(boolean isPlaying) {
        if (getPlayPauseButton() != null) {
            getPlayPauseButton().setText(getString(isPlaying ? R.string.fa_pause : R.string.fa_play));

            if (accessibilityIDs != null) {
                getPlayPauseButton().setContentDescription(isPlaying ? accessibilityIDs.getPauseIcon() : accessibilityIDs.getPlayIcon());
            }
        }
    }

    /**
     * These getters pick the ad or the video variant of each view from isAdRunning at call time,
     * so callers fetch them again each time.
     */
    @Nullable
    public TextView getBackButton() {
        int backButtonResourceId = videoView.isAdRunning() ? R.id.ad_back_bt : R.id.back_bt;
        return binding.getRoot().findViewById(backButtonResourceId);
    }

    @Nullable
    public TextView getPlayPauseButton() {
        int playPauseButtonResourceId = videoView.isAdRunning() ? R.id.play_pause_ad_bt : R.id.play_pause_bt;
        return binding.getRoot().findViewById(playPauseButtonResourceId);
    }

    @Nullable
    public TextView getCurrentTimeTextView() {
        int currentTimeResourceId = videoView.isAdRunning() ? R.id.ad_progress_label : R.id.current_time_tv;
        return binding.getRoot().findViewById(currentTimeResourceId);
    }

    @Nullable
    public TextView getTotalTimeTextView() {
        int totalTimeResourceId = videoView.isAdRunning() ? R.id.ad_duration_label : R.id.total_time_tv;
        return binding.getRoot().findViewById(totalTimeResourceId);
    }

    @Nullable
    public SeekBar getSeekBar() {
        int seekBarResourceId = videoView.isAdRunning() ? R.id.ad_progress_bar : R.id.seek_bar;
        return binding.getRoot().findViewById(seekBarResourceId);
    }

    @Override
    public void onAdMarkerListLoaded(final List<Long> prerollAdStartTimes, final List<Integer> prerollAdStartTimePercentage) {
        if (getSeekBar() instanceof MarkedSeekBar) {
            ((MarkedSeekBar) getSeekBar()).setMarkersPositions(prerollAdStartTimePercentage);
        }
    }

    @Override
    public void onAdBreakStarted() {
        updatePlayPauseButtonState();
        new Handler().postDelayed(() -> {
            adStatusChanged = true;
            binding.getRoot().findViewById(R.id.ad_player_layout).setVisibility(View.VISIBLE);
            binding.getRoot().findViewById(R.id.vod_player_layout).setVisibility(View.GONE);

            ((Button) binding.getRoot().findViewById(R.id.ad_learn_more_button)).setText(presenter.loadString(getString(R.string.trial_landing_screen_learn_more)));
            binding.getRoot().findViewById(R.id.ad_learn_more_button).setVisibility(videoView.getAdExternalUrl() == null ? View.GONE : View.VISIBLE);
            Float verticalGuideline = videoView.getAdExternalUrl() != null ? (App.isTablet ? 0.80f : 0.75f) : (App.isTablet ? 0.95f : 0.90f);
            ((Guideline) binding.getRoot().findViewById(R.id.ad_player_controls_vertical_guideline_2)).setGuidelinePercent(verticalGuideline);

            updatePlayerProgress();
        }, ONE_SECOND);
    }

    @Override
    public void onAdBreakEnded() {
        new Handler().postDelayed(() -> {
            adStatusChanged = true;
            binding.getRoot().findViewById(R.id.ad_player_layout).setVisibility(View.GONE);
            binding.getRoot().findViewById(R.id.vod_player_layout).setVisibility(View.VISIBLE);
        }, ONE_SECOND);
        updatePlayerProgress();
    }

    @Override
    public void onCastSessionStarted() {
        binding.getRoot().findViewById(com.freightwaves.R.id.background_image).setVisibility(View.VISIBLE);
        ImageUtils.setImage((ImageView) binding.getRoot().findViewById(com.freightwaves.R.id.background_image), getCurrentPlayingContent().getContent().getImage().getImageUrl());
    }

    @Override
    public void onCastSessionEnded() {
        binding.getRoot().findViewById(com.freightwaves.R.id.background_image).setVisibility(View.GONE);
    }

    @Override
    public void onCastStreamLoading() {
        displayLoading(true);
        ImageUtils.setImage((ImageView) binding.getRoot().findViewById(com.freightwaves.R.id.background_image), getCurrentPlayingContent().getContent().getImage().getImageUrl());
    }

    @Override
    public void onCastStreamLoaded() {
        displayLoading(false);
        updatePlayPauseButtonState();
        showExpandedController();
        finish();
    }

    @Override
    public void showTapToCast() {
        updatePlayPauseButtonState();
    }

    @Override
    public void onBuffering() {
        displayLoading(videoView == null || !videoView.isPlaying());
    }

    @Override
    public void onVideoEnded() {
        if (waitForPopup) return;
        displayLoading(false);
        nextVideo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        goFullScreen();
    }

    public void nextVideo() {
        playVideo(positionToPlay + 1);
    }

    public void previousVideo() {
        playVideo(positionToPlay - 1);
    }

    /**
     * Movies never advance, and any position at or past the end leaves the player; e.g. with 3
     * items position 3 goes back, while position 2 plays the last one. Negative positions are
     * ignored.
     */
    public void playVideo(int position) {
        if (position < 0) return;
        if (currentContent != null && currentContent.getType().equalsIgnoreCase("movies")) {
            onBackPressed();
            return;
        }
        //if position goes too far
        if (position == content.size()) {
            onBackPressed();
        } else if (position < content.size()) {
            play(position, content.get(position).getAssetId());
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onPlayerError(String error) {
        displayLoading(false);
        boolean goBack = AppUtils.hasInternet() || isOfflineMode;
        Toast.makeText(this, presenter.loadString(getString(goBack ? R.string.player_stream_error_key : R.string.no_internet)), Toast.LENGTH_SHORT).show();
        if (!goBack) {
            onBackPressed();
        }
    }

    @Override
    public void updateOptions(ArrayList<VideoSettings> subtitlesOptions, ArrayList<VideoSettings> audioOptions, ArrayList<VideoSettings> videoOptions) {
        subtitleAdapter.setItems(subtitlesOptions, 1);
        audioAdapter.setItems(audioOptions, 1);
        videoAdapter.setItems(videoOptions, 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            float percentage = seekBar.getProgress() / 100f;
            long newPosition = (long) (percentage * videoView.getVideoDuration());
            updateCurrentTime(TimeUtils.convertMillisecondsToProgressFormatWith3(newPosition, !videoView.isAdRunning()));
        } else {
            if (binding instanceof ActivityPlayerCBinding) {
                ((CircularSeekBar) binding.getRoot().findViewById(R.id.circular_seek_bar)).setProgress(progress);
            }
        }
    }

    /**
     * During ads the label text replaces {{AD_COUNTER}} and {{AD_TOTAL}} with the current ad index
     * and the number of ads, then appends the time.
     */
    public void updateCurrentTime(String time) {
        if (videoView.isAdRunning()) {
            getCurrentTimeTextView().setText(presenter.loadString(getString(R.string.player_ads_counter_information))
                    .replace("{{AD_COUNTER}}", String.valueOf(videoView.getCurrentAdIndex()))
                    .replace("{{AD_TOTAL}}", String.valueOf(videoView.getNumberOfAds())) + " " + time);
        } else {
            getCurrentTimeTextView().setText(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        startTrackingTouch();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        stopTrackingTouchCallback(seekBar.getProgress());
    }

    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {
        if (fromUser) {
            float percentage = circularSeekBar.getProgress() / 100f;
            long newPosition = (long) (percentage * videoView.getVideoDuration());
            updateCurrentTime(TimeUtils.convertMillisecondsToProgressFormatWith3(newPosition, !videoView.isAdRunning()));
        }
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
        stopTrackingTouchCallback(circularSeekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {
        startTrackingTouch();
    }

    /**
     * Stops the one-second refresh so it does not move the bar under the finger, and keeps the
     * controls up while dragging.
     */
    public void startTrackingTouch() {
        uiHandler.removeCallbacks(updateUI);
        cancelControlsTimer();
    }

    /**
     * Turns the 0 to 100 progress into milliseconds, e.g. 25 on a 3600000 ms video seeks to
     * 900000, then restarts the refresh loop and the hide timer.
     */
    public void stopTrackingTouchCallback(float progress) {
        double percentage = progress * 0.01;
        videoView.seekTo((int) Math.round(percentage * videoView.getVideoDuration()));
        uiHandler.post(updateUI);
        restartControlsTimer();
    }

    @Override
    public void onClick(View v) {
        restartControlsTimer();
        switch (v.getId()) {
            case R.id.back_bt:
            case R.id.ad_back_bt:
                saveCurrentEpisodeId();
                Intent intent = new Intent();
                intent.putExtra(ARG_POSITION_TO_PLAY, positionToPlay);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ad_learn_more_button:
                if (videoView.getAdExternalUrl() != null) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, videoView.getAdExternalUrl()));
                    } catch (ActivityNotFoundException anf) {
                        anf.printStackTrace();
                    }
                }
                break;
            case R.id.play_pause_ad_bt:
            case R.id.play_pause_bt:
                // A user play or pause clears the recorded state so onResume does not override the
                // user's choice.
                shouldAutoPlayOnResume = null;
                restartControlsTimer(onPlayControlsTimeout);
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.resume();
                }
                break;
            case R.id.next_video:
                nextVideo();
                break;
            case R.id.previous_video:
                previousVideo();
                break;
            case R.id.backward_video: {
                if (videoView != null) {
                    // Rewind clamps at 0, e.g. at 4000 ms a 10000 ms step seeks to 0; fast-forward
                    // clamps at the duration.
                    long position = Math.max(0, videoView.getPlaybackPosition() - seekDuration);
                    videoView.seekTo((int) position);
                }
                break;
            }
            case R.id.forward_video: {
                if (videoView != null) {
                    long position = Math.min(videoView.getVideoDuration(), videoView.getPlaybackPosition() + seekDuration);
                    videoView.seekTo((int) position);
                }
                break;
            }
        }
    }

    /**
     * Stores the episode id only after at least a whole second has played; 999 ms truncates to 0 s
     * and stores -1.
     */
    private void saveCurrentEpisodeId () {
        final long position = videoView.getPlaybackPosition();
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(position);

        SharedPreferencesUtils.setPlayerEpisodeSelectedId(seconds > 0 ? currentEpisodeId : -1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            binding.getRoot().findViewById(se.melravel.tvepg.R.id.player_view).performClick();
            restartControlsTimer();
            showHideControllers(binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getVisibility() == View.VISIBLE);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancelControlsTimer();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            binding.getRoot().findViewById(se.melravel.tvepg.R.id.player_view).performClick();
            restartControlsTimer();
            showHideControllers(binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).getVisibility() == View.VISIBLE);
        }
        return true;
    }

    private void restartControlsTimer() {
        restartControlsTimer(controlsTimeout);
    }

    /**
     * Cancels any pending hide first, so only one hide is ever scheduled.
     */
    private void restartControlsTimer(long time) {
        cancelControlsTimer();
        controlsHandler.postDelayed(hideControlsRunnable, time);
    }

    private void cancelControlsTimer() {
        controlsHandler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * True hides and false shows the top and bottom bars; the related list shows only with a
     * player layout and a highlighted item. Showing also scrolls to the selection and lifts the
     * captions, hiding restores them.
     */
    private void showHideControllers(boolean show){
        if (currentContent != null) {
            setTitle(currentContent.getName());
        }

        binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).setVisibility(show ? View.GONE : View.VISIBLE);
        binding.getRoot().findViewById(R.id.bottom_container).setVisibility(show ? View.GONE : View.VISIBLE);

        if (playerLayout != null) {
            binding.getRoot().findViewById(R.id.related_videos_rv).setVisibility(!show && isContentHighlighted ? View.VISIBLE : View.GONE);
        }

        if (!show) {
            scrollContentToSelection();
            moveCCToVisibleArea();
        }else {
            restoreCCPosition();
        }

        //if settings button is enabled
       binding.getRoot().findViewById(R.id.settings_bt).setVisibility(videoView.canShowPopup() && !trailerMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onVideo(VideoInfo video, String contentId, long bookmarkInSeconds) {
        if(trailerMode) bookmarkInSeconds = 0;

        currentlyPlayingVideoInfo = video;
        // Single-content path: if nothing is loaded yet, a bookmark is offered to continue from
        // (outside live mode); otherwise playback starts at once. onContinueWatching clears
        // waitForPopup again.
        if (currentPlayingContent != null && currentPlayingContent.getAssetId().equals(contentId)) {
            currentPlayingContent.setVideo(video);
            if (currentPlayingContent.hasVideo()) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                if (videoView.getPlayVideoParams() == null) {
                    waitForPopup = true;
                    if (bookmarkInSeconds <= 0 || liveMode) {
                        onContinueWatching(true, positionToPlay, bookmarkInSeconds);
                    } else {
                        popupWindow = PopupUtils.displayContinueWatchingPopup(this, presenter, this, positionToPlay, bookmarkInSeconds);
                    }
                }
            }
            return;
        }
        // List path: the matching item plays at once when there is no bookmark or in live mode;
        // with a bookmark only an open popup is dismissed here.
        for (int i = 0; i < content.size(); i++) {
            PlayerContent playerContent = content.get(i);
            if (!playerContent.getAssetId().equals(contentId)) {
                continue;
            }

            playerContent.setVideo(video);

            if (playerContent.hasVideo()) {
                if (bookmarkInSeconds <= 0 || liveMode) {
                    playVideo(i, bookmarkInSeconds);
                } else if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return;
            }
            break;
        }
        // Reached when no list item matches the id or the matched item has no video.
        displayVideoError(new uk.brinerix.template.models.dto.Error(presenter.loadString(getString(R.string.error_occurred_key))));
    }

    @Override
    public void onRelatedUrl(String url) {
        if (needsRelated) {
            needsRelated = false;
            presenter.loadContentRelated(url);
        }
    }

    /**
     * Ignores a request for the position already playing or buffering; otherwise the position
     * moves and the auth gate decides whether playback starts.
     */
    private void playVideo(int position, long bookmarkInSeconds) {
        goFullScreen();
        if (position == positionToPlay && (videoView.isPlaying() || videoView.isBuffering())) {
            return;
        }
        positionToPlay = position;
        shouldAutoPlayOnResume = null;
        PlayerContent playerContent = getCurrentPlayingContent();

        if (isUserAuthorized.apply(playerContent.getContent())) {
            isUserAuthorized = contents -> true;

            // Nothing loaded yet: starts the item's video at the bookmark converted to ms;
            // otherwise the loaded params are replayed and resumed.
            if (videoView.getPlayVideoParams() == null && playerContent != null && playerContent.getVideo() != null) {
                if (videoView != null) {
                    videoView.pause();

                    videoView.playVideo(getCurrentPlayingContent().getVideo().createPlayVideoParams(bookmarkInSeconds * ONE_SECOND, getCurrentPlayingContent().getContent()));
                }
            } else {
                videoView.pause(false);
                videoView.playVideo();
                videoView.resume();
            }
        }
        // The buffered bar is cleared and the list highlight moves even when the gate blocks
        // playback.
        getSeekBar().setSecondaryProgress(0);

        expand(positionToPlay);
    }

    @Override
    public void subTitleOptionsSelected() {
        moveCCToVisibleArea();
    }

    @Override
    public void displayVideoError(uk.brinerix.template.models.dto.Error error) {
        displayLoading(false);

        if (error.getDescription().isEmpty()) {
            Toast.makeText(this, presenter.loadString(getString(trailerMode ? R.string.player_no_trailer_key : R.string.player_no_video_key)), Toast.LENGTH_SHORT).show();
        } else {
            String message = error.getDescription();
            if (!AppUtils.hasInternet()) {
                if (isOfflineMode) {
                    return;
                } else {
                    message = presenter.loadString(getString(R.string.no_internet));
                }
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void displayLoadingVideo(PlayerContent playerContent) {
        displayLoading(true);
    }

    @Override
    public void displayVideoLoaded() {
        displayLoading(false);
    }

    @Override
    public void onSchedule(List<Contents> epgResponse) {
        for (int i = 0; i < epgResponse.size(); i++) {
            Contents contents = epgResponse.get(i);
            for (PlayerContent playerContent : content) {
                if (String.valueOf(contents.getId()).equals(playerContent.getAssetId())) {
                    playerContent.setScheduling(contents.getScheduling());
                }
            }
        }
        if (((RecyclerView) binding.getRoot().findViewById(R.id.related_videos_rv)).getAdapter() != null) {
            ((RecyclerView) binding.getRoot().findViewById(R.id.related_videos_rv)).getAdapter().notifyDataSetChanged();
        }
        presenter.getVideo(getCurrentPlayingContent(), PlayerPresenter.VideoType.full);
    }

    @Override
    public void onScheduleError() {
        presenter.getVideo(getCurrentPlayingContent(), PlayerPresenter.VideoType.full);
    }

    @Override
    public void onPinCheck(boolean successful, String errorMessage, AssetResponse assetResponse, PlayerContent playerContent) {
        if (successful) {
            goFullScreen();
            presenter.getVideoInfo(playerContent, assetResponse.getData().getAsset().getStreamFromType("stream").getId());
        } else {
            displayPinPopup(assetResponse, playerContent);
            displayLoading(false);
            displayVideoLoaded();
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * callback when entitlements request is successful
     */
    @Override
    public boolean onCheckEntitlements(AssetEntitlementResponse entitlements, AssetResponse assetResponse, PlayerContent playerContent) {
        // Re-derives positionToPlay from where currentPlayingContent sits in the list (-1 when
        // absent), then refreshes the old and new rows and moves the highlight.
        Runnable setupUI = () -> {
            int newPosition = -1;
            if (content.size() > 0) {
                positionToPlay = newPosition = content.indexOf(currentPlayingContent);
                if (newPosition >= 0 && newPosition < content.size()) {
                    currentEpisodeId = Integer.parseInt(content.get(positionToPlay).getAssetId());
                }
            }

            if (playerAdapter != null) {
                playerAdapter.notifyItemChanged(previousPositionToPlay);
                if (newPosition >= 0 && newPosition < content.size()) {
                    playerAdapter.notifyItemChanged(positionToPlay);
                }
            }

            expand(positionToPlay);
        };
        if (entitlements != null && entitlements.getData() != null && entitlements.getData().size() > 0) {
            setTitle(assetResponse.getData().getAsset().getName());
            currentContent = assetResponse.getData().getAsset();

            if (currentContent != null) {
                bookmarksObserver.changeAssetId(currentContent.getId(),videoView);
            }

            // Swaps the selected flag from the old item to the new one before setupUI reads their
            // list positions.
            if (currentPlayingContent != null) {
                currentPlayingContent.setSelected(false);
                previousPositionToPlay = content.indexOf(currentPlayingContent);
                currentPlayingContent = playerContent;
                currentPlayingContent.setSelected(true);
                if(assetResponse.getData() != null && assetResponse.getData().getAsset() != null)
                    currentPlayingContent.setDescription(assetResponse.getData().getAsset().getPlayerDescription());

                setupUI.run();
            }

            // Parental controls apply only without a PIN from the caller and with an active
            // setting; setting id 0 means no level limit and goes straight to onPinCheck.
            if (!isPinEnteredAlready && presenter.hasParentalControlsActive()) {
                if (presenter.getUserInfo().getParentalControls().getSetting().getId() != 0) {
                    final AccountInfoResponse.Setting parentalControlSetting = presenter.getUserInfo().getParentalControls().getSetting();
                    boolean isLevelSufficientAccordingToParentalControlLevel = false;

                    for (AgeRating ageRating : assetResponse.getData().getAsset().getAgeRating()) {
                        //the first rating for the "settings" country code decides; without one the asset is restricted.
                        if (ageRating.getCountryCode().equals(parentalControlSetting.getCountryCode())) {
                            isLevelSufficientAccordingToParentalControlLevel = ageRating.getLevel() <= parentalControlSetting.getLevel();
                            break;
                        }
                    }

                    // When popups are allowed the PIN popup opens now and playback waits for
                    // onPinInserted.
                    if (!isLevelSufficientAccordingToParentalControlLevel) {
                        if (canShowPopup) {
                            isUserAuthorized = contents -> true;
                            displayPinPopup(assetResponse, playerContent);
                            return true;
                        }
                        // Otherwise the gate is deferred to playVideo. Free-to-play content
                        // re-runs this check with popups allowed. Other content triggers a new
                        // entitlement request, whose check may then show the popup too. Both
                        // paths block the current play attempt.
                        isUserAuthorized = contents -> {
                            if (contents.isFreeToPlay()) {
                                canShowPopup = true;
                                return !onCheckEntitlements(entitlements, assetResponse, playerContent);
                            } else {
                                canShowPopup = true;
                                presenter.checkEntitlements("" + assetResponse.getData().getAsset().getId(), assetResponse, playerContent);
                                return false;
                            }
                        };
                    }

                }
                // Without a blocking rating, or after installing the deferred gate, the video info
                // is requested as if the PIN had passed; the gate then blocks playVideo.
                onPinCheck(true, null, assetResponse, playerContent);
                return false;
            }


            onPinCheck(true, null, assetResponse, playerContent);
        } else {
            setupUI.run();
            displayLoading(false);
            displayVideoLoaded();
            Toast.makeText(this, presenter.loadString(getString(R.string.not_entitled)), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void onError(String error) {
        displayLoading(false);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle(String title) {
        if (playerType != null && !this.playerType.equalsIgnoreCase(PlayerActivity.PLAYER_LAYOUT_C) && !this.playerType.equalsIgnoreCase(PlayerActivity.PLAYER_LAYOUT_A)) {
            TextView view = binding.getRoot().findViewById(com.freightwaves.R.id.top_bar).findViewById(R.id.title);
            view.setText(title);
        }
    }

    @Override
    public void displayRelated(PlaylistAssetsResponse playlistAssetsResponse, String nextPageUrl) {
        if (nextPageUrl != null && !nextPageUrl.equalsIgnoreCase(this.nextPageUrl)) {
            this.nextPageUrl = nextPageUrl;
        } else {
            this.nextPageUrl = null;
        }
        if (trailerMode) {
            return;
        }

        RecyclerView view = binding.getRoot().findViewById(R.id.related_videos_rv);

        List<PlayerContent> contentList = new ArrayList<>();
        PlayerContent playerContent;
        for (Contents contents : playlistAssetsResponse.getContents()) {
            contents.setProductionYear(0);
            // The playing asset reuses currentPlayingContent so its selected state is shared with
            // the list; this assumes currentContent was set by onCheckEntitlements first.
            playerContent = currentContent.getId() == contents.getId() ? currentPlayingContent : new PlayerContent(
                    String.valueOf(contents.getId()),
                    contents.getImage() == null ? "no image" : contents.getImage().getImageUrl(),
                    contents.getName(),
                    contents.getFormattedMultipleInfoFields(false),
                    contents.getPlaylistId(),
                    "",
                    false,
                    false,
                    isOfflineMode,
                    contents);
            playerContent.setDescription(contents.getPlayerDescription());
            playerContent.setThumbnail(contents.getImage() == null ? "no image" : contents.getImage().getImageUrl());
            playerContent.setSelected(currentContent.getId() == contents.getId());
            contentList.add(playerContent);
        }

        // Appends after the existing rows, e.g. 10 loaded and 5 new gives
        // notifyItemRangeInserted(10, 5); an empty page triggers a full refresh.
        int currentIndex = content.size();
        content.addAll(contentList);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        if (playerAdapter != null) {
            if (contentList.size() > 0) {
                playerAdapter.notifyItemRangeInserted(currentIndex, contentList.size());
            } else {
                playerAdapter.notifyDataSetChanged();
            }
            restartControlsTimer();
        }

        // Highlights the playing item, which may request the next page; layout C also reloads
        // favourites.
        selectCurrentlyPlayingContent();
        if (binding instanceof ActivityPlayerCBinding) {
            getFavourites();
        }
    }

    @Override
    public void displayNoMoreRelated() {
        nextPageUrl = null;
    }

    @Override
    public void updateFavourite(int assetId, boolean isFavourite) {
        if (binding instanceof ActivityPlayerCBinding) {
            final RecyclerView recyclerView = binding.getRoot().findViewById(R.id.related_videos_rv);

            recyclerView.getAdapter();
        }
    }

    @Override
    public void updateFavourites(List<AccountInfoResponse.Favourites> favouritesList) {
        if (favouritesList == null || favouritesList.size() == 0) {
            return;
        }

        List<String> favIds = new ArrayList<>();

        for (AccountInfoResponse.Favourites favourites : favouritesList) {
            favIds.add("" + favourites.getAssetId());
        }
    }

    @Override
    public void play(int position, String contentId) {
        restartControlsTimer();
        if(position == positionToPlay) return;
        videoView.pause();
        displayLoading(true);
        canShowPopup = true;
        videoPosRestoreHolderMap.put(KEY_LAST_PLAYED_POS, positionToPlay);
        // We need to update previous PlayerContent as well as current one
        previousPositionToPlay = positionToPlay;
        positionToPlay = position;
        videoView.setPlayVideoParams(null);
        isUserAuthorized = contents -> true;
        isPinEnteredAlready = false;
        presenter.getVideo(content.get(position), trailerMode ? PlayerPresenter.VideoType.trailer : PlayerPresenter.VideoType.full);

        clearPreviousSelection();
        expand(positionToPlay);
        currentEpisodeId = Integer.parseInt(content.get(positionToPlay).getAssetId());
    }

    /**
     * Closes any open popup first so only one is shown, and pauses playback until the PIN is
     * entered.
     */
    private void displayPinPopup(AssetResponse assetResponse, PlayerContent playerContent) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        videoView.pause();
        popupWindow = PopupUtils.displayInsertPinPopupFromPlayer(this, presenter.loadString(getString(R.string.insert_pin_key)), presenter.loadString(getString(R.string.pin_key)), presenter.loadString(getString(R.string.confirm)), presenter.loadString(getString(R.string.cancel)), presenter.loadString(getString(R.string.pin_length_wrong_key)), this, assetResponse, playerContent);
        waitForPopup = true;
    }

    @Override
    public void expand(int position) {
        restartControlsTimer();
        if(position == -1) return;
        RecyclerView recycler = binding.getRoot().findViewById(R.id.related_videos_rv);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter instanceof PlayerAAdapter) {
            ((PlayerAAdapter)(((RecyclerView) binding.getRoot().findViewById(R.id.related_videos_rv)).getAdapter())).setPlayingPosition(positionToPlay);
            ((PlayerAAdapter) adapter).expand(position);
        } else if (adapter instanceof PlayerBAdapter) {
            ((PlayerBAdapter) adapter).select(position);
            ((PlayerBAdapter) adapter).setScrollPosition(position);
            recycler.scrollToPosition(positionToPlay);
            recycler.post(() -> recycler.smoothScrollToPosition(position));
        } else if (adapter instanceof PlayerCAdapter) {
            ((PlayerCAdapter) adapter).select(position);
            recycler.scrollToPosition(positionToPlay);
            recycler.post(() -> recycler.smoothScrollToPosition(position));
        }
    }

    private void performScroll() {
        RecyclerView.Adapter adapter = playerAdapter;
        if (adapter instanceof PlayerBAdapter) {
            ((PlayerBAdapter) adapter).scrollToPositionPos();
        }
    }

    /**
     * Runs until the item is found: when the playing asset is not in the loaded pages it loads the
     * next page, and displayRelated calls back here, so pages load until a match or the end of
     * paging.
     */
    private void selectCurrentlyPlayingContent() {
        if (!isContentHighlighted) {
            RecyclerView recycler = binding.getRoot().findViewById(R.id.related_videos_rv);
            positionToPlay = ListUtils.indexOf(content, content -> content.getAssetId().equalsIgnoreCase(currentPlayingContent.getAssetId()));
            if (positionToPlay >= 0) {
                recycler.scrollToPosition(positionToPlay);
                expand(positionToPlay);
                isContentHighlighted = true;
            } else {
                loadMore();
            }
        }
    }

    /**
     * Also reassigns positionToPlay from the list; it only moves the highlight when the current
     * item is not already selected.
     */
    private void scrollContentToSelection() {
        RecyclerView recycler = binding.getRoot().findViewById(R.id.related_videos_rv);
        positionToPlay = ListUtils.indexOf(content, content -> content.getAssetId().equalsIgnoreCase(currentPlayingContent.getAssetId()));
        if (positionToPlay >= 0 && !currentPlayingContent.isSelected()) {
            recycler.scrollToPosition(positionToPlay);
            expand(positionToPlay);
        }
    }


    /**
     * For player B, moves the closed captions above the bottom controls.
     */
    private void moveCCToVisibleArea() {
        if(playerType != null && playerType.equalsIgnoreCase(PLAYER_LAYOUT_B)) {
            final View linearLayout = binding.getRoot().findViewById(R.id.bottom_container);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)linearLayout.getLayoutParams();
            int bottomMargin = lp.bottomMargin;
            int bottomPadding = ((ConstraintLayout)binding.getRoot().findViewById(R.id.buttons_container)).getPaddingBottom();
            final int height = binding.getRoot().findViewById(R.id.buttons_container).getHeight();
            // Caption offset is the container's bottom margin plus the buttons' bottom padding and
            // height, e.g. 16 + 8 + 120 = 144 px.
            final float scaleTop = bottomMargin + bottomPadding + height;
            videoView.moveClosedCaptionToVisibleSpace((int) scaleTop);
        }
    }

    private void restoreCCPosition() {
        // we don't need to restore caption position, unless we know that closed caption is visible
        if(!videoView.isSubtitlesEnabled() && playerType != null && playerType.equalsIgnoreCase(PLAYER_LAYOUT_B)) return;
        videoView.restoreClosedCaptionPosition();
    }

    /**
     * Clears the selection in whichever adapter type the list uses; nothing happens when there is
     * no adapter.
     */
    private void clearPreviousSelection() {
        RecyclerView recycler = binding.getRoot().findViewById(R.id.related_videos_rv);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter instanceof PlayerCAdapter) {
            ((PlayerCAdapter) adapter).clearAllSelection();
        } else if (adapter instanceof PlayerBAdapter) {
            ((PlayerBAdapter) adapter).clearAllSelection();
        } else if (adapter instanceof PlayerAAdapter) {
            ((PlayerAAdapter) adapter).clearAllSelection();
        }
    }

    @Override
    public void addOrRemoveFavourite(PlayerContent playerContent) {
        restartControlsTimer();
        if (playerContent.isFavourite()) {
            presenter.removeFavourite(Integer.valueOf(playerContent.getAssetId()));
        } else {
            presenter.setFavourite(Integer.valueOf(playerContent.getAssetId()));
        }
    }

    @Override
    public void getFavourites() {
        presenter.getFavourites();
    }

    /**
     * Sticky immersive mode hides both system bars; it is reapplied on resume, on focus change and
     * before playback because the bars can return.
     */
    public void goFullScreen() {
        Window decorView = getWindow();
        decorView.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Adapter choice: B or D with a layout uses PlayerBAdapter, C with a layout PlayerCAdapter,
     * any other layout PlayerAAdapter; with no layout but a type the list is hidden and has no
     * adapter.
     */
    private void loadViewStyles() {
        uiHandler = new Handler();
        uiHandler.post(updateUI);

        if (playerLayout != null && playerType != null && (playerType.equalsIgnoreCase(PLAYER_LAYOUT_B) || playerType.equalsIgnoreCase(PLAYER_LAYOUT_D))) {
            playerAdapter = new PlayerBAdapter(content, this, presenter, playerLayout, this, playerLayout.getShowAssetDescription() == 1, (int) playerLayout.getAssetDescriptionSize(), accessibilityIDs);
        } else if (playerLayout != null && playerType != null && playerType.equalsIgnoreCase(PlayerActivity.PLAYER_LAYOUT_C)) {
            playerAdapter = new PlayerCAdapter(content, this, presenter, playerLayout, this, playerLayout.getShowAssetDescription() == 1, playerLayout.getAssetDescriptionSize(), accessibilityIDs);
        } else if (playerLayout != null) {
            playerAdapter = new PlayerAAdapter(content, playerLayout, this, liveMode, this, presenter, playerLayout.getShowAssetDescription() == 1, (int) playerLayout.getAssetDescriptionSize(), accessibilityIDs);
       } else if (playerType != null) {
            binding.getRoot().findViewById(R.id.related_videos_rv).setVisibility(View.GONE);
        } else {
            playerAdapter = new PlayerAAdapter(content, playerLayout, this, liveMode, this, presenter, false, 0, accessibilityIDs);
        }

        RecyclerView view = binding.getRoot().findViewById(R.id.related_videos_rv);
        view.setAdapter(playerAdapter);
        int orientation = LinearLayout.HORIZONTAL;

        // Any orientation other than "horizontal" lays the list out vertically; without a layout
        // it stays horizontal.
        if (playerLayout != null && playerLayout.getOrientation() != null && !playerLayout.getOrientation().equalsIgnoreCase("horizontal")) {
            orientation = LinearLayout.VERTICAL;
        }
        view.setLayoutManager(new LinearLayoutManager(this, orientation, false));

        // a horizontal grid spans rows, a vertical grid spans columns
        float spanCount;
        if (playerLayout == null) {
            spanCount = orientation == LinearLayout.HORIZONTAL ? 1f : 3.4f;
        } else {
            spanCount = orientation == LinearLayout.HORIZONTAL ? playerLayout.getRows() : playerLayout.getColumns();
        }
        view.setLayoutManager(new GridLayoutManager(this, Math.max(1, Math.round(spanCount)), orientation, false));

       // Live streams cannot be seeked or skipped, so the buttons and seek bar are hidden.
       if (liveMode) {
            expand(positionToPlay);
            binding.getRoot().findViewById(R.id.buttons_container).setVisibility(View.GONE);
            getSeekBar().setVisibility(View.GONE);
        }
        // Starts invisible outside live and trailer mode; showHideControllers decides its real
        // visibility.
        binding.getRoot().findViewById(R.id.settings_bt).setVisibility(!liveMode && !trailerMode ? View.INVISIBLE : View.GONE);
        final String off = presenter.loadString(getString(R.string.disabled_key));
        final String auto = presenter.loadString(getString(R.string.auto_key));

        // Subtitle, audio and video option lists share the same localised off and auto labels.
        subtitleAdapter = new VideoSettingsAdapter(this, VideoSettingsAdapter.OptionType.subtitle, off, auto);
        ((RecyclerView) binding.getRoot().findViewById(R.id.subtitles_rv)).setAdapter(subtitleAdapter);
        ((RecyclerView) binding.getRoot().findViewById(R.id.subtitles_rv)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        audioAdapter = new VideoSettingsAdapter(this, VideoSettingsAdapter.OptionType.audio, off, auto);
        ((RecyclerView) binding.getRoot().findViewById(R.id.audio_rv)).setAdapter(audioAdapter);
        ((RecyclerView) binding.getRoot().findViewById(R.id.audio_rv)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        videoAdapter = new VideoSettingsAdapter(this, VideoSettingsAdapter.OptionType.video, off, auto);
        ((RecyclerView) binding.getRoot().findViewById(R.id.video_rv)).setAdapter(videoAdapter);
        ((RecyclerView) binding.getRoot().findViewById(R.id.video_rv)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Milliseconds in a second; also the delay for ad layout switches and the updateUI period.
     */
    private static final long ONE_SECOND = 1000;

    private void updatePlayerProgress() {
        // Within the last second the bar shows 100, e.g. a 60000 ms video at 59200 ms leaves 800
        // ms and reports 100.
        int progress = (videoView.getVideoDuration() - videoView.getPlaybackPosition()) <= ONE_SECOND ? 100 : (int) videoView.getPlayingPercentage();
        getSeekBar().setProgress(progress);

        getSeekBar().setSecondaryProgress(videoView.getBufferedPercentage());
        if (binding instanceof ActivityPlayerCBinding) {
            ((CircularSeekBar) binding.getRoot().findViewById(R.id.circular_seek_bar)).setProgress(progress);
        }

        updateCurrentTime(TimeUtils.convertMillisecondsToProgressFormatWith3(videoView.getPlaybackPosition(), !videoView.isAdRunning()));
        getTotalTimeTextView().setText(TimeUtils.convertMillisecondsToProgressFormatWith3(videoView.getVideoDuration(), !videoView.isAdRunning()));
    }

    public MultiPlayerView getVideoView() {
        return videoView;
    }

    /**
     * A new settings dialog is built on each tap; the reference is kept so picture-in-picture can
     * hide and restore its captions.
     */
    private void toggleSettings() {
        restartControlsTimer();
        playerSettingsDialogFragment = PlayerSettingsDialogFragment.newInstance(getVideoView());
        playerSettingsDialogFragment.show(getSupportFragmentManager(), "player_settings_dialog");
    }

    @Override
    public void onClick(VideoSettings option, VideoSettingsAdapter.OptionType optionType) {

    }

    private boolean isPinEnteredAlready;

    @Override
    public void onPinInserted(String pin, AssetResponse assetResponse, PlayerContent playerContent) {
        waitForPopup = false;
        presenter.checkParentalPin(pin, assetResponse, playerContent);


    }

    @Override
    public void onPopupDismiss() {
        onBackPressed();
    }

    @Override
    public void onContinueWatching(boolean shouldContinueWatching, int contentIndex, long bookmarkInSeconds) {
        waitForPopup = false;
        playVideo(contentIndex, bookmarkInSeconds * (shouldContinueWatching ? 1 : 0));
    }

    @Override
    public void onContinueWatchingDismissed(int contentIndex, long bookmarkInSeconds) {
        finish();
    }

    @Override
    public void loadMore() {
        if (nextPageUrl != null) {
            // Cleared until the page arrives, so binding the last row again asks for no page twice.
            String url = nextPageUrl;
            nextPageUrl = null;
            presenter.loadContentRelated(url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "on new intent player activity");
        super.onNewIntent(intent);
    }

    /**
     * Returns the index after the current asset's row, or positionToPlay + 1 when it is not in the
     * list.
     */
    public int nextPositionToPlay() {
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                PlayerContent playerContent = content.get(i);
                if (playerContent != null && playerContent.getAssetId().equals(String.valueOf(currentContent.getId()))) {
                    return i + 1;
                }
            }
        }
        return positionToPlay + 1;
    }

    @Override
    public PlayerFirebaseAnalyticsData getPlayerFirebaseAnalyticsData() {
        if(playerFirebaseAnalyticsData == null) {
            playerFirebaseAnalyticsData = FirebaseAnalyticsDataFactory.INSTANCE.createPlayerFirebaseAnalyticsData(liveMode ? FirebaseAnalyticsDataFactory.PlayerType.LIVE : FirebaseAnalyticsDataFactory.PlayerType.VOD, () -> currentContent,
                    videoView);
        }
        return playerFirebaseAnalyticsData;
    }

    /**
     * Finishes this screen on the finish broadcast and clears the static active flag at once,
     * before onStop runs.
     */
    private void initFinishPlayerBroadCast() {
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(PlayerActivity.ACTION_PLAYER_FINISH)) {
                    finish();
                    PlayerActivity.isPlayerScreenActive = false;
                }
            }
        };
    }


    @Override
    public void displayEpisodeLoading() {
        displayLoading(true);
    }

    @Override
    public void displayEpisodeLoaded() {
        displayLoading(false);
    }

    /**
     * Returns to the position saved by play(); an out-of-range value keeps the current item but
     * still selects and expands it.
     */
    private void restorePlayerPlayBackPosition() {
        previousPositionToPlay = positionToPlay = videoPosRestoreHolderMap.get(KEY_LAST_PLAYED_POS);
        clearPreviousSelection();

        PlayerContent playerContent = positionToPlay >= 0 && positionToPlay <= content.size() - 1 ?
                content.get(positionToPlay) : currentPlayingContent;
        currentPlayingContent = playerContent;
        currentPlayingContent.setSelected(true);
        expand(positionToPlay);
    }

    @Override
    public void onCastError() {
        onPlayerError(null);
    }

    @Override
    @Nullable
    public BookmarksObserver getObserver() {
        return bookmarksObserver;
    }

    public static void setSeekBarPaddingToZeroPlayerD(SeekBar seekBar, String type) {
        // no-op
    }

    @Override
    public void onServerStoppedStreamingError(String message) {
    }


}
