/*
 * Shared setup for the guide UI tests. Each test gets a fresh test server, Rx schedulers that run
 * work inline on the calling thread, and a Picasso singleton. All of this is undone afterwards,
 * after the manager is detached. startGuide builds an activity, initialises the manager with the
 * server's URL, fixed labels and the shared reminder list, then inflates the guide and settles it.
 * settle drains the main looper and gives the window a fixed 1280 by 2000 layout, so list rows
 * exist to inspect. HostListener turns the guide's callbacks into strings in hostEvents.
 */
package se.melravel.tvepg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import se.melravel.tvepg.app.AppGlobalSettings;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.model.Content;
import se.melravel.tvepg.model.Genre;
import se.melravel.tvepg.model.ScheduleData;

/**
 * Starts the guide in an activity the way a host does, on the test backend; the host's listener
 * records what the guide tells it.
 */
abstract class EpgGuideTestBase {

    EpgTestServer server;
    AppCompatActivity activity;
    /**
     * Passed to the manager at each init and extended by onReminderClicked. A second startGuide in
     * the same test therefore sees reminders set earlier.
     */
    final List<Long> reminders = new ArrayList<>();
    final List<String> hostEvents = new ArrayList<>();
    /**
     * The programme from the most recent reminder click, or null if none was clicked.
     */
    ScheduleData lastReminder;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so request logs and settings such as expandPreview never
        // carry over.
        server = new EpgTestServer();
        // setSingletonInstance throws IllegalStateException once a singleton exists. The catch
        // keeps every test after the first from failing on it.
        try {
            // The provider that gives Picasso its context is not started under Robolectric.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
        // Trampoline runs scheduled io and main-thread work inline on the caller instead of on
        // other threads, so results are handled within the looper idling.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void stopServer() {
        // The manager is detached first, then the server is stopped, then the Rx hooks are reset
        // so the next test installs its own.
        EPGManager.onDetach();
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    void startGuide(String layoutType) {
        // Builds a new activity on each call, so calling startGuide again in one test reopens the
        // guide from scratch with the same reminders list.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The labels are fixed strings, and the tests look up some of them as shown text, such as
        // "On now", "Add reminder" and "Tomorrow".
        EPGManager.init(activity, server.baseUrl(), "en", "Yesterday", "Today", "Tomorrow", "All channels",
                "Add reminder", "Remove reminder", "+", "-", "Watch", "Info", "On now", "Favourite", "o", "*",
                reminders, new AppGlobalSettings(() -> true, () -> new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL)));
        // The listener is set before the view is inflated and the view model started.
        EPGManager.setClickListener(new HostListener());
        View view = EPGManager.inflateView(activity, layoutType);
        activity.setContentView(view);
        // The view model starts after the view is in the activity, and settle then lets its
        // loading finish.
        EPGManager.initEpgViewModel(activity);
        settle();
    }

    void settle() {
        // Idles the looper for a second of fake time so delayed posts run. It then measures and
        // lays out the whole window at 1280 by 2000, then idles again for work the layout posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        // Scrolls and lays the list out again so the holder for that position is bound. The result
        // is null if the list still has not bound it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Records callbacks as "kind name" strings, with the channel name for playback and channel
     * clicks and the programme name for reminder and schedule clicks. Expanding the player,
     * settings and loading leave no entry. Only reminder clicks change state.
     */
    class HostListener implements EPGManager.EPGClickListener {
        @Override
        public void onVideoPlayed(Content channel, ScheduleData programmeData, String path) {
            hostEvents.add("video " + channel.getName());
        }

        @Override
        public void onVideoPlayed(Content channel, ScheduleData programmeData, String path, boolean videoAutoPlayMode, boolean isDefaultSoundState) {
            hostEvents.add("video " + channel.getName());
        }

        @Override
        public void onWatchNowClicked(Content channel, ScheduleData programmeData) {
            hostEvents.add("watch " + channel.getName());
        }

        @Override
        public void onPlayNowClicked(Content channel, ScheduleData programmeData) {
            hostEvents.add("play " + channel.getName());
        }

        @Override
        public void onExpandPlayerClicked(Content channel, ScheduleData programmeData) {
        }

        @Override
        public void onReminderClicked(Content channel, ScheduleData programmeData) {
            hostEvents.add("reminder " + programmeData.getName());
            lastReminder = programmeData;
            // The reminder id joins the list passed to the next init, which is how a reopened
            // guide can show the reminder as set.
            reminders.add(programmeData.getReminderId());
        }

        @Override
        public void onScheduleClicked(Content channel, ScheduleData programmeData) {
            hostEvents.add("schedule " + programmeData.getName());
        }

        @Override
        public void onDateClicked(LocalDateTime dateTime) {
            // Dates are recorded as their local date only, dropping the time.
            hostEvents.add("date " + dateTime.toLocalDate());
        }

        @Override
        public void onChannelClicked(Content channel) {
            hostEvents.add("channel " + channel.getName());
        }

        @Override
        public void onSettingsClicked() {
        }

        @Override
        public void onGenreClicked(Genre genre) {
            hostEvents.add("genre " + genre.getSlug());
        }

        @Override
        public void showLoading(boolean show) {
        }

        @Override
        public void showError() {
            hostEvents.add("error");
        }
    }
}
