package uk.brinerix.template.models.custom

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reminder set for a live event: the event's asset id and its start, when the alarm fires.
 */
@Entity(tableName = "live_event_reminders")
data class LiveEventReminder(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int,
    @ColumnInfo(name = "start_time_in_mills")
    var startTimeInMills: Long
)
