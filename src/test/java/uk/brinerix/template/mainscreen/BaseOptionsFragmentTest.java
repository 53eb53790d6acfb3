package uk.brinerix.template.mainscreen;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A menu option's screen on resume: with anonymous login on in the stand-in's settings and nobody
 * logged in, it logs in anonymously.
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

    @Test
    public void optionScreenLogsInAnonymouslyWhenNobodyIsLoggedIn() throws Exception {
        BasePresenter presenter = BasePresenter.getInstance();
        assertFalse(presenter.isUserLoggedIn());

        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 15000;
        while (!presenter.isUserLoggedIn() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(presenter.isAnonymousLoginActive());
        assertTrue(presenter.isUserLoggedIn());
        assertTrue(presenter.isAnonymousUser());
    }
}
