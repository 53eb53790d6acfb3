package uk.brinerix.template.repositories.local;

import io.reactivex.Single;

import java.util.List;

import uk.brinerix.template.App;
import uk.brinerix.template.models.custom.LiveEventReminder;
import uk.brinerix.template.repositories.local.dao.LiveEventReminderDao;

/**
 * The reminders kept on the device: of live events (one per event, keyed by the asset id; the
 * alarms that fire them are NotificationManager's) and of the TV guide's programmes (by reminder id).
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

    public void updateLiveReminder(long id, long startTimeInMills) {
        dao().updateStartTime(id, startTimeInMills);
    }

    /**
     * Forgets the reminders of events that started before the given time.
     */
    public void removePastReminders(long currentTimeInMills) {
        dao().deleteOlderThan(currentTimeInMills);
    }

    public void removeReminder(long id) {
        dao().delete(id);
    }

    /**
     * The ids of the stored reminders.
     */
    public List<Long> getReminderIds() {
        return dao().findAllIds();
    }

    /**
     * The event's reminder; emits EmptyResultSetException when none is stored.
     */
    public Single<LiveEventReminder> searchReminder(int assetId) {
        return dao().findById(assetId);
    }
}
