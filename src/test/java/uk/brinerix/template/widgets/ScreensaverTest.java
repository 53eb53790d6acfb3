package uk.brinerix.template.widgets;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.screensaver.ScreensaverActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Left idle for the screensaver's time, the main screen opens the screensaver, which shows its
 * playlist's images until a touch closes it; a touch before then starts the wait again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverTest {

    private BackendServer backend;
    // The idle timer runs on the computation scheduler: here its clock is the test's
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private MainActivity startedMainScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        waitFor(() -> menu.getChildCount() > 0);
        // The timer is set on the io thread
        Thread.sleep(300);
        return activity;
    }

    private void idleFor(long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screensaverOpensAfterTheIdleTimeAndATouchClosesIt() throws Exception {
        MainActivity activity = startedMainScreen();
        long timeToStart = BasePresenter.getInstance().getScreensaverInfo().getTimeToStart();

        idleFor(timeToStart - 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreensaverActivity.class.getName(), started.getComponent().getClassName());

        ScreensaverActivity screensaver = Robolectric.buildActivity(ScreensaverActivity.class, started).setup().get();
        ViewPager images = screensaver.findViewById(R.id.screensaver_images_vp);
        // The stand-in's "featured" playlist has five assets
        waitFor(() -> images.getAdapter() != null && images.getAdapter().getCount() == 5);

        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        screensaver.dispatchTouchEvent(touch);
        assertTrue(screensaver.isFinishing());
    }

    @Test
    public void aTouchStartsTheIdleTimeAgain() throws Exception {
        MainActivity activity = startedMainScreen();
        long timeToStart = BasePresenter.getInstance().getScreensaverInfo().getTimeToStart();

        idleFor(timeToStart / 2);
        activity.onUserInteraction();
        idleFor(timeToStart / 2 + 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idleFor(timeToStart / 2);
        assertEquals(ScreensaverActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
