/*
 * Declares the reminder table's Room operations: an upsert that returns the row id, an update, two
 * deletes (one by id and one by start time), and reads of all ids or of a single row. In
 * LiveEventReminderDao_Impl, every method except findById runs on the caller's thread.
 */
package uk.brinerix.template.repositories.local.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Single;

import java.util.List;

import uk.brinerix.template.models.custom.LiveEventReminder;

/**
 * The live-event reminders kept on the device. Its Room implementation is LiveEventReminderDao_Impl.
 */
@Dao
public interface LiveEventReminderDao {

    /**
     * REPLACE removes any row that has the same id first, so one reminder per id remains.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(LiveEventReminder reminder);

    @Query("UPDATE live_event_reminders SET start_time_in_mills = :startTimeInMills WHERE id = :id")
    void updateStartTime(long id, long startTimeInMills);

    @Query("DELETE FROM live_event_reminders WHERE start_time_in_mills < :currentTimeInMills")
    void deleteOlderThan(long currentTimeInMills);

    @Query("DELETE FROM live_event_reminders WHERE id = :id")
    void delete(long id);

    @Query("SELECT id FROM live_event_reminders")
    List<Long> findAllIds();

    /**
     * Emits EmptyResultSetException when the asset has no reminder.
     */
    @Query("SELECT * FROM live_event_reminders WHERE id = :id")
    Single<LiveEventReminder> findById(long id);
}
