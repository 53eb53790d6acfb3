/*
 * Tracks four events through the app's Analytics and checks what reaches each sink. A
 * measurement-event listener collects the bundles whose origin is app, and appCenterEvents reads
 * the event logs that App Center stores in its SQLite database. The test polls both sinks until
 * each holds two events or about ten seconds of rounds have passed. It then checks that only the
 * 503 error and the downloads_key translation got through, with their names and typed values.
 * property finds a named entry in an App Center event's typedProperties.
 */
package uk.brinerix.analytics;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.brinerix.template.App;
import uk.brinerix.template.analytics.library.GeneralErrorEvent;
import uk.brinerix.template.analytics.library.TranslationEvent;

/**
 * The app's events go through the Analytics that App sets up, to Firebase (seen by the
 * measurement SDK's event listener) and to App Center (seen in the queue it keeps while it can't
 * send). Its own sandbox, so that App Center starts with this test's app: its state outlives an app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.microsoft.appcenter")
public class AnalyticsTest {

    /**
     * Only passed as a field of the tracked events; the test makes no request to it.
     */
    private static final String BASE_URL = "http://127.0.0.1:8080/";

    @Test
    public void eventsReachFirebaseAndAppCenterWithTheirValuesUnlessTheirRulesDeclineThem() throws Exception {
        App app = App.getInstance();
        List<Bundle> firebase = Collections.synchronizedList(new ArrayList<>());
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener((origin, name, params, timestamp) -> {
            // Keeps only the events the app logs itself, and puts the event name into the bundle
            // so the assertions can read it.
            if ("app".equals(origin)) {
                params.putString("name", name);
                firebase.add(params);
            }
        });

        Analytics analytics = app.getAnalytics();
        // The 404 event and the Welcome back event are expected to be declined: only the 503 and
        // downloads_key events appear below, in the order they were tracked.
        analytics.track(new GeneralErrorEvent("menus", GeneralErrorEvent.DEV, BASE_URL, "en", "GET", 404));
        analytics.track(new TranslationEvent("en", "Welcome back", BASE_URL));
        analytics.track(new GeneralErrorEvent("menus", GeneralErrorEvent.DEV, BASE_URL, "en", "GET", 503));
        analytics.track(new TranslationEvent("en", "downloads_key", BASE_URL));

        List<JSONObject> appCenter = new ArrayList<>();
        // Runs up to 50 rounds of 200 ms. Each round idles the main looper so queued work runs,
        // then re-reads the App Center store. It stops once both sinks hold two events.
        for (int i = 0; i < 50 && (firebase.size() < 2 || appCenter.size() < 2); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(200);
            appCenter = appCenterEvents(app);
        }

        assertEquals(2, firebase.size());
        assertEquals("General_API", firebase.get(0).getString("name"));
        assertEquals("menus", firebase.get(0).getString("Endpoint"));
        // Read through Number so the check holds whether the value was stored as an int or a long.
        assertEquals(503L, ((Number) firebase.get(0).get("status_code")).longValue());
        assertEquals("Missing_Translation", firebase.get(1).getString("name"));
        assertEquals("downloads_key", firebase.get(1).getString("Key"));

        assertEquals(2, appCenter.size());
        assertEquals("General_API", appCenter.get(0).getString("name"));
        assertEquals("menus", property(appCenter.get(0), "Endpoint").getString("value"));
        JSONObject statusCode = property(appCenter.get(0), "status_code");
        // App Center keeps each property's type, so status_code must be stored as a long, not as a
        // string.
        assertEquals("long", statusCode.getString("type"));
        assertEquals(503L, statusCode.getLong("value"));
        assertEquals("Missing_Translation", appCenter.get(1).getString("name"));
        assertEquals("downloads_key", property(appCenter.get(1), "Key").getString("value"));
    }

    private static List<JSONObject> appCenterEvents(App app) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        File file = app.getDatabasePath("com.microsoft.appcenter.persistence");
        // Until the database file exists there is nothing to read; the empty list keeps the loop
        // polling.
        if (!file.exists()) return events;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Reads only rows of type event, ordered by SQLite's row id, so they come back in the
        // order they were stored.
        try (Cursor cursor = db.rawQuery("SELECT log FROM logs WHERE type = ? ORDER BY oid", new String[]{"event"})) {
            while (cursor.moveToNext()) events.add(new JSONObject(cursor.getString(0)));
        } catch (SQLiteException notCreatedYet) {
            // The logs table does not exist yet, so partial results are dropped and the next poll
            // tries again.
            events.clear();
        } finally {
            // Closed on every path, so each poll opens a fresh read-only connection.
            db.close();
        }
        return events;
    }

    private static JSONObject property(JSONObject event, String name) throws Exception {
        JSONArray properties = event.getJSONArray("typedProperties");
        for (int i = 0; i < properties.length(); i++) {
            if (name.equals(properties.getJSONObject(i).getString("name"))) return properties.getJSONObject(i);
        }
        // The failure names the missing property and prints the whole event.
        throw new AssertionError(name + " not in " + event);
    }
}
