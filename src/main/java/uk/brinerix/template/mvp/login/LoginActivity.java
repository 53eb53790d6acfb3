/*
 * onCreate builds the presenter and labels the fields with its translated texts; login checks the
 * fields and hands an EmailLoginProvider to the presenter. The presenter answers through the
 * LoginView callbacks: loading, an error under the fields, success or the device limit.
 * onActivityResult takes the flow up again when the device list or the plans screen returns. The
 * presenter is detached in onDestroy.
 */
package uk.brinerix.template.mvp.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AppSettings;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.profiles.selectprofile.SelectProfileActivity;
import uk.brinerix.template.mvp.register.RegisterActivity;
import uk.brinerix.template.mvp.register.SelectSubscriptionPlansActivity;
import uk.brinerix.template.mvp.settings.devicemanagement.DeviceListActivity;
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.ValidationUtils;
import uk.brinerix.template.utils.login.EmailLoginProvider;

/**
 * Sign-in with an email and a password (when the server offers no OpenID Connect provider, see
 * OAuthEmptyActivity.newOauthOrLoginIntent). After the login: the profile picker when the app
 * supports several profiles, else back with RESULT_OK; before that the plans, when the app shows
 * them at start-up and the CRM offers some. At the device limit the device list opens,
 * and the login is sent again once a device was removed.
 */
public class LoginActivity extends AppCompatActivity implements LoginView {

    /**
     * Tells onActivityResult that the device list has returned.
     */
    public static final int DEVICE_LIST_REQUEST_CODE = 9103;

    private LoginPresenter presenter;
    private EditText emailEt;
    private EditText passwordEt;
    private TextView errorTv;
    private ProgressBar loadingPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A new repository for each screen.
        presenter = new LoginPresenter(this, new CrmRepositoryImpl());

        emailEt = findViewById(R.id.login_email_et);
        passwordEt = findViewById(R.id.login_password_et);
        errorTv = findViewById(R.id.login_error_tv);
        loadingPb = findViewById(R.id.login_loading_pb);
        Button loginBt = findViewById(R.id.login_bt);
        Button registerBt = findViewById(R.id.login_register_bt);

        // Each resource string is a key, and loadString gives the text shown for it.
        emailEt.setHint(presenter.loadString(getString(R.string.email_key)));
        passwordEt.setHint(presenter.loadString(getString(R.string.password_key)));
        loginBt.setText(presenter.loadString(getString(R.string.login_key)));
        registerBt.setText(presenter.loadString(getString(R.string.register_key)));

        loginBt.setOnClickListener(v -> login());
        // The register screen replaces this one; finish keeps back from returning here.
        registerBt.setOnClickListener(v -> {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });
    }

    /**
     * Sends the login once both fields are filled and the email is an address.
     */
    private void login() {
        // The email is trimmed, the password is not, so its spaces count: "  " as email is empty
        // after the trim and shows the empty-field error.
        String email = emailEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            showError(presenter.loadString(getString(R.string.empty_field_key)));
            return;
        }
        if (!ValidationUtils.isValid(email, ValidationUtils.FORMAT_EMAIL)) {
            showError(presenter.loadString(getString(R.string.invalid_email_key)));
            return;
        }
        // A former error is hidden before the new attempt.
        errorTv.setVisibility(View.GONE);
        presenter.login(new EmailLoginProvider(email, password, presenter.getAppLanguage()));
    }

    private void showError(String text) {
        errorTv.setText(text);
        errorTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A device was removed: the login is sent again with what the fields now hold, checked as
        // on a click. A cancelled device list leaves the user here.
        if (requestCode == DEVICE_LIST_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            login();
        } else if (requestCode == SelectSubscriptionPlansActivity.REQUEST_CODE) {
            // Signed in already: a plan bought, skipped or left with back, the app goes on.
            startLoginSuccessful();
        }
    }

    @Override
    public void displayLoading(Boolean isLoading) {
        // A null value hides the indicator too.
        loadingPb.setVisibility(Boolean.TRUE.equals(isLoading) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayLoadingSimple(Boolean isLoading) {
        displayLoading(isLoading);
    }

    @Override
    public void onError(Error error) {
        // Without internet the no-internet text replaces the server's description.
        showError(AppUtils.hasInternet() ? error.getDescription() : presenter.loadString(getString(R.string.no_internet_key)));
    }

    @Override
    public void reloadAppSettings(Runnable onFinish) {
        // SplashScreenPresenter reloads the configurations and then runs onFinish.
        new SplashScreenPresenter(this).loadConfigs(onFinish);
    }

    @Override
    public void displayLoginSuccessful(Boolean hasSubscriptionActive) {
        // Set before either path, so the caller gets RESULT_OK also when the plans open first.
        setResult(Activity.RESULT_OK);
        // The plans first when the app shows them at start-up and the CRM offers some.
        if (presenter.getUserConfigurationsProfileFeatures().isShowSubscriptionsStartup() && presenter.hasAvailableSubscriptions()) {
            // isInvoked keeps the plans from opening twice; this screen stays open and goes on in
            // onActivityResult once they return.
            if (!SelectSubscriptionPlansActivity.Companion.isInvoked()) {
                SelectSubscriptionPlansActivity.Companion.startActivityForResult(this, true);
            }
            return;
        }
        startLoginSuccessful();
    }

    private void startLoginSuccessful() {
        AppSettings appSettings = presenter.getAppSettings();
        if (appSettings != null && appSettings.getUserConfigurations() != null
                && appSettings.getUserConfigurations().supportsMultipleProfiles()) {
            // The picker opens with selection required, while this screen still finishes behind
            // it.
            startActivity(new Intent(this, SelectProfileActivity.class).putExtra("ARG_REQUIRE_SELECTION", true));
        }
        Toast.makeText(this, presenter.loadString(getString(R.string.login_successful_key)), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDeviceLimit(String temporaryAuthToken, String temporaryAccountToken) {
        // The temporary tokens of the 428 answer let the device list act before a session exists.
        DeviceListActivity.goForResult(this, DEVICE_LIST_REQUEST_CODE, temporaryAuthToken, temporaryAccountToken);
        Toast.makeText(this, presenter.loadString(getString(R.string.device_limit_key)), Toast.LENGTH_SHORT).show();
    }

    /**
     * Cast errors, password recovery and reset have no effect on this screen.
     */
    @Override
    public void onCastError() {
    }

    @Override
    public void displayPasswordRecovered() {
    }

    @Override
    public void onPasswordReset(SuccessResponse successResponse) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
