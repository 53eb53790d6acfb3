/*
 * Turns each valid push message into one system notification, and saves each refreshed push token
 * to shared preferences. onMessageReceived makes sure the notification channel exists on Android
 * 8.0 and later, then parses the message into a NotificationResponse. It picks a target activity
 * and its extras from that response and wraps the intent in a one-shot PendingIntent. For play
 * messages it first fetches the player layout synchronously through CmsRepositoryImpl. The
 * notificationManager field is written at the top of onMessageReceived and read by setupChannels,
 * so that order must hold.
 */
package uk.brinerix.template.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.parceler.Parcels;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.custom.NotificationResponse;
import uk.brinerix.template.models.custom.PlayerContent;
import uk.brinerix.template.models.dto.Layout;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.details.DetailsActivity;
import uk.brinerix.template.mvp.liveEvents.LiveEventDetailsActivity;
import uk.brinerix.template.mvp.player.PlayerActivity;
import uk.brinerix.template.mvp.viewall.ViewAllActivity;
import uk.brinerix.template.repositories.CmsRepositoryImpl;
import uk.brinerix.template.utils.SharedPreferencesUtils;

/**
 * Receives Firebase Cloud Messaging messages and stores refreshed tokens. Each message of a known
 * kind becomes one system notification, and tapping it opens the screen that the message's fields
 * select.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * The builder and setupChannels both use this id. They must match, or on Android 8.0 and later
     * the notification targets a channel that was never created.
     */
    String CHANNEL_ID = "com.freightwaves";

    /**
     * Assigned in onMessageReceived before setupChannels runs, since setupChannels only registers
     * the channel when this is non-null.
     */
    NotificationManager notificationManager;

    /**
     * Each refresh overwrites the stored token, so preferences hold only the latest one.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SharedPreferencesUtils.setFirebaseToken(token);
    }

    /**
     * The layout of the player the asset plays in, as its details give it, or null when they can't
     * be had. Messages are handled off the main thread.
     */
    private static Layout playerLayoutOf(String assetId, String playlistId) {
        // blockingGet waits on the calling thread for the request and rethrows a failed request as
        // a RuntimeException, which is turned into null here. A details response with no layout
        // also yields null.
        try {
            // Passing null as the season makes fetchAssetDetails fail to parse it, so the request
            // goes without a season. The playlist id travels as the ref argument.
            return new CmsRepositoryImpl().fetchAssetDetails(BasePresenter.getInstance().getAppLanguage(), "android",
                    ApiUtils.deviceLayout, assetId, null, null, playlistId).blockingGet().getPlayerLayout();
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Must run before setupChannels, which reads this field.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. Creating one with an existing id again is allowed, so
        // doing this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();
        }

        Random r = new Random();

        // Yields 0 to 59999 and serves as both the PendingIntent request code and the notification
        // id. Two messages that draw the same number share one id.
        int notificationId = r.nextInt(60000);

        NotificationResponse notification = NotificationResponse.Companion.createNotificationResponse(remoteMessage);

        String action = notification.getAction();
        String assetType = notification.getAssetTypeOrDefault();
        String assetId = notification.getAssetId();
        String streamId = notification.getStreamId();
        String menuId = notification.getMenuId();
        String optionId = notification.getOptionId();
        String playlistId = notification.getPlaylistId();
        String assetSeriesId = notification.getSeriesId();
        String assetSeasonId = notification.getSeasonId();
        boolean assetIsLiveChannel = notification.isLive();

        String assetName = "asset name***";

        Log.d(TAG, "assetId: " + assetId);

        // A notification payload wins over the data map. Data-only messages read their text from
        // the "title" and "message" keys.
        String title = remoteMessage.getNotification() != null
                ? remoteMessage.getNotification().getTitle()
                : remoteMessage.getData().get("title");

        String body = remoteMessage.getNotification() != null
                ? remoteMessage.getNotification().getBody()
                : remoteMessage.getData().get("message");

        // Stays an empty Intent when the message is invalid. The PendingIntent is still built
        // below, but nothing is posted.
        Intent intent = new Intent();

        if (notification.isValidNotification()) {

            // These checks are separate ifs, each reassigning intent. If a message passes more
            // than one, the last matching block decides the screen.
            if (notification.isValidPlayAssetNotification()) {
                List<PlayerContent> videos = new ArrayList<>();
                // We need at least one item to start player
                videos.add(new PlayerContent(assetId, "not empty", assetName, playlistId, assetIsLiveChannel, false, false, null));
                intent = PlayerActivity.createIntent(this);
                // Runs a network request on this thread before the notification is shown. A null
                // layout is handed on as is.
                PlayerActivity.putPlayerLayout(intent, playerLayoutOf(assetId, playlistId));
                // The list is wrapped by Parceler so it can travel as an intent extra.
                intent.putExtra("ARG_VIDEOS", Parcels.wrap(videos));
                intent.putExtra(MainActivity.ARG_NOTIFICATION_ACTION, action);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            if (notification.isValidShowAssetNotification()) {
                // Event messages open the live event details screen, and other asset messages open
                // the general details screen.
                Class cls = notification.isValidShowEventNotification()
                        ? LiveEventDetailsActivity.class
                        : DetailsActivity.class;

                // Integer.valueOf throws NumberFormatException unless assetId is a decimal
                // integer, so the details screens get a numeric id.
                intent = new Intent(getApplicationContext(), cls);
                // Pass id of asset
                intent.putExtra("ARG_ASSET_ID", Integer.valueOf(assetId));
                // Asset type
                intent.putExtra("ARG_ASSET_TYPE", assetType);
                // Passing asset name
                intent.putExtra("ARG_ASSET_NAME", assetName);
                intent.putExtra("ARG_PLAYLIST_ID", playlistId);
                intent.putExtra("ARG_ASSET_SERIES_ID", assetSeriesId);
                intent.putExtra("ARG_ASSET_SEASON_ID", assetSeasonId);
                intent.putExtra(MainActivity.ARG_NOTIFICATION_ACTION, action);
            }

            if (notification.isValidOpenPlaylistNotification()) {
                intent = new Intent(getApplicationContext(), ViewAllActivity.class);
                intent.putExtra("ARG_PLAYLIST_ID", playlistId);
                // The playlist screen gets an empty title here, since the message carries none.
                intent.putExtra("ARG_PLAYLIST_TITLE", "");
                intent.putExtra(MainActivity.ARG_NOTIFICATION_ACTION, action);
            }

            if (notification.isValidOpenMenuOptionNotification()) {
                // Only the menu id is passed; the option id read above is not put on this intent.
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra(MainActivity.ARG_MENU_TO_OPEN, menuId);
                intent.putExtra(MainActivity.ARG_NOTIFICATION_ACTION, action);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Added after all branches, so it lands on whichever intent the last matching block
            // built.
            intent.putExtra(MainActivity.ARG_NOTIFICATION_TIMESTAMP, System.currentTimeMillis());
        }

        // With FLAG_ONE_SHOT the pending intent can be sent only once. The notification id as the
        // request code gives each notification its own pending intent and extras.
        PendingIntent pIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        // On Android 8.0 and later the channel's settings govern sound, so this setting matters
        // only on older versions.
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // With setAutoCancel the notification is dismissed when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notification_icon)
                .setColor(ResourcesCompat.getColor(getResources(), R.color.mainColor, null))
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setSound(notificationSoundUri);

        // Fetched again, independently of the field. A null manager simply skips posting.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A message of no known kind (a missing or unknown action) posts nothing.
        if (manager != null && notification.isValidNotification()) manager.notify(notificationId, builder.build());
    }

    /**
     * Registers the channel with default importance, lights in the app's main color and vibration.
     * The name and description come from string resources.
     */
    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.notifications_channel_name);
        String adminChannelDescription = getString(R.string.notifications_channel_description);

        NotificationChannel adminChannel;
        adminChannel = new NotificationChannel(CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        adminChannel.setDescription(adminChannelDescription);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(ResourcesCompat.getColor(getResources(), R.color.mainColor, null));
        adminChannel.enableVibration(true);

        if (notificationManager != null) {
            notificationManager.createNotificationChannel(adminChannel);
        }
    }
}
