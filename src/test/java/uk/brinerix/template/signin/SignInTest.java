/*
 * Drives sign-in, registration, password and PIN changes, profile editing and profile picking
 * through the real presenters and CrmRepositoryImpl. Each test runs against a local BackendServer
 * that is started from stub data before it and stopped after it. Presenters report to small
 * recording views, and the tests poll those views' fields with await, which pumps the main looper
 * until a callback lands or ten seconds pass. The session lives in the process-wide BasePresenter
 * singleton, so several tests sign in first through signIn and some log out before signing in
 * again. Two tests instead build real activities with Robolectric and click their views.
 */
package uk.brinerix.template.signin;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.login.LoginActivity;
import uk.brinerix.template.mvp.login.LoginPresenter;
import uk.brinerix.template.mvp.login.LoginView;
import uk.brinerix.template.mvp.profiles.selectprofile.SelectProfileActivity;
import uk.brinerix.template.mvp.settings.changeinfo.ChangeInfoPresenter;
import uk.brinerix.template.mvp.settings.changeinfo.ChangeInfoView;
import uk.brinerix.template.mvp.settings.changeinfo.changepassword.ChangePasswordOrPinPresenter;
import uk.brinerix.template.mvp.settings.changeinfo.changepassword.ChangePasswordOrPinView;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.utils.login.EmailLoginProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in and the account settings through their presenters against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Port 0 leaves the choice of port to the server, so the URL is read back from it on the
        // next line.
        backend = BackendServer.start(0, new File("stubs/backend-data"));
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so no server outlives its test.
        backend.stop();
    }

    @Test
    public void emailLoginWithStoredCredentialsSignsIn() {
        RecordingLoginView view = new RecordingLoginView();
        new LoginPresenter(view, new CrmRepositoryImpl()).login(new EmailLoginProvider("alice@example.com", "alice-pass-1", "en"));
        // Waiting on either outcome lets a refused login end the wait at once, so the assertions
        // report it instead of a timeout.
        await(() -> view.loggedIn != null || view.error != null);

        assertNull(view.error);
        // The token and user info land in the shared BasePresenter rather than the view; in the
        // stub data this account has id 1.
        assertNotNull(BasePresenter.getInstance().getAuthToken());
        assertEquals(1, BasePresenter.getInstance().getUserInfo().getId());
    }

    @Test
    public void emailLoginWithAWrongPasswordShowsTheBackendsError() {
        RecordingLoginView view = new RecordingLoginView();
        new LoginPresenter(view, new CrmRepositoryImpl()).login(new EmailLoginProvider("alice@example.com", "wrong-pass", "en"));
        await(() -> view.loggedIn != null || view.error != null);

        assertNull(view.loggedIn);
        assertNotNull(view.error.getDescription());
        // A refused login must leave the shared presenter signed out.
        assertFalse(BasePresenter.getInstance().isUserLoggedIn());
    }

    @Test
    public void loginScreenRefusesAnEmptyPasswordWithoutAsking() {
        // setup takes the real activity through create, start and resume.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_email_et)).setText("alice@example.com");
        // Only the email is filled in, so the password field is empty when the button is pressed.
        activity.findViewById(R.id.login_bt).performClick();

        TextView error = activity.findViewById(R.id.login_error_tv);
        // The error shows while the loading bar stays gone, which is how the test tells that the
        // form was refused before any request.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_loading_pb).getVisibility());
    }

    @Test
    public void registeringCreatesAnAccountOnceOnly() {
        RecordingLoginView view = new RecordingLoginView();
        // Registration reports through displayLoginSuccessful and onError just as login does, so
        // the same wait works.
        new LoginPresenter(view, new CrmRepositoryImpl()).register("new@example.com", "new-pass-1", "New User");
        await(() -> view.loggedIn != null || view.error != null);
        assertNull(view.error);

        // Logging out first means the sign-in below has to succeed on the new account's stored
        // password.
        BasePresenter.getInstance().logout(null, null);
        signIn("new@example.com", "new-pass-1");

        RecordingLoginView again = new RecordingLoginView();
        // Registering the same email a second time, even with another password and name, must come
        // back as an error.
        new LoginPresenter(again, new CrmRepositoryImpl()).register("new@example.com", "other-pass", "Other");
        await(() -> again.loggedIn != null || again.error != null);
        assertNotNull(again.error);
    }

    @Test
    public void passwordChangeChecksTheLengthThenTheNewPasswordSignsIn() {
        signIn("alice@example.com", "alice-pass-1");
        RecordingChangeView view = new RecordingChangeView();
        ChangePasswordOrPinPresenter presenter = new ChangePasswordOrPinPresenter(view, new CrmRepositoryImpl());

        // "short" is five characters, under the six-character minimum, and the error is read
        // straight away with no await.
        presenter.changePassword("alice-pass-1", "short");
        assertEquals("password_too_short", view.errors.get(0).getDescription());
        assertFalse(view.changed);

        presenter.changePassword("alice-pass-1", "alice-pass-2");
        // The wait ends on success or on a second error, since one error is already in the list.
        await(() -> view.changed || view.errors.size() > 1);
        assertTrue(view.changed);

        // Signing in again after logout with "alice-pass-2" shows the backend now holds the new
        // password.
        BasePresenter.getInstance().logout(null, null);
        RecordingLoginView login = new RecordingLoginView();
        new LoginPresenter(login, new CrmRepositoryImpl()).login(new EmailLoginProvider("alice@example.com", "alice-pass-2", "en"));
        await(() -> login.loggedIn != null || login.error != null);
        assertNull(login.error);
    }

    @Test
    public void pinChangeRefusesAWrongLengthAndTakesTheRightOne() {
        signIn("alice@example.com", "alice-pass-1");
        RecordingChangeView view = new RecordingChangeView();
        ChangePasswordOrPinPresenter presenter = new ChangePasswordOrPinPresenter(view, new CrmRepositoryImpl());

        // Neither call waits: "123" is three digits and draws pin_length_wrong, then "1234" equals
        // the old PIN and draws pins_cant_match, in that order in the list.
        presenter.changePin("1234", "123");
        presenter.changePin("1234", "1234");
        assertEquals("pin_length_wrong", view.errors.get(0).getDescription());
        assertEquals("pins_cant_match", view.errors.get(1).getDescription());

        // This pair passes the local checks, so it goes to the backend; the wait ends on success
        // or a third error.
        presenter.changePin("0000", "5678");
        await(() -> view.changed || view.errors.size() > 2);
        assertFalse("a wrong old PIN is refused by the backend", view.changed);

        // The bound is now three, counting the two local errors and the backend's refusal above.
        presenter.changePin("1234", "5678");
        await(() -> view.changed || view.errors.size() > 3);
        assertTrue(view.changed);
    }

    @Test
    public void editingTheSelectedProfileNameShowsTheNewName() {
        signIn("alice@example.com", "alice-pass-1");
        // Selecting profile 101 first lets the last assertion show that the edit also renames the
        // shared selected profile.
        BasePresenter.getInstance().setSelectedProfile(new ProfilesResponse.Profile(101, "Alice", null, false));
        RecordingInfoView view = new RecordingInfoView();
        MediaType text = MediaType.parse("text/plain");
        // The three fields go as plain-text request bodies; the new name is "Ally".
        new ChangeInfoPresenter(view, new CrmRepositoryImpl()).updateProfile(101, RequestBody.create(text, "Ally"),
                RequestBody.create(text, ""), RequestBody.create(text, "fox"));
        await(() -> view.updated != null || view.error != null);

        assertNull(view.error);
        assertEquals("Ally", view.updated.getName());
        // The shared selected profile is renamed too, not only the profile passed to the view.
        assertEquals("Ally", BasePresenter.getInstance().getSelectedProfile().getName());
    }

    @Test
    public void pickingAProfileMakesItTheSelectedOne() {
        signIn("alice@example.com", "alice-pass-1");
        // The intent extra ARG_REQUIRE_SELECTION is set to true before the activity is built.
        SelectProfileActivity activity = Robolectric.buildActivity(SelectProfileActivity.class,
                new Intent().putExtra(SelectProfileActivity.ARG_REQUIRE_SELECTION, true)).setup().get();
        RecyclerView profiles = activity.findViewById(R.id.select_profile_rv);
        // The list fills once the profiles request returns; alice's account has two profiles.
        await(() -> profiles.getChildCount() == 2);

        // In the second row, the second child view is the label that shows the name "Kids".
        assertEquals("Kids", ((TextView) ((ViewGroup) profiles.getChildAt(1)).getChildAt(1)).getText().toString());
        profiles.getChildAt(1).performClick();
        // A click makes profile 102 the selected one and finishes the activity.
        assertEquals(102, BasePresenter.getInstance().getSelectedProfileId());
        assertTrue(activity.isFinishing());
    }

    /**
     * Gives a test a signed-in session and fails it at once if the backend refuses.
     */
    private void signIn(String email, String password) {
        RecordingLoginView view = new RecordingLoginView();
        new LoginPresenter(view, new CrmRepositoryImpl()).login(new EmailLoginProvider(email, password, "en"));
        await(() -> view.loggedIn != null || view.error != null);
        assertNull(view.error);
    }

    /**
     * Each round first checks the deadline, then idles the main looper so callbacks posted there
     * run, then sleeps 20 ms so background requests can finish; the test fails after ten seconds.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked, so callers and their lambdas need no
                // throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Each field holds the last value its callback delivered; null means nothing has arrived yet.
     * loggedIn stores hasSubscriptionActive, so any non-null value means success, whichever
     * boolean it is.
     */
    static class RecordingLoginView implements LoginView {
        Boolean loggedIn;
        Error error;
        String deviceLimitToken;

        @Override public void displayLoading(Boolean isLoading) { }
        @Override public void displayLoadingSimple(Boolean isLoading) { }
        @Override public void onError(Error error) { this.error = error; }
        @Override public void reloadAppSettings(Runnable onFinish) { }
        @Override public void displayLoginSuccessful(Boolean hasSubscriptionActive) { loggedIn = hasSubscriptionActive; }
        @Override public void onDeviceLimit(String temporaryAuthToken, String temporaryAccountToken) { deviceLimitToken = temporaryAuthToken; }
        @Override public void onCastError() { }
        @Override public void displayPasswordRecovered() { }
        @Override public void onPasswordReset(SuccessResponse successResponse) { }
    }

    static class RecordingChangeView implements ChangePasswordOrPinView {
        /**
         * Every error is kept in arrival order, so tests can index errors by the order of their
         * calls.
         */
        final List<Error> errors = new ArrayList<>();
        boolean changed;

        @Override public void displayLoading(boolean isLoading) { }
        @Override public void onError(Error error) { errors.add(error); }
        @Override public void onPasswordOrPinChanged() { changed = true; }
    }

    static class RecordingInfoView implements ChangeInfoView {
        ProfilesResponse.Profile updated;
        Error error;

        @Override public void displayLoading(boolean isLoading) { }
        @Override public void onError(Error error) { this.error = error; }
        @Override public void displayProfileUpdated(ProfilesResponse.Profile profile) { updated = profile; }
    }
}
