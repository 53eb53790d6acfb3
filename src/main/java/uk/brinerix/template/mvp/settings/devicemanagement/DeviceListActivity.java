/*
 * Lists the account's sessions and ends any one of them. Which tokens are used depends on the
 * intent: temporary ones passed in mean the device-limit case, and otherwise the shared
 * presenter's current tokens are used. Both requests go through one CompositeDisposable, hide the
 * spinner when they finish, and share one error toast. In the device-limit case, one successful
 * removal returns RESULT_OK and closes the screen; from the settings the screen stays open so more
 * devices can be removed.
 */
package uk.brinerix.template.mvp.settings.devicemanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import uk.brinerix.template.R;
import uk.brinerix.template.adapters.DeviceAdapter;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.AccountSessionsResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;

/**
 * The account's signed-in devices (sessions). Opened at the device limit with the temporary
 * tokens of the refused login, or from the settings with the current session's. Removing a device
 * ends its session; at the device limit that lets the login go on (RESULT_OK).
 */
public class DeviceListActivity extends AppCompatActivity implements DeviceAdapter.OnDeviceRemovedClickListener {

    public static final String ARG_TMP_AUTH_TOKEN = "ARG_TMP_AUTH_TOKEN";
    public static final String ARG_TMP_ACCOUNT_TOKEN = "ARG_TMP_ACCOUNT_TOKEN";

    /**
     * The shared presenter instance supplies the current tokens, the app language and the display
     * strings.
     */
    private final BasePresenter presenter = BasePresenter.getInstance();
    private final CrmRepositoryImpl repository = new CrmRepositoryImpl();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private DeviceAdapter adapter;
    private ProgressBar loadingPb;
    private String authToken;
    private String accountToken;
    private boolean atDeviceLimit;

    /**
     * Always puts both extras, so any screen opened through here runs in device-limit mode.
     */
    public static void goForResult(Activity activity, int requestCode, String temporaryAuthToken, String temporaryAccountToken) {
        Intent intent = new Intent(activity, DeviceListActivity.class)
                .putExtra(ARG_TMP_AUTH_TOKEN, temporaryAuthToken)
                .putExtra(ARG_TMP_ACCOUNT_TOKEN, temporaryAccountToken);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Only whether the key is present decides the mode; a null token passed through
        // goForResult still counts as the device-limit case.
        atDeviceLimit = getIntent().hasExtra(ARG_TMP_AUTH_TOKEN);
        authToken = atDeviceLimit ? getIntent().getStringExtra(ARG_TMP_AUTH_TOKEN) : presenter.getAuthToken();
        accountToken = atDeviceLimit ? getIntent().getStringExtra(ARG_TMP_ACCOUNT_TOKEN) : presenter.getAccountToken();

        ((TextView) findViewById(R.id.device_list_title_tv)).setText(presenter.loadString(getString(R.string.devices_title_key)));
        loadingPb = findViewById(R.id.device_list_loading_pb);
        adapter = new DeviceAdapter(presenter, this);
        RecyclerView devicesRv = findViewById(R.id.device_list_rv);
        devicesRv.setLayoutManager(new LinearLayoutManager(this));
        devicesRv.setAdapter(adapter);
        loadDevices();
    }

    private void loadDevices() {
        loadingPb.setVisibility(View.VISIBLE);
        // The list request uses the chosen tokens, whether temporary or current, plus the app
        // language.
        disposables.add(repository.getDevices(authToken, presenter.getAppLanguage(), accountToken, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessions -> {
                    loadingPb.setVisibility(View.GONE);
                    adapter.setItems(sessions.getData());
                }, this::showError));
    }

    /**
     * Ends the device's session with its own token.
     */
    @Override
    public void onDeviceRemoved(AccountSessionsResponse.Data item) {
        loadingPb.setVisibility(View.VISIBLE);
        // Logs out using the removed session's own auth token, so this session's tokens play no
        // part in the request.
        disposables.add(repository.logout(item.getAuthToken(), null, "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    loadingPb.setVisibility(View.GONE);
                    // The row is removed locally; the list is not fetched again.
                    adapter.removeItem(item);
                    // At the device limit, freeing one slot is enough for the refused login to
                    // retry.
                    if (atDeviceLimit) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, this::showError));
    }

    /**
     * Shared by the list and the remove requests, so either failure also clears the spinner.
     */
    private void showError(Throwable throwable) {
        loadingPb.setVisibility(View.GONE);
        Toast.makeText(this, ApiUtils.getErrorFromThrowable(throwable).getDescription(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() cancels every running request, so no callback touches the views after the screen
        // is destroyed.
        disposables.clear();
    }
}
