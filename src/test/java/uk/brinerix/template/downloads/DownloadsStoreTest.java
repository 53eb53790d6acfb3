/*
 * Runs the app's download flow end to end under Robolectric, against a local backend server that
 * is started again for each test. Each test builds real activities, sets the connectivity shadow
 * to Wi-Fi or mobile data, starts downloads through an activity or its views, and then polls with
 * waitFor until the store or the views reach the expected state. waitFor moves the main looper's
 * fake clock while background threads keep working. The Room database outlives each test, so
 * tearDown empties it and drains late main-thread callbacks before the next test starts. stored()
 * reads the store through the activity's own fetch callback, and download() and many lambdas call
 * it inside waitFor.
 */
package uk.brinerix.template.downloads;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import uk.brinerix.multiplayerview.data.AppDatabase;
import uk.brinerix.multiplayerview.data.models.AssetContainer;
import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData;
import uk.brinerix.multiplayerview.data.models.VideoData;
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams;
import uk.brinerix.multiplayerview.settings.DownloadSettings;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.adapters.EpisodesDetailsAdapterA;
import uk.brinerix.template.adapters.FabButtonsAdapter;
import uk.brinerix.template.details.DetailsTest;
import uk.brinerix.template.models.dto.AssetLayout;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.details.DetailsActivity;
import uk.brinerix.template.mvp.mystuff.MyStuffActivity;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.mvp.search.AdvancedSearchFragment;
import uk.brinerix.template.mvp.viewall.ViewAllActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.videoFeatures.downloads.DownloadsActivity;
import uk.brinerix.template.videoFeatures.downloads.DownloadsCollectionViewType;
import uk.brinerix.template.videoFeatures.downloads.DownloadsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads through a video features view: the player SDK stand-in's offline catalogue downloads
 * a stand-in video while the item shows its progress, the Room store keeps it, and deleting it
 * removes it; the Wi-Fi-only setting keeps downloads off mobile data. The downloads screen lists
 * the stored downloads by series and season, deletes the ones selected and opens the menu's search.
 * An asset's details download, pause, resume and delete it from its download button.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsStoreTest {

    /**
     * One server per test, started in setUp and stopped in tearDown; the offline playback test
     * also stops it itself to cut the app off from the network.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so the base URL is known only after start and
        // is passed on from here.
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        // System properties are JVM-wide and outlive the test, so tearDown clears this one first.
        System.setProperty("brightcove.edge.url", backend.getBaseUrl());
    }

    @After
    public void tearDown() throws InterruptedException {
        System.clearProperty("brightcove.edge.url");
        // The presenter is a singleton that outlives the activity, so the texts loaded during this
        // test are dropped here and don't carry into the next one.
        BasePresenter.getInstance().setAppStrings(null);
        // The store stays open for the whole run: the next test starts with none stored
        Thread clear = new Thread(() -> AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        // Room rejects clearAllTables on the main thread, and under Robolectric the main thread is
        // the test's thread, so the clear runs on its own thread and join blocks until the tables
        // are empty.
        clear.start();
        clear.join();
        // Stopped only after the clear, so nothing in the teardown still depends on the server.
        backend.stop();
        // Answers still on their way land here, while the test's app is up, not in the next test
        for (int i = 0; i < 10; i++) {
            // Ten rounds of a 50 ms real sleep followed by a looper drain give about half a second
            // for late replies to post their callbacks and run them.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Waits up to 20 s of real time. Each round moves the main looper's fake clock forward by 100
     * ms, so delayed tasks such as progress updates run, then sleeps 20 ms so background threads
     * can progress. The final assertTrue checks the condition once more, so a condition that turns
     * true in the last round still passes; otherwise the test fails here.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void setNetwork(Context context, int type) {
        // Makes the shadow report a connected, available network of the given type with subtype 0;
        // the download code reads this to decide whether downloads may run.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Every movie and episode shares this fixed account data. Only the name, the ids and the
     * container list vary, and the container list is null for a movie.
     */
    private static VideoData video(String name, String assetId, String videoId, List<AssetContainer> containers) {
        return VideoData.Companion.createVideoData(null, name, assetId, videoId, null, null,
                new BrightcoveAccountData("6000000001", "standin-policy"), null, null, null, null, 0, null, true,
                null, null, null, null, null, containers);
    }

    private static VideoParams movie() {
        return new VideoParams(video("The Long Harbour", "101", "1011", null));
    }

    /** An episode of Lighthouse Keepers: its series and season are its first two containers. */
    private static VideoParams episode(String name, String assetId, String seasonName, String seasonId) {
        // The video id is the asset id with "1" appended, so "3001" gives "30011". Every episode
        // gets the same series container (asset 201) and a season container with the given name
        // and id. The downloads-screen test relies on these containers to list episodes under
        // their series and season.
        return new VideoParams(video(name, assetId, assetId + "1", Arrays.asList(
                new AssetContainer(new VideoParams(video("Lighthouse Keepers", "201", null, null))),
                new AssetContainer(new VideoParams(video(seasonName, seasonId, null, null))))));
    }

    /** Downloads the items and waits until the store holds them. */
    private static void download(VideoParams... items) throws InterruptedException {
        // A fresh activity on Wi-Fi with download features enabled; its store and catalogue are
        // the same ones the later screens read.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        setNetwork(activity, ConnectivityManager.TYPE_WIFI);
        activity.setupDownloadView(DownloadSettings.Companion.getEnabledVideoFeaturesAdapterDownloadSettings());
        for (VideoParams item : items) activity.downloadVideo(item);
        // Waits only until the store holds one entry per item, for example 3 in the
        // downloads-screen test, not until the downloads finish; callers that need finished files
        // wait for that themselves.
        waitFor(() -> {
            try {
                return stored(activity).size() == items.length;
            } catch (InterruptedException e) {
                // BooleanSupplier can't throw checked exceptions, so an interruption counts as not
                // yet and the loop keeps polling.
                return false;
            }
        });
    }

    private static DownloadsActivity open(Intent intent) {
        return Robolectric.buildActivity(DownloadsActivity.class, intent).setup().get();
    }

    private static DownloadsFragment fragment(DownloadsActivity activity) {
        // The downloads screen hosts its list fragment in the R.id.fragment container; the cast
        // fails if another fragment sits there.
        return (DownloadsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** The names the downloads list shows, once it shows as many. */
    private static List<String> shownNames(DownloadsActivity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.downloads_rv);
        // Waits for the exact child count, so a list that is still filling in isn't read early.
        // The names come in child order, which is why callers compare them as sets when the order
        // isn't fixed.
        waitFor(() -> fragment(activity).isDataLoaded() && list.getChildCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.download_title_tv)).getText().toString());
        }
        return names;
    }

    private static View item(DownloadsActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.downloads_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // getText returns a CharSequence, so contentEquals compares the characters whatever
            // text type the view holds. Only children that are currently laid out are searched.
            if (name.contentEquals(((TextView) child.findViewById(R.id.download_title_tv)).getText())) return child;
        }
        // An AssertionError makes a missing item fail the test like any other assertion.
        throw new AssertionError("No item " + name);
    }

    private static List<VideoData> stored(BaseActivity activity) throws InterruptedException {
        List<List<VideoData>> result = new ArrayList<>();
        // The fetch answers through a callback whose type returns a value, so the lambda collects
        // the list and returns null.
        activity.fetchAllVideoDataFromLocalStorage(list -> {
            result.add(list);
            return null;
        });
        waitFor(() -> !result.isEmpty());
        // Only the first list delivered is returned; any later delivery is ignored.
        return result.get(0);
    }

    @Test
    public void downloadShowsProgressIsStoredAndDeleteRemovesIt() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        setNetwork(activity, ConnectivityManager.TYPE_WIFI);
        activity.setupDownloadView(DownloadSettings.Companion.getEnabledVideoFeaturesAdapterDownloadSettings());
        VideoParams item = movie();

        activity.downloadVideo(item);
        // Progress must be seen above 0 while the download runs, before the wait for the finish,
        // so a download that jumps straight to finished doesn't pass this step.
        waitFor(() -> item.isDownloading() && item.getDownloadProgress() > 0);
        waitFor(item::isDownloadFinished);
        // Once licensed the download is no longer pending in the store
        waitFor(() -> {
            try {
                List<VideoData> list = stored(activity);
                return list.size() == 1 && list.get(0).getLicenseTimestamp() != null;
            } catch (InterruptedException e) {
                return false;
            }
        });

        // A new screen (the store and the catalogue are the device's) finds it downloaded
        BaseActivity again = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // This second activity has downloads disabled in its settings but still reads the same
        // store.
        again.setupDownloadView(DownloadSettings.Companion.getDisableDownloadsFeaturesSettings());
        List<VideoData> list = stored(again);
        assertEquals(1, list.size());
        // The asset id given as the string "101" is read back as the long 101.
        assertEquals(101L, list.get(0).getAssetId());
        VideoParams storedItem = new VideoParams(list.get(0));
        // The rebuilt item is checked as finished only after the handler looks up its status,
        // which the wait below waits for.
        again.getDownloadHandler().fetchDownloadStatus(storedItem);
        waitFor(storedItem::isDownloadFinished);

        // Deleting through the second activity must empty the store that the first activity wrote.
        again.deleteVideoDownload(storedItem);
        waitFor(() -> {
            try {
                return stored(again).isEmpty();
            } catch (InterruptedException e) {
                return false;
            }
        });
    }

    /** The details of the asset, from the program's start, with their icon buttons laid out. */
    private static RecyclerView detailsButtons(int assetId) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The details screen is opened only after the presenter holds its ordered options from the
        // main screen's start.
        waitFor(() -> !BasePresenter.getInstance().getAllOptionsOrdered().isEmpty());
        setNetwork(main, ConnectivityManager.TYPE_WIFI);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(main, DetailsActivity.class).putExtra(DetailsActivity.ARG_ASSET_ID, assetId)).setup().get();
        waitFor(() -> details.findViewById(R.id.fab_buttons_recycler_view) != null
                && ((RecyclerView) details.findViewById(R.id.fab_buttons_recycler_view)).getAdapter() != null);
        RecyclerView buttons = details.findViewById(R.id.fab_buttons_recycler_view);
        // A RecyclerView creates its children only on layout, so it is measured and laid out by
        // hand at exactly 1080 by 200. Callers then treat child index as adapter position, which
        // holds while the row shows from its first button.
        buttons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        buttons.layout(0, 0, 1080, 200);
        return buttons;
    }

    private static int downloadPosition(RecyclerView buttons) {
        List<AssetLayout.IconButton> list = ((FabButtonsAdapter) buttons.getAdapter()).getPlaylistContent();
        for (int i = 0; i < list.size(); i++) {
            // Returns the index of the first button whose action is "download".
            if (list.get(i).getAction().equals("download")) return i;
        }
        throw new AssertionError("No download button");
    }

    @Test
    public void detailsDownloadButtonDownloadsPausesResumesAndDeletes() throws Exception {
        DetailsTest.login("alice@example.com", "alice-pass-1");
        RecyclerView buttons = detailsButtons(101);
        int position = downloadPosition(buttons);
        AssetLayout.IconButton button = ((FabButtonsAdapter) buttons.getAdapter()).getPlaylistContent().get(position);
        View view = buttons.getChildAt(position);
        View progress = view.findViewById(R.id.progress_container_rl);
        TextView percent = view.findViewById(R.id.progress_tv);
        BaseActivity details = (BaseActivity) buttons.getContext();

        // First click starts the download.
        view.performClick();
        // The regex accepts "7%" or "45%" but not "0%" or "05%", so the button has to show real
        // progress, not just its initial state.
        waitFor(() -> button.isDownloading() && progress.getVisibility() == View.VISIBLE && percent.getText().toString().matches("[1-9]\\d*%"));
        waitFor(() -> {
            try {
                List<VideoData> list = stored(details);
                // Besides the asset id, the stored entry has to keep the video's account data.
                return list.size() == 1 && list.get(0).getAssetId() == 101L && list.get(0).getAccountData() != null;
            } catch (InterruptedException e) {
                return false;
            }
        });
        // A second click pauses the download, and the progress container is hidden again.
        view.performClick();
        waitFor(() -> button.isDownloadPaused() && progress.getVisibility() == View.GONE);
        // A third click resumes the download, and the wait runs until it finishes.
        view.performClick();
        waitFor(button::isDownloadFinished);

        // Opened again, the details find it downloaded; deleting it empties the store
        RecyclerView again = detailsButtons(101);
        // The same asset gives the same button list, so the position found on the first screen
        // still points at the download button.
        AssetLayout.IconButton shown = ((FabButtonsAdapter) again.getAdapter()).getPlaylistContent().get(position);
        waitFor(shown::isDownloadFinished);
        // A click on a finished download deletes it; the store is read through the first details
        // activity because both screens share it.
        again.getChildAt(position).performClick();
        waitFor(() -> {
            try {
                return !shown.isDownloadFinished() && stored(details).isEmpty();
            } catch (InterruptedException e) {
                return false;
            }
        });
    }

    @Test
    public void anEpisodesRowDownloadsItInItsSeriesAndSeason() throws Exception {
        DetailsTest.login("alice@example.com", "alice-pass-1");
        // The episode rows of asset 202's details, from the shared details test helper.
        RecyclerView episodes = DetailsTest.templateAEpisodes(202);
        setNetwork(episodes.getContext(), ConnectivityManager.TYPE_WIFI);
        View status = episodes.getChildAt(0).findViewById(R.id.download_status_layout);
        assertEquals(View.VISIBLE, status.getVisibility());

        status.performClick();
        BaseActivity details = (BaseActivity) episodes.getContext();
        waitFor(() -> {
            try {
                List<VideoData> list = stored(details);
                // 3008 is the first row's episode. Its first container holds asset 202, the asset
                // whose details were opened, so the download keeps its parent.
                return list.size() == 1 && list.get(0).getAssetId() == 3008L
                        && list.get(0).getAssetContainerList().get(0).getAssetObject().getVideoParams().getVideoData().getAssetId() == 202L;
            } catch (InterruptedException e) {
                return false;
            }
        });
        Contents episode = ((EpisodesDetailsAdapterA) episodes.getAdapter()).getPlaylistContent().get(0);
        // The row's own content object also has to report the download in progress, not just the
        // store.
        waitFor(episode::isDownloadInProgress);
    }

    @Test
    public void wifiOnlyDownloadsDoNotStartOnMobileData() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Mobile data is active before the settings are applied.
        setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        activity.setupDownloadView(DownloadSettings.Companion.getEnabledVideoFeaturesAdapterDownloadSettings());
        assertTrue(activity.getDownloadSettings().isDownloadWifiOnly());
        // Wi-Fi-only is on and the network is mobile, so downloads are refused before any request
        // is made.
        assertFalse(activity.isNetworkAvailableToDownloads());

        VideoParams item = movie();
        activity.downloadVideo(item);
        // Five seconds of fake time let any queued start run, so the checks below see what would
        // have happened.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(item.isDownloadInProgress());
        assertTrue(stored(activity).isEmpty());
        // The handler still exists even though no download started.
        assertNotNull(activity.getDownloadHandler());
    }

    @Test
    public void downloadsScreenListsTheStoredDownloadsBySeriesAndSeason() throws Exception {
        // A movie and two episodes of one series in different seasons.
        download(new VideoParams(video("Salt and Stone", "102", "1021", null)),
                episode("The Storm", "3001", "Season 1", "2011"), episode("Return", "3005", "Season 2", "2012"));

        // Later, from My Stuff (the store is the device's)
        MyStuffActivity myStuff = Robolectric.buildActivity(MyStuffActivity.class).setup().get();
        // The My Stuff menu's downloads entry starts the downloads screen, and that intent is
        // built into the activity below.
        shadowOf(myStuff).clickMenuItem(R.id.my_stuff_downloads);
        DownloadsActivity downloads = open(shadowOf(myStuff).getNextStartedActivity());
        // Three downloads show as two rows: the movie, and the series that groups both episodes.
        assertEquals(new HashSet<>(Arrays.asList("Salt and Stone", "Lighthouse Keepers")), new HashSet<>(shownNames(downloads, 2)));

        // The series lists its seasons, a season its episodes
        item(downloads, "Lighthouse Keepers").performClick();
        Intent seasons = shadowOf(downloads).getNextStartedActivity();
        // The series row opens the same activity with the all-seasons view type in its extras.
        assertEquals(DownloadsCollectionViewType.ALL_SEASONS_FROM_SERIES, seasons.getSerializableExtra(DownloadsActivity.COLLECTION_VIEW_TYPE_ARG));
        DownloadsActivity series = open(seasons);
        // The screen's title is the series name.
        assertEquals("Lighthouse Keepers", series.getTitle().toString());
        assertEquals(new HashSet<>(Arrays.asList("Season 1", "Season 2")), new HashSet<>(shownNames(series, 2)));
        item(series, "Season 2").performClick();
        DownloadsActivity season = open(shadowOf(series).getNextStartedActivity());
        // Season 2 holds only the episode "Return", so its list has exactly one row.
        assertEquals(Collections.singletonList("Return"), shownNames(season, 1));
    }

    @Test
    public void multiSelectDeleteRemovesTheSelectedDownloadsAndTheirFiles() throws Exception {
        VideoParams paperCrowns = new VideoParams(video("Paper Crowns", "103", "1031", null));
        download(paperCrowns, new VideoParams(video("Night Shift Diner", "104", "1041", null)));
        // The file check below needs the finished download, not only the stored entry.
        waitFor(paperCrowns::isDownloadFinished);
        DownloadsActivity activity = open(new Intent());
        // The file is named after the video id plus ".video", so Paper Crowns with video id "1031"
        // gives "1031.video" in the app's Downloads folder.
        File videoFile = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "1031.video");
        assertTrue(videoFile.exists());
        assertEquals(2, shownNames(activity, 2).size());

        // A long press selects an item; delete removes the selected ones only
        item(activity, "Paper Crowns").performLongClick();
        // A long press puts the screen into selection with just that one item selected.
        assertEquals(1, fragment(activity).getAllSelectedItems().size());
        shadowOf(activity).clickMenuItem(R.id.delete_items);
        // The list reloads with only the unselected download left.
        assertEquals(Collections.singletonList("Night Shift Diner"), shownNames(activity, 1));
        waitFor(() -> {
            try {
                List<VideoData> list = stored(activity);
                return list.size() == 1 && list.get(0).getAssetId() == 104L;
            } catch (InterruptedException e) {
                return false;
            }
        });
        // Deleting removes the downloaded file as well as the store entry.
        assertFalse(videoFile.exists());
        assertTrue(fragment(activity).getAllSelectedItems().isEmpty());
        // The screen stays open because one download remains.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFinishedDownloadPlaysFromTheDownloadsListWithTheNetworkOff() throws Exception {
        VideoParams paperCrowns = new VideoParams(video("Paper Crowns", "103", "1031", null));
        download(paperCrowns);
        waitFor(paperCrowns::isDownloadFinished);
        // The network goes: no connection, no backend
        backend.stop();
        // A null active network means the device has no connection at all.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        DownloadsActivity activity = open(new Intent());
        shownNames(activity, 1);
        // The item's finished status has to come from the device alone, since the server and the
        // network are both gone.
        waitFor(() -> fragment(activity).getAllPlaylistItems().get(0).isDownloadFinished());
        item(activity, "Paper Crowns").performClick();
        // Clicking a finished item starts the player.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        waitFor(() -> player.getVideoView().isPlaying());
        // The player plays video id 1031, the Paper Crowns download.
        assertEquals(1031L, player.getVideoView().getPlayVideoParams().getVideoData().getVideoId());
    }

    @Test
    public void searchFromTheDownloadsScreenOpensTheMenusSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search menu needs the main screen's options loaded first.
        waitFor(() -> !BasePresenter.getInstance().getAllOptionsOrdered().isEmpty());
        DownloadsActivity.Companion.startActivity(main, true);
        // The intent that main started is built into the downloads activity here.
        DownloadsActivity activity = open(shadowOf(main).getNextStartedActivity());
        shadowOf(activity).clickMenuItem(R.id.search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewAllActivity.class.getName(), search.getComponent().getClassName());
        ViewAllActivity screen = Robolectric.buildActivity(ViewAllActivity.class, search).setup().get();
        // The search opens in the view-all screen, and the wait runs until that screen has added
        // the advanced search fragment.
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AdvancedSearchFragment));
    }
}
