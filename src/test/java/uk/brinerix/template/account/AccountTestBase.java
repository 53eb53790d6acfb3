/*
 * Before each test, starts a BackendServer over the files in stubs/backend-data with port 0 and
 * points the app's API at its base URL. It then waits until the splash presenter has loaded the
 * configuration. After each test, it resets the shared presenter's app strings and the plans
 * screen's guard, then stops the server. signIn drives LoginPresenter through a view that only
 * records how the attempt ended. await pumps the main looper until a condition holds, so
 * subclasses can wait on work that finishes on other threads.
 */
package uk.brinerix.template.account;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.login.LoginPresenter;
import uk.brinerix.template.mvp.login.LoginView;
import uk.brinerix.template.mvp.register.SelectSubscriptionPlansActivity;
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.utils.login.EmailLoginProvider;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend stand-in on its data, the app's configuration loaded from it, and the way to sign in.
 */
abstract class AccountTestBase {

    BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(0, new File("stubs/backend-data"));
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        // A one-element array lets the lambda set a flag the method can read, since captured
        // locals must be effectively final.
        boolean[] loaded = {false};
        new SplashScreenPresenter(RuntimeEnvironment.getApplication()).loadConfigs(() -> loaded[0] = true);
        await(() -> loaded[0]);
    }

    @After
    public void stopBackend() {
        // BasePresenter.getInstance returns one shared instance, so anything left on it here would
        // carry into the next test.
        BasePresenter.getInstance().setAppStrings(null);
        // A plans screen started and never closed leaves its guard set for the tests after.
        SelectSubscriptionPlansActivity.Companion.setInvoked(false);
        backend.stop();
    }

    /**
     * Returns once the view reports an error, a successful sign-in or the device limit, and fails
     * if an error was reported. A device-limit answer counts as done with no error, so it returns
     * without failing even though no account was signed in.
     */
    static void signIn(String email, String password) {
        Error[] error = {null};
        boolean[] done = {false};
        new LoginPresenter(new LoginView() {
            @Override public void displayLoading(Boolean isLoading) { }
            @Override public void displayLoadingSimple(Boolean isLoading) { }
            @Override public void onError(Error e) { error[0] = e; done[0] = true; }
            @Override public void reloadAppSettings(Runnable onFinish) { }
            @Override public void displayLoginSuccessful(Boolean hasSubscriptionActive) { done[0] = true; }
            @Override public void onDeviceLimit(String authToken, String accountToken) { done[0] = true; }
            @Override public void onCastError() { }
            @Override public void displayPasswordRecovered() { }
            @Override public void onPasswordReset(SuccessResponse successResponse) { }
        }, new CrmRepositoryImpl()).login(new EmailLoginProvider(email, password, "en"));
        await(() -> done[0]);
        assertNull(error[0]);
    }

    /**
     * Checks the condition, then idles the main looper so posted callbacks run, then sleeps 20 ms
     * so background work can progress, and repeats. It fails with "timed out" on the first pass
     * after 15000 ms from the call. For example, a call at t=0 sets end to 15000, and a false
     * check at t=15010 fails.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
