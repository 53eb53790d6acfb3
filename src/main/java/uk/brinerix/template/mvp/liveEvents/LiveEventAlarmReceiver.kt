package uk.brinerix.template.mvp.liveEvents

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import uk.brinerix.template.managers.NotificationManager

/**
 * Fired by the reminder alarm that NotificationManager schedules at a live event's start: posts
 * the notification that opens the event's details (a TV guide programme's: the guide).
 */
class LiveEventAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        NotificationManager.displayLiveEventNotification(
                intent.getIntExtra(NotificationManager.NOTIFICATION_ID_KEY, 0),
                intent.getStringExtra(NotificationManager.NOTIFICATION_ASSET_NAME_KEY) ?: "",
                intent.getStringExtra(NotificationManager.NOTIFICATION_ASSET_DESCRIPTION_KEY) ?: "",
                if (intent.hasExtra(NotificationManager.NOTIFICATION_MENU_OPTION_KEY))
                    intent.getIntExtra(NotificationManager.NOTIFICATION_MENU_OPTION_KEY, 0) else null)
    }
}
