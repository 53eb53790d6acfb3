package uk.brinerix.template.repositories.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import uk.brinerix.template.models.custom.LiveEventReminder;
import uk.brinerix.template.repositories.local.dao.LiveEventReminderDao;

/**
 * The app's local store of live-event reminders. Its Room implementation is RemindersDatabase_Impl.
 * The presenters read it synchronously (LiveEventDetailsPresenter.addLiveReminder returns the new
 * row id), so queries on the main thread are allowed.
 */
@Database(entities = {LiveEventReminder.class}, version = 1, exportSchema = false)
public abstract class RemindersDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "live_event_reminders_database";

    private static RemindersDatabase instance;
    private static Context instanceContext;

    public abstract LiveEventReminderDao liveEventReminderDao();

    public static synchronized RemindersDatabase getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instanceContext != applicationContext) {
            instance = Room.databaseBuilder(applicationContext, RemindersDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
            instanceContext = applicationContext;
        }
        return instance;
    }
}
