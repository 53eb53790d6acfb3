package uk.brinerix.template.downloads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import uk.brinerix.multiplayerview.data.models.BrightcoveAccountData;
import uk.brinerix.multiplayerview.data.models.VideoData;
import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams;
import uk.brinerix.multiplayerview.settings.DownloadSettings;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads through a video features view: the player SDK stand-in's offline catalogue downloads
 * a stand-in video while the item shows its progress, the Room store keeps it, and deleting it
 * removes it; the Wi-Fi-only setting keeps downloads off mobile data.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsStoreTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        System.setProperty("brightcove.edge.url", backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty("brightcove.edge.url");
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void setNetwork(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static VideoParams movie() {
        return new VideoParams(VideoData.Companion.createVideoData(null, "The Long Harbour", "101", "1011", null, null,
                new BrightcoveAccountData("6000000001", "standin-policy"), null, null, null, null, 0, null, true,
                null, null, null, null, null, null));
    }

    private static List<VideoData> stored(BaseActivity activity) throws InterruptedException {
        List<List<VideoData>> result = new ArrayList<>();
        activity.fetchAllVideoDataFromLocalStorage(list -> {
            result.add(list);
            return null;
        });
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    @Test
    public void downloadShowsProgressIsStoredAndDeleteRemovesIt() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        setNetwork(activity, ConnectivityManager.TYPE_WIFI);
        activity.setupDownloadView(DownloadSettings.Companion.getEnabledVideoFeaturesAdapterDownloadSettings());
        VideoParams item = movie();

        activity.downloadVideo(item);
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
        again.setupDownloadView(DownloadSettings.Companion.getDisableDownloadsFeaturesSettings());
        List<VideoData> list = stored(again);
        assertEquals(1, list.size());
        assertEquals(101L, list.get(0).getAssetId());
        VideoParams storedItem = new VideoParams(list.get(0));
        again.getDownloadHandler().fetchDownloadStatus(storedItem);
        waitFor(storedItem::isDownloadFinished);

        again.deleteVideoDownload(storedItem);
        waitFor(() -> {
            try {
                return stored(again).isEmpty();
            } catch (InterruptedException e) {
                return false;
            }
        });
    }

    @Test
    public void wifiOnlyDownloadsDoNotStartOnMobileData() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        activity.setupDownloadView(DownloadSettings.Companion.getEnabledVideoFeaturesAdapterDownloadSettings());
        assertTrue(activity.getDownloadSettings().isDownloadWifiOnly());
        assertFalse(activity.isNetworkAvailableToDownloads());

        VideoParams item = movie();
        activity.downloadVideo(item);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(item.isDownloadInProgress());
        assertTrue(stored(activity).isEmpty());
        assertNotNull(activity.getDownloadHandler());
    }
}
