package uk.brinerix.template.mvp.fingerprint;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.utils.SharedPreferencesUtils;

/**
 * Asks for the user's fingerprint (or another strong biometric) once per app launch, for a user
 * who allowed it. A recognised biometric lets the user in; cancelling it signs the user out. A
 * device without biometric hardware, or without an enrolled biometric, is let in as it is.
 */
public class FingerprintActivity extends AppCompatActivity {

    private final BasePresenter presenter = BasePresenter.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                != BiometricManager.BIOMETRIC_SUCCESS) {
            authenticated();
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                authenticated();
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // Cancelled, locked out or failed for good: the session is not unlocked.
                presenter.logout(null, null);
                finish();
            }
        });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(presenter.loadString(getString(R.string.fingerprint_title_key)))
                .setNegativeButtonText(presenter.loadString(getString(R.string.cancel_key)))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build());
    }

    private void authenticated() {
        SharedPreferencesUtils.setDidUserFingerprintAuthAfterAppLaunched(true);
        finish();
    }
}
