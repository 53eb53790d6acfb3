/*
 * Checks that tapping the "Search" entry of MainActivity's menu puts AdvancedSearchFragment into
 * the main fragment container. setUp starts BackendServer on its default data, points the app at
 * it, and installs a Picasso singleton unless one is already set. waitFor runs the main looper for
 * up to 15 seconds between checks and fails the test if the condition never holds.
 */
package uk.brinerix.template.search;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import java.util.function.BooleanSupplier;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's search option opens the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchOptionTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        try {
            // A second setSingletonInstance throws IllegalStateException; ignoring it keeps the
            // singleton already set in this process.
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void tearDown() {
        // The start loaded the app's strings into the process-wide presenter; later tests expect none.
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    /**
     * Polls every 50 ms for up to 15000 ms, running pending main-looper tasks each round, then
     * asserts the condition a final time.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void searchOptionOpensTheSearchScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        // The menu entries come from the server's menus, so they are awaited before the "Search"
        // text is looked up.
        waitFor(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Search".equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        // Passes only once the container's current fragment is an AdvancedSearchFragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                instanceof uk.brinerix.template.mvp.search.AdvancedSearchFragment);
    }
}
