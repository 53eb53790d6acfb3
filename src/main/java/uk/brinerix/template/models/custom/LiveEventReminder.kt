package uk.brinerix.template.models.custom

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A reminder: of a live event (its asset id) or of a TV guide programme (its reminder id), with
 * its start, when a live event's alarm fires.
 */
@Entity(tableName = "live_event_reminders")
data class LiveEventReminder(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Long,
    @ColumnInfo(name = "start_time_in_mills")
    var startTimeInMills: Long
)
