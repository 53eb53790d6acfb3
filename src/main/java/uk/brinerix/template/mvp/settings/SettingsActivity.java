/*
 * Builds the whole settings screen in onCreate, and each label comes from a resource key resolved
 * through the shared BasePresenter's loadString. onResume decides what is visible: signed out,
 * only the login and register buttons show; signed in, the account container shows. When signed in
 * it also requests the profiles and the transaction history, and it fills the profile grid and a
 * new transactions adapter from the results. Both requests are held in one CompositeDisposable,
 * which is cleared in onDestroy. The language dialog, the four static page buttons and profile
 * editing each start another screen or reload through SplashScreenPresenter.
 */
package uk.brinerix.template.mvp.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.adapters.ProfileAdapter;
import uk.brinerix.template.adapters.TransactionsHistoryAdapter;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.appiumAccessibilityIDs.SettingsAccessibilityIDs;
import uk.brinerix.template.models.dto.LanguagesResponse;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.login.OAuthEmptyActivity;
import uk.brinerix.template.mvp.register.RegisterActivity;
import uk.brinerix.template.mvp.settings.changeinfo.ChangeInfoActivity;
import uk.brinerix.template.mvp.settings.changeinfo.changepassword.ChangePasswordOrPinOrPinActivity;
import uk.brinerix.template.mvp.settings.devicemanagement.DeviceListActivity;
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter;
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.SharedPreferencesUtils;

/**
 * The settings: sign in and register when signed out; signed in, the account (the profiles, a tap
 * edits one, the account's details, the signed-in devices, the password and the parental PIN, the
 * fingerprint at the start, the subscriptions, the transactions and logout); then the language and
 * the static pages.
 */
public class SettingsActivity extends AppCompatActivity implements ProfileAdapter.OnProfileClickedListener {

    public static final String OPTION_TYPE = "settings";
    /**
     * The items stand one under the other: the ids of neither the grid nor the carousel layout.
     */
    private static final String SETTINGS_TYPE = "list";
    /**
     * These page references go to StaticPageActivity as they stand; the privacy button uses the
     * slug from the app settings instead.
     */
    private static final String TERMS_PAGE_REF = "terms";
    private static final String HELP_PAGE_REF = "help";
    private static final String ABOUT_PAGE_REF = "about";

    /**
     * The shared instance from getInstance, not one created for this screen.
     */
    private final BasePresenter presenter = BasePresenter.getInstance();
    /**
     * Holds the subscriptions started in onResume until onDestroy clears them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView transactionsRv;
    private ProfileAdapter profileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The accessibility ids are built for the list layout type.
        SettingsAccessibilityIDs accessibilityIDs = SettingsAccessibilityIDs.Companion.createAccessibilityIDs(this, SETTINGS_TYPE);

        TextView titleTv = findViewById(R.id.settings_title_tv);
        titleTv.setText(presenter.loadString(getString(R.string.settings_key)));
        titleTv.setContentDescription(accessibilityIDs.getPageTitle());
        findViewById(R.id.settings_buttons_container).setContentDescription(accessibilityIDs.getButtonContainer());

        Button loginBt = findViewById(R.id.settings_login_bt);
        loginBt.setText(presenter.loadString(getString(R.string.login_key)));
        loginBt.setContentDescription(accessibilityIDs.getLogin());
        loginBt.setOnClickListener(v -> startActivity(OAuthEmptyActivity.Companion.newOauthOrLoginIntent(this)));

        Button registerBt = findViewById(R.id.settings_register_bt);
        registerBt.setText(presenter.loadString(getString(R.string.register_key)));
        registerBt.setContentDescription(accessibilityIDs.getRegister());
        registerBt.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));

        TextView myAccountTv = findViewById(R.id.settings_my_account_tv);
        myAccountTv.setText(presenter.loadString(getString(R.string.my_account_key)));
        myAccountTv.setContentDescription(accessibilityIDs.getMyAccount());

        ((TextView) findViewById(R.id.settings_profiles_tv)).setText(presenter.loadString(getString(R.string.profiles_key)));
        // The same span goes to the adapter and to the grid layout manager, so both agree: 4
        // columns on a tablet and 3 otherwise.
        int span = App.isTablet ? 4 : 3;
        profileAdapter = new ProfileAdapter(this, span, true, true);
        RecyclerView profilesRv = findViewById(R.id.settings_profiles_rv);
        profilesRv.setLayoutManager(new GridLayoutManager(this, span));
        profilesRv.setAdapter(profileAdapter);

        Button editAccountBt = findViewById(R.id.settings_edit_account_bt);
        editAccountBt.setText(presenter.loadString(getString(R.string.edit_account_key)));
        editAccountBt.setOnClickListener(v -> startActivity(new Intent(this, ChangeInfoActivity.class)));

        Button devicesBt = findViewById(R.id.settings_devices_bt);
        devicesBt.setText(presenter.loadString(getString(R.string.devices_title_key)));
        devicesBt.setOnClickListener(v -> startActivity(new Intent(this, DeviceListActivity.class)));

        Button passwordBt = findViewById(R.id.settings_password_bt);
        passwordBt.setText(presenter.loadString(getString(R.string.change_password_key)));
        passwordBt.setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordOrPinOrPinActivity.class)));

        Button pinBt = findViewById(R.id.settings_pin_bt);
        pinBt.setText(presenter.loadString(getString(R.string.change_pin_key)));
        // Opens the same screen as the password button, with CHANGE_PIN_ARG set to true.
        pinBt.setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordOrPinOrPinActivity.class)
                .putExtra(ChangePasswordOrPinOrPinActivity.CHANGE_PIN_ARG, true)));

        CompoundButton fingerprintSw = findViewById(R.id.settings_fingerprint_sw);
        fingerprintSw.setText(presenter.loadString(getString(R.string.fingerprint_login_key)));
        // The switch starts from the saved permission, and every toggle saves the new value at
        // once.
        fingerprintSw.setChecked(SharedPreferencesUtils.hasUserFingerprintAuthPermission());
        fingerprintSw.setOnCheckedChangeListener((button, checked) -> SharedPreferencesUtils.setUserFingerprintAuthPermission(checked));

        Button subscriptionsBt = findViewById(R.id.settings_subscriptions_bt);
        subscriptionsBt.setText(presenter.loadString(getString(R.string.manage_subscription_key)));
        subscriptionsBt.setOnClickListener(v -> startActivity(new Intent(this, SubscriptionPlansActivity.class)
                .putExtra(SubscriptionPlansActivity.ARG_SUBSCRIPTION_PLAN_ACTION, SubscriptionPlansActivity.SubscriptionPlanAction.MANAGE_SUBSCRIPTION.name())));

        ((TextView) findViewById(R.id.settings_transactions_tv)).setText(presenter.loadString(getString(R.string.transactions_history_key)));
        transactionsRv = findViewById(R.id.settings_transactions_rv);
        transactionsRv.setLayoutManager(new LinearLayoutManager(this));

        Button logoutBt = findViewById(R.id.settings_logout_bt);
        logoutBt.setText(presenter.loadString(getString(R.string.logout_key)));
        // logout receives finish as its completion, so the screen closes after logging out.
        logoutBt.setOnClickListener(v -> presenter.logout(null, this::finish));

        Button changeLanguageBt = findViewById(R.id.settings_change_language_bt);
        changeLanguageBt.setText(presenter.loadString(getString(R.string.change_language_key)));
        changeLanguageBt.setContentDescription(accessibilityIDs.getChangeLanguage());
        changeLanguageBt.setOnClickListener(v -> chooseLanguage());

        setupStaticPageButton(R.id.settings_terms_bt, R.string.terms_and_conditions_key, accessibilityIDs.getTermsConditions(), TERMS_PAGE_REF);
        // The privacy slug is read from the app settings once, when the screen is created.
        setupStaticPageButton(R.id.settings_privacy_bt, R.string.settings_privacy, accessibilityIDs.getPrivacy(), presenter.getAppSettings().getPrivacyPolicySlug());
        setupStaticPageButton(R.id.settings_help_bt, R.string.help_key, accessibilityIDs.getHelp(), HELP_PAGE_REF);
        setupStaticPageButton(R.id.settings_about_bt, R.string.about_key, accessibilityIDs.getAbout(), ABOUT_PAGE_REF);
    }

    /**
     * Sets the localized text and the accessibility description, and opens the given page on a
     * tap.
     */
    private void setupStaticPageButton(int buttonId, int textKeyId, String contentDescription, String pageRef) {
        Button button = findViewById(buttonId);
        button.setText(presenter.loadString(getString(textKeyId)));
        button.setContentDescription(contentDescription);
        button.setOnClickListener(v -> StaticPageActivity.startActivity(this, pageRef));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from signing in, the account shows
        boolean signedIn = presenter.isUserLoggedInWithRegularAccount();
        findViewById(R.id.settings_login_bt).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        findViewById(R.id.settings_register_bt).setVisibility(signedIn ? View.GONE : View.VISIBLE);
        findViewById(R.id.settings_account_container).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        // Signed out, no account requests are made.
        if (!signedIn) {
            return;
        }
        // Runs on every resume, each time with a new repository instance. The result replaces the
        // profile grid's items, and a failure shows the error description as a toast.
        disposables.add(new CrmRepositoryImpl().getProfiles(presenter.getAuthToken(), presenter.getAppLanguage(), presenter.getAccountToken(), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profiles -> profileAdapter.setItems(profiles.getProfiles()),
                        throwable -> Toast.makeText(this, ApiUtils.getErrorFromThrowable(throwable).getDescription(), Toast.LENGTH_SHORT).show()));
        // Each result installs a new adapter. A null data list becomes an empty one, and the items
        // are copied into a new ArrayList. The click lambda returns Unit.INSTANCE, which a Kotlin
        // function returning Unit requires when written in Java.
        disposables.add(new CrmRepositoryImpl().getTransactionsHistory(presenter.getAuthToken(), presenter.getAppLanguage(), presenter.getAccountToken(), "1", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(history -> transactionsRv.setAdapter(new TransactionsHistoryAdapter(
                                new ArrayList<>(history.getData() != null ? history.getData() : new ArrayList<>()), presenter, transaction -> Unit.INSTANCE)),
                        throwable -> Toast.makeText(this, ApiUtils.getErrorFromThrowable(throwable).getDescription(), Toast.LENGTH_SHORT).show()));
    }

    /**
     * Offers the languages the start loaded; the chosen one reloads the app's texts, menus and
     * screens, this one included.
     */
    private void chooseLanguage() {
        List<LanguagesResponse.Language> languages = presenter.getAppLanguages();
        // names follows the order of languages, so a tapped index maps back to the same entry.
        // Tapping the second name passes languages.get(1).getCode().
        String[] names = new String[languages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = languages.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(presenter.loadString(getString(R.string.change_language_key)))
                .setItems(names, (dialog, which) -> new SplashScreenPresenter(this).changeLanguage(languages.get(which).getCode(), this::recreate))
                .show();
    }

    @Override
    public void onEditClicked(ProfilesResponse.Profile profile) {
        // Unlike the edit account button, this passes the profile's id, name and avatar.
        startActivity(new Intent(this, ChangeInfoActivity.class)
                .putExtra(ChangeInfoActivity.ARG_PROFILE_ID, profile.getId())
                .putExtra(ChangeInfoActivity.ARG_PROFILE_NAME, profile.getName())
                .putExtra(ChangeInfoActivity.ARG_PROFILE_AVATAR, profile.getAvatar()));
    }

    @Override
    public void onProfileSelected(ProfilesResponse.Profile profile) {
    }

    @Override
    public void onAddClicked() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the pending requests, so their callbacks do not run against a
        // destroyed screen.
        disposables.clear();
    }
}
