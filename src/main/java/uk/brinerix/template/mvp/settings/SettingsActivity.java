package uk.brinerix.template.mvp.settings;

import android.content.Intent;
import android.os.Bundle;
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
import uk.brinerix.template.models.dto.LanguagesResponse;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.settings.changeinfo.ChangeInfoActivity;
import uk.brinerix.template.mvp.settings.changeinfo.changepassword.ChangePasswordOrPinOrPinActivity;
import uk.brinerix.template.mvp.settings.devicemanagement.DeviceListActivity;
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter;
import uk.brinerix.template.mvp.subscriptionPlans.SubscriptionPlansActivity;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.SharedPreferencesUtils;

/**
 * The account settings: the profiles (a tap edits one), the account's details, the signed-in
 * devices, the password and the parental PIN, the fingerprint at the start, the subscriptions, the
 * transactions, the app's language and logout.
 */
public class SettingsActivity extends AppCompatActivity implements ProfileAdapter.OnProfileClickedListener {

    private final BasePresenter presenter = BasePresenter.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView transactionsRv;
    private ProfileAdapter profileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ((TextView) findViewById(R.id.settings_profiles_tv)).setText(presenter.loadString(getString(R.string.profiles_key)));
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
        pinBt.setOnClickListener(v -> startActivity(new Intent(this, ChangePasswordOrPinOrPinActivity.class)
                .putExtra(ChangePasswordOrPinOrPinActivity.CHANGE_PIN_ARG, true)));

        CompoundButton fingerprintSw = findViewById(R.id.settings_fingerprint_sw);
        fingerprintSw.setText(presenter.loadString(getString(R.string.fingerprint_login_key)));
        fingerprintSw.setChecked(SharedPreferencesUtils.hasUserFingerprintAuthPermission());
        fingerprintSw.setOnCheckedChangeListener((button, checked) -> SharedPreferencesUtils.setUserFingerprintAuthPermission(checked));

        Button subscriptionsBt = findViewById(R.id.settings_subscriptions_bt);
        subscriptionsBt.setText(presenter.loadString(getString(R.string.manage_subscription_key)));
        subscriptionsBt.setOnClickListener(v -> startActivity(new Intent(this, SubscriptionPlansActivity.class)
                .putExtra(SubscriptionPlansActivity.ARG_SUBSCRIPTION_PLAN_ACTION, SubscriptionPlansActivity.SubscriptionPlanAction.MANAGE_SUBSCRIPTION.name())));

        ((TextView) findViewById(R.id.settings_transactions_tv)).setText(presenter.loadString(getString(R.string.transactions_history_key)));
        transactionsRv = findViewById(R.id.settings_transactions_rv);
        transactionsRv.setLayoutManager(new LinearLayoutManager(this));

        Button languageBt = findViewById(R.id.settings_change_language_bt);
        languageBt.setText(presenter.loadString(getString(R.string.change_language_key)));
        languageBt.setOnClickListener(v -> chooseLanguage());

        Button logoutBt = findViewById(R.id.settings_logout_bt);
        logoutBt.setText(presenter.loadString(getString(R.string.logout_key)));
        logoutBt.setOnClickListener(v -> presenter.logout(null, this::finish));
    }

    @Override
    protected void onResume() {
        super.onResume();
        disposables.add(new CrmRepositoryImpl().getProfiles(presenter.getAuthToken(), presenter.getAppLanguage(), presenter.getAccountToken(), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profiles -> profileAdapter.setItems(profiles.getProfiles()),
                        throwable -> Toast.makeText(this, ApiUtils.getErrorFromThrowable(throwable).getDescription(), Toast.LENGTH_SHORT).show()));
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
        disposables.clear();
    }
}
