package uk.brinerix.template.mvp.base;

import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import uk.brinerix.template.models.dto.Screensaver;
import uk.brinerix.template.mvp.fingerprint.FingerprintActivity;
import uk.brinerix.template.mvp.screensaver.ScreensaverActivity;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesActivity;

/**
 * The base of the app's screens: the toolbar as action bar, the flag the option fragments share,
 * the fingerprint step after a login, and the video features (cast, downloads) of
 * {@link AppVideoFeaturesActivity}.
 */
public class BaseActivity extends AppVideoFeaturesActivity {

    private static final int FINGERPRINT_AUTH_REQUEST_CODE = 9401;

    // Run once the fingerprint step is over
    private Runnable onFingerprintAuthDone;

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
     * The toolbar as action bar, with the back (up) button shown or not.
     */
    public void setupActionBar(Toolbar toolbar, boolean showBackButton) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(showBackButton);
            }
        }
    }

    /**
     * The toolbar as action bar, with the back (up) button shown or not, drawn with the given icon.
     */
    public void setupActionBar(Toolbar toolbar, boolean showBackButton, int homeAsUpIndicator) {
        setupActionBar(toolbar, showBackButton);
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(homeAsUpIndicator);
        }
    }

    /**
     * After a login: asks for the user's fingerprint when the device supports it, the user allowed
     * it and it was not asked since the app started; onDone runs once it is given (at once when
     * it is not asked).
     */
    public void startFingerprintAuth(Runnable onDone) {
        if (BasePresenter.getInstance().supportsBiometricLogin()
                && SharedPreferencesUtils.hasUserFingerprintAuthPermission()
                && !SharedPreferencesUtils.didUserFingerprintAuthAfterAppLaunched()) {
            onFingerprintAuthDone = onDone;
            startActivityForResult(new Intent(this, FingerprintActivity.class), FINGERPRINT_AUTH_REQUEST_CODE);
        } else if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FINGERPRINT_AUTH_REQUEST_CODE) {
            Runnable onDone = onFingerprintAuthDone;
            onFingerprintAuthDone = null;
            // A failed or cancelled prompt logs the user out: nothing more to do
            if (onDone != null && SharedPreferencesUtils.didUserFingerprintAuthAfterAppLaunched()) {
                onDone.run();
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

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    // The screensaver's idle timer: started when the screen shows, restarted on every touch,
    // stopped when the screen goes away
    private final BaseActivityPresenter screensaverTimerPresenter = new BaseActivityPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        restartScreensaverTimer();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        restartScreensaverTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Disposable timer = screensaverTimerPresenter.getDisposable();
        if (timer != null) {
            timer.dispose();
        }
    }

    /**
     * Opens the screensaver once the app has been left idle for the screensaver's time to start;
     * nothing when the app settings have no screensaver.
     */
    protected void restartScreensaverTimer() {
        Screensaver screensaver = BasePresenter.getInstance().getScreensaverInfo();
        if (screensaver == null) {
            return;
        }
        screensaverTimerPresenter.startScreensaverTimer(0, screensaver.getTimeToStart(), tick -> {
            startActivity(new Intent(this, ScreensaverActivity.class));
            return Unit.INSTANCE;
        });
    }
}
