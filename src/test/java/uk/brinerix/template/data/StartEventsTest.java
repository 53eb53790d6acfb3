/*
 * Captures the analytics events the app logs during start-up by registering a measurement event
 * listener before each test, keeping only events whose origin is app, in a map keyed by event
 * name. The test serves a start sequence whose menu request fails with 503, starts MainActivity,
 * looks up a string the backend never served, and waits for six events before checking their
 * parameters.
 */
package uk.brinerix.template.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import uk.brinerix.template.App;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.utils.SharedPreferencesUtils;

/**
 * The app's events from the start against a tiny backend, as Firebase's measurement SDK sees them
 * (the same Analytics sends them to App Center too).
 */
@RunWith(RobolectricTestRunner.class)
public class StartEventsTest {

    private TinyBackend backend;
    /**
     * Concurrent because the listener may be called from other threads; a later event with the
     * same name replaces the earlier one.
     */
    private final Map<String, Bundle> events = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        backend = new TinyBackend();
        SharedPreferencesUtils.setCurrentApi(backend.url());
        // Registered before the activity starts so no start-up event is missed.
        AppMeasurementSdk.getInstance(App.getInstance()).registerOnMeasurementEventListener((origin, name, params, timestamp) -> {
            if ("app".equals(origin)) events.put(name, params);
        });
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void theStartSendsTheConfigurationPageAndTranslationEventsAndAServerErrorItsEvent() throws Exception {
        backend.on("GET /languages", 200, "{\"data\":[{\"code\":\"fr\",\"default\":false},{\"code\":\"en\",\"default\":true}]}")
                .on("GET /settings", 200, "{\"data\":{\"main_menu_id\":2,\"user_configurations\":{\"anonymous_login\":false}}}")
                .on("GET /strings", 200, "{\"data\":{\"welcome\":\"Welcome\"}}")
                .on("GET /menus", 200, "{\"data\":[{\"id\":2,\"name\":\"Main\"}]}")
                .on("GET /menus/2", 503, "<html><body>Down for maintenance</body></html>");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The served strings contain only welcome, so this lookup of an absent key is what should
        // log Missing_Translation.
        BasePresenter.getInstance().loadString("downloads_key");
        // Six is the four API events, General_API for the 503 and Missing_Translation.
        await(() -> events.size() >= 6);

        for (String name : new String[]{"LanguagesAPI", "SettingsAPI", "StringsAPI", "MenuAPI"}) {
            // Each config event carries the backend URL and en, the language flagged default, not
            // the first listed.
            assertEquals(name, backend.url(), events.get(name).getString("Base_url"));
            assertEquals(name, "en", events.get(name).getString("Language"));
        }
        // The endpoint keeps the /api prefix of the base URL, e.g. /api/menus/2.
        assertEquals("/api/menus/2", events.get("General_API").getString("Endpoint"));
        assertEquals("GET", events.get("General_API").getString("HTTP_Method"));
        // The status is read as a Number and compared as a long, so it passes whatever integer
        // type the bundle holds.
        assertEquals(503L, ((Number) events.get("General_API").get("status_code")).longValue());
        assertEquals("downloads_key", events.get("Missing_Translation").getString("Key"));
    }

    /**
     * Same polling as the data tests but up to fifteen seconds with 50 ms sleeps, and the
     * interruption is declared rather than wrapped.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
