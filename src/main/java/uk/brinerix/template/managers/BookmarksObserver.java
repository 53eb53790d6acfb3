package uk.brinerix.template.managers;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.concurrent.TimeUnit;

import uk.brinerix.multiplayerview.MultiPlayerView;
import uk.brinerix.template.models.dto.Bookmark;
import uk.brinerix.template.mvp.player.PlayerPresenter;

/**
 * Saves the bookmark of the asset a screen plays when the screen pauses (the user leaves it).
 * While the screen is resumed it notes the player's position each second, so the position is
 * still known when the player was released before the pause.
 */
public class BookmarksObserver implements LifecycleObserver {

    private static final long POSITION_INTERVAL = 1000;

    private final Lifecycle lifecycle;
    private final PlayerPresenter presenter;
    private final boolean isLiveMode;
    private final boolean isOfflineMode;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int assetId = -1;
    private MultiPlayerView playerView;
    private long lastPosition;

    private final Runnable notePosition = new Runnable() {
        @Override
        public void run() {
            notePlayerPosition();
            handler.postDelayed(this, POSITION_INTERVAL);
        }
    };

    /**
     * @param isLiveMode live streams keep no bookmark
     * @param isOfflineMode the asset plays from the device
     */
    public BookmarksObserver(Lifecycle lifecycle, PlayerPresenter presenter, boolean isLiveMode, boolean isOfflineMode) {
        this.lifecycle = lifecycle;
        this.presenter = presenter;
        this.isLiveMode = isLiveMode;
        this.isOfflineMode = isOfflineMode;
    }

    /**
     * Another asset plays: the one playing so far keeps its bookmark first.
     */
    public void changeAssetId(int assetId, MultiPlayerView playerView) {
        if (assetId != this.assetId) {
            saveBookmark();
            lastPosition = 0;
        }
        this.assetId = assetId;
        this.playerView = playerView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        handler.removeCallbacks(notePosition);
        handler.post(notePosition);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        handler.removeCallbacks(notePosition);
        notePlayerPosition();
        saveBookmark();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        handler.removeCallbacks(notePosition);
        lifecycle.removeObserver(this);
        playerView = null;
    }

    private void notePlayerPosition() {
        if (playerView != null && playerView.shouldUpdatePlayerProgress() && !playerView.isAdRunning()) {
            lastPosition = playerView.getPlaybackPosition();
        }
    }

    private void saveBookmark() {
        if (isLiveMode || assetId < 0 || lastPosition <= 0) {
            return;
        }
        long seconds = TimeUnit.MILLISECONDS.toSeconds(lastPosition);
        if (isOfflineMode) {
            // Played from the device: the bookmark stays on the device.
            presenter.updateBookmark(new Bookmark(seconds, "1", assetId, presenter.getSelectedProfileId(), false));
        } else {
            presenter.saveBookmark(assetId, seconds);
        }
    }
}
