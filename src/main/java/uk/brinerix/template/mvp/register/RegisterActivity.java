/*
 * Collects a name, an email and a password, checks them on the device, and hands them to
 * LoginPresenter.register. A second presenter only fetches the privacy policy item, which becomes
 * a tappable line under the form. The activity serves as the view of both presenters, so
 * registration shares the login callbacks for loading, errors and success. After success the
 * result is set to OK, and the screen can open the subscription plans first. It reaches
 * startRegistrationSuccessful either directly or through onActivityResult once the plans screen
 * returns, and that method may open profile selection, shows a toast and finishes.
 */
package uk.brinerix.template.mvp.register;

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
import uk.brinerix.template.models.custom.SettingsItem;
import uk.brinerix.template.models.dto.AppSettings;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.login.LoginPresenter;
import uk.brinerix.template.mvp.login.LoginView;
import uk.brinerix.template.mvp.profiles.selectprofile.SelectProfileActivity;
import uk.brinerix.template.mvp.settings.StaticPageActivity;
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.ValidationUtils;

/**
 * Registration: name, email and password, and the privacy policy's item. The backend signs the new
 * account in, and the screen goes on as after a login.
 */
public class RegisterActivity extends AppCompatActivity implements SettingsRegisterView, LoginView {

    /**
     * Serves two purposes: it turns resource keys into display texts through loadString, and it
     * sends the registration.
     */
    private LoginPresenter presenter;
    /**
     * Used only to fetch the privacy policy item.
     */
    private SettingsRegisterPresenter settingsPresenter;
    private EditText nameEt;
    private EditText emailEt;
    private EditText passwordEt;
    private TextView errorTv;
    private TextView privacyTv;
    private ProgressBar loadingPb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Each presenter gets its own CrmRepositoryImpl instance.
        presenter = new LoginPresenter(this, new CrmRepositoryImpl());
        settingsPresenter = new SettingsRegisterPresenter(this, new CrmRepositoryImpl());

        nameEt = findViewById(R.id.register_name_et);
        emailEt = findViewById(R.id.register_email_et);
        passwordEt = findViewById(R.id.register_password_et);
        errorTv = findViewById(R.id.register_error_tv);
        privacyTv = findViewById(R.id.register_privacy_tv);
        loadingPb = findViewById(R.id.register_loading_pb);
        Button registerBt = findViewById(R.id.register_bt);

        // The string resource holds a key, not the text. loadString returns the text that is
        // actually shown, so every label here follows the texts the app has loaded.
        nameEt.setHint(presenter.loadString(getString(R.string.name_key)));
        emailEt.setHint(presenter.loadString(getString(R.string.email_key)));
        passwordEt.setHint(presenter.loadString(getString(R.string.password_key)));
        registerBt.setText(presenter.loadString(getString(R.string.register_key)));
        registerBt.setOnClickListener(v -> register());

        // Requests the privacy policy item that displayPrivacyPolicy later turns into the text and
        // click target of privacyTv.
        settingsPresenter.loadPrivacyPolicy();
    }

    /**
     * Sends the registration once the fields pass their checks.
     */
    private void register() {
        String name = nameEt.getText().toString().trim();
        String email = emailEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        // Only the first failing check is shown. An empty name together with a malformed email
        // gives the empty-field message, not the invalid-email one.
        if (name.isEmpty() || email.isEmpty() || password.isEmpty()) {
            showError(presenter.loadString(getString(R.string.empty_field_key)));
        } else if (!ValidationUtils.isValid(email, ValidationUtils.FORMAT_EMAIL)) {
            showError(presenter.loadString(getString(R.string.invalid_email_key)));
        } else if (!ValidationUtils.isValid(password, ValidationUtils.FORMAT_PASSWORD)) {
            showError(presenter.loadString(getString(R.string.password_too_short_key)));
        } else {
            // Hides any message left from an earlier failed attempt before the request is sent.
            errorTv.setVisibility(View.GONE);
            // The argument order is email, password and then name, which differs from the order of
            // the fields on screen.
            presenter.register(email, password, name);
        }
    }

    private void showError(String text) {
        errorTv.setText(text);
        errorTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayPrivacyPolicy(SettingsItem privacyPolicy) {
        // Shows the title and the static content on one line, joined by a middle dot.
        privacyTv.setText(privacyPolicy.getTitle() + " · " + privacyPolicy.getStaticContent());
        privacyTv.setTag(privacyPolicy.getSlug());
        // A tap opens the page for the same slug that is stored in the tag.
        privacyTv.setOnClickListener(v -> StaticPageActivity.startActivity(this, privacyPolicy.getSlug()));
    }

    @Override
    public void displayLoading(boolean isLoading) {
        loadingPb.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayLoading(Boolean isLoading) {
        // Boolean.TRUE.equals turns null into false, so a null value hides the spinner instead of
        // failing when it is unboxed.
        displayLoading(Boolean.TRUE.equals(isLoading));
    }

    @Override
    public void displayLoadingSimple(Boolean isLoading) {
        displayLoading(isLoading);
    }

    @Override
    public void onError(Error error) {
        // With a connection, the message comes from the backend's error description. Without one,
        // the localized no-internet text replaces it, whatever the error says.
        showError(AppUtils.hasInternet() ? error.getDescription() : presenter.loadString(getString(R.string.no_internet_key)));
    }

    @Override
    public void reloadAppSettings(Runnable onFinish) {
        // Delegates to a new SplashScreenPresenter for this activity, which runs onFinish when it
        // is done.
        new SplashScreenPresenter(this).loadConfigs(onFinish);
    }

    @Override
    public void displayLoginSuccessful(Boolean hasSubscriptionActive) {
        // Set before either path, so the caller receives RESULT_OK even when the plans screen
        // opens first.
        setResult(Activity.RESULT_OK);
        // The plans first when the app shows them at start-up and the CRM offers some.
        if (presenter.getUserConfigurationsProfileFeatures().isShowSubscriptionsStartup() && presenter.hasAvailableSubscriptions()) {
            // If the plans screen is already marked as open, no second one starts, and this call
            // still ends at the return.
            if (!SelectSubscriptionPlansActivity.Companion.isInvoked()) {
                SelectSubscriptionPlansActivity.Companion.startActivityForResult(this, true);
            }
            return;
        }
        startRegistrationSuccessful();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the plans screen continues the flow; only the request code is
        // checked.
        if (requestCode == SelectSubscriptionPlansActivity.REQUEST_CODE) {
            // Signed in already: a plan bought, skipped or left with back, the app goes on.
            startRegistrationSuccessful();
        }
    }

    private void startRegistrationSuccessful() {
        AppSettings appSettings = presenter.getAppSettings();
        // Both null checks have to pass, along with multiple-profile support; otherwise only the
        // toast and finish run.
        if (appSettings != null && appSettings.getUserConfigurations() != null
                && appSettings.getUserConfigurations().supportsMultipleProfiles()) {
            // The profile screen starts before finish, so it is what the user sees after this
            // screen closes. The extra asks that a profile be selected.
            startActivity(new Intent(this, SelectProfileActivity.class).putExtra("ARG_REQUIRE_SELECTION", true));
        }
        Toast.makeText(this, presenter.loadString(getString(R.string.login_successful_key)), Toast.LENGTH_SHORT).show();
        // Closes the register screen on every success path that reaches this method.
        finish();
    }

    @Override
    public void onDeviceLimit(String temporaryAuthToken, String temporaryAccountToken) {
    }

    @Override
    public void onCastError() {
    }

    @Override
    public void displayPasswordRecovered() {
    }

    @Override
    public void onPasswordReset(SuccessResponse successResponse) {
    }
}
