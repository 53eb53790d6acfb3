package uk.brinerix.template.repositories.local;

import io.reactivex.Single;

import uk.brinerix.template.App;
import uk.brinerix.template.models.custom.LiveEventReminder;
import uk.brinerix.template.repositories.local.dao.LiveEventReminderDao;

/**
 * The live-event reminders kept on the device (one per event, keyed by the asset id); the alarms
 * that fire them are NotificationManager's.
 */
public class LiveEventNotificationRepository {

    private LiveEventReminderDao dao() {
        return RemindersDatabase.getInstance(App.getInstance().getApplicationContext()).liveEventReminderDao();
    }

    /**
     * Stores the reminder in place of the event's earlier one; returns its row id.
     */
    public long addReminder(LiveEventReminder reminder) {
        return dao().insert(reminder);
    }

    public void updateLiveReminder(int id, long startTimeInMills) {
        dao().updateStartTime(id, startTimeInMills);
    }

    /**
     * Forgets the reminders of events that started before the given time.
     */
    public void removePastReminders(long currentTimeInMills) {
        dao().deleteOlderThan(currentTimeInMills);
    }

    public void removeReminder(int assetId) {
        dao().delete(assetId);
    }

    /**
     * The event's reminder; emits EmptyResultSetException when none is stored.
     */
    public Single<LiveEventReminder> searchReminder(int assetId) {
        return dao().findById(assetId);
    }
}
