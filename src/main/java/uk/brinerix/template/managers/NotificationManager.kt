/*
 * Shows live event notifications and schedules or cancels alarms that later trigger them.
 * Scheduling puts the asset id, name and description as extras on a broadcast to
 * LiveEventAlarmReceiver, set to fire at the event start. Displaying builds a high-priority
 * notification on one shared channel; tapping it opens the event details, or the main screen on a
 * given menu option. The asset id serves as the notification id and as the request code of both
 * pending intents, so a repeat call for the same asset replaces the earlier alarm or notification.
 * The channel is registered on first use of the object, before any method runs.
 */
package uk.brinerix.template.managers

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import uk.brinerix.template.App
import uk.brinerix.template.MainActivity
import uk.brinerix.template.R
import uk.brinerix.template.models.custom.NotificationResponse
import uk.brinerix.template.models.dto.AssetResponse
import uk.brinerix.template.mvp.liveEvents.LiveEventAlarmReceiver
import uk.brinerix.template.mvp.liveEvents.LiveEventDetailsActivity

object NotificationManager {
    const val NOTIFICATION_ID_KEY = "NOTIFICATION_ID_KEY"
    const val NOTIFICATION_ASSET_NAME_KEY = "NOTIFICATION_ASSET_NAME_KEY"
    const val NOTIFICATION_ASSET_DESCRIPTION_KEY = "NOTIFICATION_ASSET_DESCRIPTION_KEY"
    /** The menu option a reminder's notification opens (a TV guide programme's: the guide). */
    const val NOTIFICATION_MENU_OPTION_KEY = "NOTIFICATION_MENU_OPTION_KEY"
    private val NOTIFICATION_KEY = "NOTIFICATION_KEY"
    /**
     * Used both for the channel registered below and for every builder, so on API 26+ each
     * notification is posted into that channel.
     */
    private val CHANNEL_ID = "com.example.notifications"

    /**
     * Base builder for displayed notifications: the expanded style shows the full body, the
     * priority applies before API 26 (the channel's importance governs 26+), and the notification
     * is dismissed when tapped.
     */
    private fun generateNotification(
        title: String,
        body: String
    ): NotificationCompat.Builder {
        val context = App.getInstance().applicationContext
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notification_icon)
            .setContentTitle(title)
            .setContentText(body)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
    }

    /**
     * Creates a notification in the device notification bar
     *
     * @param[asset] provides the id, title and body of the notification
     * @return the notification id
     */
    fun displayLiveEventNotificationFromAsset(asset: AssetResponse.Data): Int {
        val id = asset.asset.id
        val title = asset.asset.name
        val body = asset.asset.notificationsDescription
        return displayLiveEventNotification(id, title, body)
    }

    @JvmOverloads
    fun displayLiveEventNotification(
        notificationId: Int,
        title: String,
        body: String,
        menuOptionId: Int? = null
    ): Int {
        val context = App.getInstance().applicationContext

        val intent = Intent(context, LiveEventDetailsActivity::class.java)
        // Starting an activity from the application context requires NEW_TASK; CLEAR_TASK drops
        // any existing task so the opened screen starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("ARG_ASSET_ID", notificationId)
        intent.putExtra("ARG_ASSET_NAME", title)
        intent.putExtra(MainActivity.ARG_NOTIFICATION_ACTION, NotificationResponse.NotificationAction.SHOW_ASSET.value)
        intent.putExtra("ARG_ASSET_TYPE", NotificationResponse.NotificationAssetType.EVENT.value)
        intent.putExtra("timestamp", System.currentTimeMillis())
        if (menuOptionId != null) {
            // A TV guide programme's reminder opens the main screen on the guide's menu option
            intent.setClass(context, MainActivity::class.java)
            intent.putExtra(MainActivity.ARG_MENU_TO_OPEN, menuOptionId.toString())
            intent.putExtra(MainActivity.ARG_NOTIFICATION_TIMESTAMP, System.currentTimeMillis())
        }

        // The request code is the notification id, and FLAG_UPDATE_CURRENT swaps in the new extras
        // when a pending intent with that code already exists, so a repeat for the same asset
        // reuses it with fresh data.
        val resultPendingIntent = PendingIntent.getActivity(context, notificationId,
            intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notificationManager = NotificationManagerCompat.from(App.getInstance().applicationContext)
        val notificationBuilder = generateNotification(title, body)

        notificationBuilder.setContentIntent(resultPendingIntent)
        // Posting under an id that is already showing replaces that notification rather than
        // adding another.
        notificationManager.notify(notificationId, notificationBuilder.build())

        return notificationId
    }

    /**
     * Creating a channel whose id already exists only updates its name and description, so calling
     * this again does not add a second channel.
     */
    fun createNotificationChannelIfNeeded() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = App.getInstance().getString(R.string.live_event_notifications_channel_name)
            val description = App.getInstance().getString(R.string.live_event_notifications_channel_description)
            val importance = android.app.NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            // Register the channel with the system.
            val notificationManager = App.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Runs once, on first access to the object, so the channel exists before any notification is
     * posted through these methods.
     */
    init {
        // Create the NotificationChannel
        createNotificationChannelIfNeeded()
    }

    fun scheduleNotificationFromLiveEvent(asset: AssetResponse.Data): Int {
        val id = asset.asset.id
        val name = asset.asset.name
        val description = asset.asset.notificationsDescription
        val startTime = asset.asset.eventStart * 1000 // value is in seconds
        return scheduleNotificationFromLiveEvent(id, name, description, startTime)
    }

    @JvmOverloads
    fun scheduleNotificationFromLiveEvent(assetId: Int, assetName: String, assetShortDescription: String, startTimeInMills: Long,
                                          menuOptionId: Int? = null): Int {
        val context = App.getInstance().applicationContext
        val intent = Intent(context, LiveEventAlarmReceiver::class.java)
        intent.putExtra(NOTIFICATION_ID_KEY, assetId)
        intent.putExtra(NOTIFICATION_ASSET_NAME_KEY, assetName)
        intent.putExtra(NOTIFICATION_ASSET_DESCRIPTION_KEY, assetShortDescription)
        // The key is present only when a menu option is given and absent for plain live events.
        menuOptionId?.let { intent.putExtra(NOTIFICATION_MENU_OPTION_KEY, it) }

        // The asset id as request code gives each event its own alarm (as its notification has).
        val pendingIntent = PendingIntent.getBroadcast(App.getInstance().applicationContext, assetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Converts the wall-clock start to the elapsed-realtime clock the alarm uses. A start 10
        // minutes ahead gives elapsedRealtime() + 600000 ms, and a start already past gives a time
        // behind now, which AlarmManager delivers at once.
        val elapsedRealtime = SystemClock.elapsedRealtime() + (startTimeInMills - System.currentTimeMillis())
        val systemService = App.getInstance().getSystemService(Context.ALARM_SERVICE)
        (systemService as? AlarmManager)?.let {
            // From API 23 the exact, idle-allowed call lets the alarm fire during Doze. Older
            // versions use set, which the system may batch on API 19 to 22.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                it.setExactAndAllowWhileIdle(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    elapsedRealtime,
                    pendingIntent
                )
            } else {
                it.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, pendingIntent)
            }
        }

        return assetId
    }

    fun removeNotificationFromLiveEvent(asset: AssetResponse.Data) {
        val id = asset.asset.id
        val name = asset.asset.name
        val description = asset.asset.notificationsDescription
        removeNotificationFromLiveEvent(id, name, description)
    }

    /**
     * Cancels only the pending alarm; a notification already on screen for this asset stays.
     */
    fun removeNotificationFromLiveEvent(assetId: Int, assetName: String, assetShortDescription: String) {
        val systemService = App.getInstance().getSystemService(Context.ALARM_SERVICE)
        (systemService as? AlarmManager)?.let {
            val context = App.getInstance().applicationContext
            val intent = Intent(context, LiveEventAlarmReceiver::class.java)
            intent.putExtra(NOTIFICATION_ID_KEY, assetId)
            intent.putExtra(NOTIFICATION_ASSET_NAME_KEY, assetName)
            intent.putExtra(NOTIFICATION_ASSET_DESCRIPTION_KEY, assetShortDescription)

            // Cancel matches the scheduled alarm by request code (the asset id) and intent target.
            // Extras are not compared, so their values here do not affect the match.
            val pendingIntent = PendingIntent.getBroadcast(App.getInstance().applicationContext, assetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            it.cancel(pendingIntent)
        }

    }
}
