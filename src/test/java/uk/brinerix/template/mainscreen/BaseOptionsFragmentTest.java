package uk.brinerix.template.mainscreen;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.listing.ListingFragment;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A menu option's screen on resume: with anonymous login on in the stand-in's settings and nobody
 * logged in, it logs in anonymously against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseOptionsFragmentTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        BasePresenter.getInstance().logout(null, null);
    }

    @After
    public void tearDown() {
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

    @Test
    public void optionScreenLogsInAnonymouslyOnResumeWhenNobodyIsLoggedIn() throws Exception {
        BasePresenter presenter = BasePresenter.getInstance();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_container) instanceof ListingFragment);

        // The session ends while the option's screen is away; on its return it signs in again.
        controller.pause();
        presenter.logout(null, null);
        assertFalse(presenter.isUserLoggedIn());
        controller.resume();
        // The session's tokens come before its account info: both are awaited
        waitFor(() -> presenter.isUserLoggedIn() && presenter.isAnonymousUser());

        assertTrue(presenter.isAnonymousLoginActive());
    }
}
