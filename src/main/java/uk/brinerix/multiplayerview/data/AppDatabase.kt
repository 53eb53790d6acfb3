/*
 * Room database holding one table of VideoData rows, with Converters turning object fields into
 * columns. getInstance builds it once per process, and every caller then reaches the table through
 * videoDataDao.
 */
package uk.brinerix.multiplayerview.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import uk.brinerix.multiplayerview.data.dao.VideoDataDao
import uk.brinerix.multiplayerview.data.models.VideoData

/**
 * The library's local store: the video data of the downloads. Its Room implementation is
 * [AppDatabase_Impl].
 */
@Database(entities = [VideoData::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun videoDataDao(): VideoDataDao

    companion object {
        private const val DATABASE_NAME = "multiplayerview_database"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Checked again inside the lock so two racing threads build only one database; the
         * application context keeps the singleton from holding an Activity.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                    .build().also { instance = it }
            }
    }
}
