/*
 * Covers two sign-in paths against the backend. The OpenID Connect test registers a browser and
 * lets OAuthEmptyActivity hand off to AppAuth's AuthorizationManagementActivity. It then posts the
 * sign-in form over HTTP in the browser's place, feeds the redirect back into AppAuth and forwards
 * AppAuth's result to the waiting activity. It expects account 1 signed in and the plans screen
 * started. The device-limit test signs in through the login screen, expects DeviceListActivity,
 * deletes the only device listed and returns that result so the sign-in finishes as account 4.
 */
package uk.brinerix.template.account;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.login.LoginActivity;
import uk.brinerix.template.mvp.login.OAuthEmptyActivity;
import uk.brinerix.template.mvp.register.SelectSubscriptionPlansActivity;
import uk.brinerix.template.mvp.settings.devicemanagement.DeviceListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in through OpenID Connect on the stand-in's sign-in service, and past the device limit.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest extends AccountTestBase {

    @Test
    public void openIdConnectSignInCompletesWithTheStandInsToken() throws Exception {
        installBrowser();
        Intent start = OAuthEmptyActivity.Companion.newOauthOrLoginIntent(RuntimeEnvironment.getApplication());
        assertEquals(OAuthEmptyActivity.class.getName(), start.getComponent().getClassName());
        OAuthEmptyActivity oauth = Robolectric.buildActivity(OAuthEmptyActivity.class, start).setup().get();

        // AppAuth's screen opens the browser on the stand-in's authorization page.
        Intent authorization = shadowOf(oauth).getNextStartedActivityForResult().intent;
        // Replaying the captured request into a real AuthorizationManagementActivity lets AppAuth
        // run its own step, which starts the browser on the authorization page.
        ActivityController<AuthorizationManagementActivity> management =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, authorization).setup();
        Uri page = shadowOf(management.get()).getNextStartedActivity().getData();
        // The base URL is expected to end with a slash, since "oidc/authorize" is appended
        // directly.
        assertTrue(page.toString().startsWith(backend.getBaseUrl() + "oidc/authorize"));

        // The browser step: the user signs in on the page, and its redirect comes back to the app.
        String redirect = submitSignInForm(page, "alice@example.com", "alice-pass-1");
        // Pause, newIntent, then resume mirrors the browser returning to an existing activity;
        // AppAuth handles the response intent and sets its result from it.
        management.pause();
        management.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(oauth, Uri.parse(redirect)));
        management.resume();
        ShadowActivity authResult = shadowOf(management.get());
        // Robolectric does not pass results between activities by itself, so AppAuth's result code
        // and intent are delivered by hand against the original request intent.
        shadowOf(oauth).receiveResult(authorization, authResult.getResultCode(), authResult.getResultIntent());

        // Both must hold before the plans check: signed in as account 1 and the OAuth activity
        // finishing.
        await(() -> signedInAs(1) && oauth.isFinishing());
        assertTrue("the plans follow the sign-in", startedForResult(oauth, SelectSubscriptionPlansActivity.class));
    }

    /** Whether the activity started one of the class for result (the browser's start is among them). */
    private static boolean startedForResult(Activity activity, Class<?> started) {
        // Drains the queue of for-result starts, so a later call on the same activity finds none.
        // Implicit intents with no component, such as the browser's view intent, are passed over.
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null && started.getName().equals(next.intent.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void signingInPastTheDeviceLimitListsTheDevicesAndRemovingOneGoesOn() {
        // No signIn helper here: the login screen's own button starts the sign-in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email_et)).setText("dave@example.com");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("dave-pass-4");
        login.findViewById(R.id.login_bt).performClick();

        // The device list is started before any sign-in completes, so account 4 must not be signed
        // in yet.
        await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        assertFalse(signedInAs(4));
        Intent devices = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(DeviceListActivity.class.getName(), devices.getComponent().getClassName());

        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, devices).setup().get();
        RecyclerView rows = list.findViewById(R.id.device_list_rv);
        // Rows load asynchronously; this account is expected to have exactly one registered
        // device.
        await(() -> rows.getChildCount() == 1);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.delete_image_view)).isClickable());
        rows.getChildAt(0).findViewById(R.id.delete_image_view).performClick();
        await(list::isFinishing);

        // The list's result code goes back to the login screen with no data intent, and the login
        // is then expected to complete.
        shadowOf(login).receiveResult(devices, shadowOf(list).getResultCode(), null);
        await(() -> signedInAs(4));
    }

    /** The start signs in anonymously; the account signed in since. */
    private static boolean signedInAs(int accountId) {
        // The logged-in flag alone would also hold for the earlier session, so the user id must
        // match too; null user info counts as not signed in.
        return BasePresenter.getInstance().isUserLoggedIn() && BasePresenter.getInstance().getUserInfo() != null
                && BasePresenter.getInstance().getUserInfo().getId() == accountId;
    }

    /** A browser on the device, as AppAuth looks for one. */
    private static void installBrowser() {
        // The package is installed with a name and a signature, and the resolve entry below ties
        // its activity to browsable http and https view intents.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        browser.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = browser.packageName;
        info.activityInfo.name = "org.example.browser.Browser";
        info.filter = new IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        // Registered against a browsable VIEW intent with http data, so a package-manager query of
        // that shape returns this activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), info);
    }

    /** Posts the sign-in page's form as a browser does; the redirect's address. */
    private static String submitSignInForm(Uri page, String email, String password) throws Exception {
        // Fields are URL-encoded as UTF-8. redirect_uri and state are copied from the page's
        // query, so the server can send the state back on the redirect to the app.
        String form = "username=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
                + "&redirect_uri=" + URLEncoder.encode(page.getQueryParameter("redirect_uri"), "UTF-8")
                + "&state=" + URLEncoder.encode(page.getQueryParameter("state"), "UTF-8");
        // Posts to the page's address without its query string; for example,
        // "…/oidc/authorize?state=x" becomes "…/oidc/authorize".
        HttpURLConnection post = (HttpURLConnection) new URL(page.toString().split("\\?")[0]).openConnection();
        // Redirects are not followed, so the 302 itself is checked and its Location header
        // returned instead of being requested.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }
}
