package uk.brinerix.template.mvp.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import uk.brinerix.template.mvp.fingerprint.FingerprintActivity;
import uk.brinerix.template.utils.SharedPreferencesUtils;

/**
 * The base of the app's screens: the toolbar as action bar and the flag the option fragments share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set by the option fragments: the parental pin is cleared when they go away.
     */
    public boolean resetHasInsertedParentalPinOnResume = false;

    public void setupActionBar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(!isTaskRoot());
            }
        }
    }

    /**
     * The toolbar's content description, for accessibility; with appendTitle the title follows it.
     */
    public void setToolbarContentDescription(Toolbar toolbar, String contentDescription, boolean appendTitle) {
        if (toolbar != null) {
            toolbar.setContentDescription(appendTitle && getTitle() != null
                    ? contentDescription + " " + getTitle() : contentDescription);
        }
    }

    private static final int FINGERPRINT_REQUEST_CODE = 9301;
    private Runnable onFingerprintAuthFinished;

    /**
     * Asks for the fingerprint once per launch when the user allowed it and the device can, then
     * runs onFinished; at once when there is nothing to ask.
     */
    public void startFingerprintAuth(Runnable onFinished) {
        if (BasePresenter.getInstance().supportsBiometricLogin()
                && SharedPreferencesUtils.hasUserFingerprintAuthPermission()
                && !SharedPreferencesUtils.didUserFingerprintAuthAfterAppLaunched()) {
            onFingerprintAuthFinished = onFinished;
            startActivityForResult(new Intent(this, FingerprintActivity.class), FINGERPRINT_REQUEST_CODE);
        } else {
            onFinished.run();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FINGERPRINT_REQUEST_CODE && onFingerprintAuthFinished != null) {
            Runnable onFinished = onFingerprintAuthFinished;
            onFingerprintAuthFinished = null;
            // A cancelled fingerprint has signed the user out: nothing follows then.
            if (BasePresenter.getInstance().isUserLoggedIn()) {
                onFinished.run();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
