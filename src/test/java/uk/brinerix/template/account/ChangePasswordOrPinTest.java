/*
 * Drives ChangePasswordOrPinOrPinActivity after signing in. In PIN mode, chosen by the
 * CHANGE_PIN_ARG extra, a two-digit new PIN must show the length error and disable the change
 * button, while a four-digit one must finish the screen with a toast. With no extra, a changed
 * password must be the one that signs in afterwards.
 */
package uk.brinerix.template.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.settings.changeinfo.changepassword.ChangePasswordOrPinOrPinActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The password and PIN screen on the stand-in's account.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordOrPinTest extends AccountTestBase {

    @Test
    public void aPinOfTheWrongLengthIsRefusedAndTheRightOneChangesIt() {
        signIn("alice@example.com", "alice-pass-1");
        ChangePasswordOrPinOrPinActivity screen = Robolectric.buildActivity(ChangePasswordOrPinOrPinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordOrPinOrPinActivity.class)
                        .putExtra(ChangePasswordOrPinOrPinActivity.CHANGE_PIN_ARG, true)).setup().get();
        ((EditText) screen.findViewById(R.id.old_password_tiet)).setText("1234");
        ((EditText) screen.findViewById(R.id.new_password_tiet)).setText("56");

        TextView error = screen.findViewById(R.id.new_error);
        // No click happens before this check, so the error is expected as soon as the text is set.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("The PIN has 4 digits", error.getText().toString());
        assertFalse(screen.findViewById(R.id.change_bt).isEnabled());

        ((EditText) screen.findViewById(R.id.new_password_tiet)).setText("5678");
        screen.findViewById(R.id.change_bt).performClick();
        // The screen finishing marks that the change went through; only then is the latest toast
        // read.
        await(screen::isFinishing);
        assertEquals("PIN changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePasswordChangedWithTheRightOldOneSignsIn() {
        signIn("alice@example.com", "alice-pass-1");
        // Built without an intent, so CHANGE_PIN_ARG is absent; the test relies on that to get the
        // password form.
        ChangePasswordOrPinOrPinActivity screen = Robolectric.buildActivity(ChangePasswordOrPinOrPinActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.old_password_tiet)).setText("alice-pass-1");
        ((EditText) screen.findViewById(R.id.new_password_tiet)).setText("alice-pass-9");
        screen.findViewById(R.id.change_bt).performClick();
        await(screen::isFinishing);

        // Logging out and signing in with the new password shows that the backend stored it, since
        // signIn fails on any error.
        BasePresenter.getInstance().logout(null, null);
        signIn("alice@example.com", "alice-pass-9");
        assertTrue(BasePresenter.getInstance().isUserLoggedIn());
    }
}
