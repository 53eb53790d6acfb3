/*
 * Checks the input rules the sign-in forms use, through the static ValidationUtils.isValid, and
 * that the OpenID Connect state held by AuthStateManager comes back after being dropped from
 * memory. The first two tests try passing and failing samples for each format. The third swaps a
 * new AuthState into AuthStateManager's private static field by reflection, saves it, clears the
 * field and reads the state back.
 */
package uk.brinerix.template.signin;

import android.net.Uri;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationServiceConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import uk.brinerix.template.mvp.login.AuthStateManager;
import uk.brinerix.template.utils.ValidationUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the sign-in screens rest on: the form checks and the kept OpenID Connect state.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {

    @Test
    public void pinMustHaveTheConfiguredNumberOfDigits() {
        // These samples fix the PIN at four characters, all digits: "4321" passes, "432" is one
        // digit short, and "43a1" has the right length but a letter.
        assertTrue(ValidationUtils.isValid("4321", ValidationUtils.FORMAT_PIN));
        assertFalse(ValidationUtils.isValid("432", ValidationUtils.FORMAT_PIN));
        assertFalse(ValidationUtils.isValid("43a1", ValidationUtils.FORMAT_PIN));
    }

    @Test
    public void passwordNeedsTheMinimumLengthAndEmailAnAddress() {
        // Five characters fail and six pass, so the password minimum here is six; an address with
        // nothing after the @ is refused.
        assertFalse(ValidationUtils.isValid("12345", ValidationUtils.FORMAT_PASSWORD));
        assertTrue(ValidationUtils.isValid("123456", ValidationUtils.FORMAT_PASSWORD));
        assertTrue(ValidationUtils.isValid("bob@example.com", ValidationUtils.FORMAT_EMAIL));
        assertFalse(ValidationUtils.isValid("bob@", ValidationUtils.FORMAT_EMAIL));
    }

    @Test
    public void savedAuthStateOutlivesTheProcess() throws Exception {
        // The state from before the swap is kept so the last assertion can show that a different
        // object comes back after the reload.
        AuthState state = AuthStateManager.getState();
        Field current = AuthStateManager.class.getDeclaredField("state");
        // Because the field is static, set and get take null as the instance.
        current.setAccessible(true);
        current.set(null, new AuthState(new AuthorizationServiceConfiguration(
                Uri.parse("http://127.0.0.1/oidc/authorize"), Uri.parse("http://127.0.0.1/oidc/token"))));
        AuthStateManager.saveState();

        // With the field cleared, getState cannot hand back the cached object, so the token
        // endpoint asserted next has to come from what saveState stored.
        current.set(null, null);
        assertEquals(Uri.parse("http://127.0.0.1/oidc/token"),
                AuthStateManager.getState().getAuthorizationServiceConfiguration().tokenEndpoint);
        // Identity, not equality: the reloaded state is a new object.
        assertFalse(state == AuthStateManager.getState());
    }
}
