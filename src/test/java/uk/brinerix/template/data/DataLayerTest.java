/*
 * Runs the app's start-up and repository calls against a TinyBackend on a free local port, and
 * points SharedPreferencesUtils at it before each test so the app's requests reach it. Each test
 * registers canned routes, then starts MainActivity or calls a presenter or repository directly.
 * It pumps the main looper with await until the expected view or callback state appears.
 * Assertions then read the rendered views, the state held by the BasePresenter singleton, and the
 * requests the backend recorded in order.
 */
package uk.brinerix.template.data;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import retrofit2.HttpException;

import uk.brinerix.template.App;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.managers.BookmarksManager;
import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data layer through the app's own Retrofit client (interceptors, authenticator) against a
 * tiny in-test HTTP server: the start-up sequence, the error of a failed request, the token
 * refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Created fresh in setUp, so each test starts with no routes and an empty requests list.
     */
    private TinyBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new TinyBackend();
        // Set before anything starts so the app's requests go to this backend; the URL ends in
        // /api, which TinyBackend strips before matching, so routes are written without it.
        SharedPreferencesUtils.setCurrentApi(backend.url());
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so the server's port is released.
        backend.close();
    }

    @Test
    public void startShowsTheMainMenuOptionsFromTheBackend() {
        // The account route answers 200 only when both tokens from the anonymous login are sent,
        // else 401, so the user id 7 checked below proves the login's tokens were attached;
        // main_menu_id 2 selects the second of the two menus, and its options arrive out of order.
        backend.on("GET /languages", 200, "{\"data\":[{\"code\":\"fr\",\"default\":false},{\"code\":\"en\",\"default\":true}]}")
                .on("GET /settings", 200, "{\"data\":{\"main_menu_id\":2,\"user_configurations\":{\"anonymous_login\":true}}}")
                .on("GET /strings", 200, "{\"data\":{\"welcome\":\"Welcome\"}}")
                .on("GET /menus", 200, "{\"data\":[{\"id\":1,\"name\":\"Side\"},{\"id\":2,\"name\":\"Main\"}]}")
                .on("GET /menus/2", 200, "{\"data\":{\"id\":2,\"options\":[{\"id\":11,\"name\":\"Movies\",\"order\":2},{\"id\":10,\"name\":\"Home\",\"order\":1}]}}")
                .on("POST /login/anonymous", 200, "{\"data\":{\"auth_token\":\"a1\",\"account_token\":\"c1\",\"anonymous\":true}}")
                .on("GET /account", exchange -> "Bearer a1".equals(exchange.getRequestHeaders().getFirst("Authorization"))
                        && "c1".equals(exchange.getRequestHeaders().getFirst("Account-Token"))
                        ? new TinyBackend.Answer(200, "{\"data\":{\"id\":7,\"anonymous\":true,\"bookmarks\":[{\"asset_id\":5,\"bookmark\":120}]}}")
                        : new TinyBackend.Answer(401, "{\"code\":\"401\",\"description\":\"Bad token\",\"error\":\"invalid_token\"}"));

        // setup() runs create, start and resume, but the loading finishes asynchronously, so the
        // menu is read only after await sees children in it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = activity.findViewById(R.id.main_menu_options);
        await(() -> menu.getChildCount() > 0);

        List<String> shown = new ArrayList<>();
        // Each child is cast to TextView; any other kind of child fails the test with a
        // ClassCastException.
        for (int i = 0; i < menu.getChildCount(); i++) shown.add(((TextView) menu.getChildAt(i)).getText().toString());
        // Options were served as Movies (order 2) then Home (order 1), so this result shows they
        // are shown by their order field; the current option is Home, id 10.
        assertEquals(Arrays.asList("Home", "Movies"), shown);
        assertEquals(10, App.currentMenuOption.getId());

        // Language is the entry flagged default (en), not the first listed (fr); the token a1
        // comes from the anonymous login, user 7 and its single bookmark from /account.
        BasePresenter state = BasePresenter.getInstance();
        assertEquals("en", state.getAppLanguage());
        assertEquals("Welcome", state.loadString("welcome"));
        assertEquals("a1", state.getAuthToken());
        assertEquals(7, state.getUserInfo().getId());
        assertEquals(1, BookmarksManager.INSTANCE.getBookmarks().size());
        // Shows the device_type and device_layout query parameters the app adds to the menu
        // request.
        assertTrue(backend.requests.contains("GET /menus/2?device_type=android&device_layout=phone"));
    }

    @Test
    public void startWithoutTheBackendShowsTheFailedRequestsError() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at once leaves a port nothing
        // listens on, so connections to it are refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Replaces the backend URL set in setUp; that backend keeps running but receives nothing.
        SharedPreferencesUtils.setCurrentApi("http://127.0.0.1:" + closedPort + "/api");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.main_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        // The text is also the assertion message, so a failure prints what the error actually
        // said.
        assertTrue(error.getText().toString(), error.getText().toString().contains("127.0.0.1:" + closedPort));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.main_menu_options)).getChildCount());
    }

    @Test
    public void anErrorPageStopsTheStartWithTheStatusAsTheError() {
        // Only two routes: settings answers 503 with an HTML body, which TinyBackend labels
        // text/html, so there is no JSON error to parse.
        backend.on("GET /languages", 200, "{\"data\":[{\"code\":\"en\",\"default\":true}]}")
                .on("GET /settings", 503, "<html><body>Down for maintenance</body></html>");
        // Atomic holders let the callbacks set results from any thread and keep the locals
        // effectively final for the lambdas.
        AtomicReference<Error> failure = new AtomicReference<>();
        AtomicBoolean finished = new AtomicBoolean();

        new SplashScreenPresenter(RuntimeEnvironment.getApplication()).loadConfigs(() -> finished.set(true), error -> {
            failure.set(error);
            return null;
        });
        await(() -> failure.get() != null);

        // With no JSON error body, the code is the HTTP status as text and the description is the
        // standard reason phrase for 503.
        assertEquals("503", failure.get().getCode());
        assertEquals("Service Unavailable", failure.get().getDescription());
        // The success callback never ran and /strings was never requested, so the sequence stopped
        // at the failed settings call.
        assertFalse(finished.get());
        assertFalse(backend.requests.toString(), backend.requests.stream().anyMatch(r -> r.startsWith("GET /strings")));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallSentAgain() {
        // Seeds a stale token in the shared presenter so the first call is sent with it.
        BasePresenter.getInstance().setAuthToken("old");
        // Refresh accepts only the old token; the account route accepts only the new one, so a 200
        // there needs a completed refresh.
        backend.on("POST /refresh-token", exchange -> "Bearer old".equals(exchange.getRequestHeaders().getFirst("Authorization"))
                        ? new TinyBackend.Answer(200, "{\"data\":{\"auth_token\":\"new\"}}")
                        : new TinyBackend.Answer(401, "{}"))
                .on("GET /account", exchange -> "Bearer new".equals(exchange.getRequestHeaders().getFirst("Authorization"))
                        ? new TinyBackend.Answer(200, "{\"data\":{\"id\":3}}")
                        : new TinyBackend.Answer(401, "{\"code\":\"401\",\"description\":\"Expired\",\"error\":\"expired\"}"));

        // blockingGet waits for the single; the flow is account 401, refresh with the old token,
        // then the account call resent with the new token.
        AccountInfoResponse account = new CrmRepositoryImpl().getAccountInfo("old", "c1", "android").blockingGet();

        assertEquals(3, account.getData().getId());
        assertEquals("new", BasePresenter.getInstance().getAuthToken());
        // Exactly three requests in this order, each with device_type=android, so the call is
        // resent once and only after the refresh.
        assertEquals(Arrays.asList("GET /account?device_type=android", "POST /refresh-token?device_type=android",
                "GET /account?device_type=android"), backend.requests);
    }

    @Test
    public void aFailedRefreshLetsTheSessionExpire() {
        BasePresenter.getInstance().setAuthToken("old");
        // Both routes refuse, so the refresh itself fails.
        backend.on("POST /refresh-token", 401, "{\"code\":\"401\",\"description\":\"Session ended\",\"error\":\"invalid_token\"}")
                .on("GET /account", 401, "{\"code\":\"401\",\"description\":\"Expired\",\"error\":\"expired\"}");

        try {
            // The account call's 401 has to surface as an HttpException; returning normally
            // reaches fail.
            new CrmRepositoryImpl().getAccountInfo("old", "c1", "android").blockingGet();
            fail("expected the 401");
        } catch (HttpException e) {
            // The surfaced error is the one the presenter classifies as an expired session.
            assertTrue(BasePresenter.getInstance().isSessionExpired(e));
        }
        // A failed refresh leaves the stored token as it was.
        assertEquals("old", BasePresenter.getInstance().getAuthToken());
        // Two requests, the account call and one refresh: nothing is resent after the refresh
        // fails.
        assertEquals(2, backend.requests.size());
    }

    /**
     * Polls for up to ten seconds; each pass runs the main looper's queued tasks so posted results
     * reach the views, then sleeps 20 ms for background threads; a condition already true returns
     * at once.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked because await declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }
}
