/*
 * Exercises the settings screens against the backend after signing in. The language test waits for
 * the home listing's first carousel to read "View all", picks the second of three languages, then
 * checks the settings, the restarted main screen's menu and title, and the account's stored
 * language. The fingerprint test declares a strong biometric sensor, turns the setting on and then
 * off, and checks whether the next MainActivity start opens FingerprintActivity. The editing test
 * saves new details through ChangeInfoActivity and reopens it to read them back.
 */
package uk.brinerix.template.account;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.fingerprint.FingerprintActivity;
import uk.brinerix.template.mvp.settings.SettingsActivity;
import uk.brinerix.template.mvp.settings.changeinfo.ChangeInfoActivity;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uk.brinerix.template.widgets.WidgetViews.carousels;

/**
 * The settings' language, fingerprint and account editing, from the app's start on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {

    /**
     * Returns the "view all" label of the first carousel in the listing, or null while the listing
     * is missing or has no carousel yet. await calls this repeatedly, so null has to mean "not
     * yet" rather than throw.
     */
    private static String viewAllText(MainActivity main) {
        ViewGroup screen = main.findViewById(R.id.listing_block_list);
        if (screen == null || carousels(screen).isEmpty()) return null;
        GridCarousel first = carousels(screen).get(0);
        return ((TextView) first.findViewById(R.id.grid_carousel_view_all)).getText().toString();
    }

    @Test
    public void choosingSpanishShowsTheMenuTheScreensAndTheSettingsInSpanish() {
        signIn("alice@example.com", "alice-pass-1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the English label first means the later wait for the Spanish one observes a
        // change, not just a first load.
        await(() -> "View all".equals(viewAllText(main.get())));
        // Main is only paused and stopped, not destroyed, so restart().resume() below brings back
        // the same instance, as returning from settings does.
        main.pause().stop();

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings.get().findViewById(R.id.settings_change_language_bt).performClick();
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // Three languages are listed; index 1 holds "Español", and the click below uses position 1
        // and id 1 to choose it.
        assertEquals(3, languages.getListView().getAdapter().getCount());
        assertEquals("Español", languages.getListView().getAdapter().getItem(1));
        languages.getListView().performItemClick(null, 1, 1);
        // The language button's own text turning Spanish marks that the new strings have been
        // applied; the password button is then read without a further wait.
        await(() -> "Cambiar idioma".equals(((TextView) settings.get().findViewById(R.id.settings_change_language_bt)).getText().toString()));
        assertEquals("Cambiar contraseña", ((TextView) settings.get().findViewById(R.id.settings_password_bt)).getText().toString());
        settings.pause().stop().destroy();

        // The same main instance is restarted and resumed, and its menu, listing and title are
        // then expected in Spanish.
        main.restart().resume();
        ViewGroup menu = main.get().findViewById(R.id.main_menu_options);
        assertEquals("Inicio", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals("Películas", ((TextView) menu.getChildAt(1)).getText().toString());
        await(() -> "Ver todo".equals(viewAllText(main.get())));
        assertEquals("Inicio", ((TextView) main.get().findViewById(R.id.main_title)).getText().toString());
        // The signed-in account's language changed on the CRM too.
        assertEquals("es", new CrmRepositoryImpl().getAccountInfo(BasePresenter.getInstance().getAuthToken(),
                BasePresenter.getInstance().getAccountToken(), "android").blockingGet().getData().getLanguage());
    }

    @Test
    public void withFingerprintTurnedOnTheNextStartAsksForItAndTurnedOffItDoesNot() {
        signIn("alice@example.com", "alice-pass-1");
        // Robolectric's shadow of the biometric manager; the next two calls make the app see a
        // device that can authenticate with a strong biometric.
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);

        CompoundButton fingerprint = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.settings_fingerprint_sw);
        assertEquals("Unlock with fingerprint", fingerprint.getText().toString());
        // This first click turns the switch on; the second part of the test expects it to read as
        // checked.
        fingerprint.performClick();

        // Clearing this flag makes the next MainActivity start behave like a fresh launch that has
        // not yet passed fingerprint authentication.
        SharedPreferencesUtils.setDidUserFingerprintAuthAfterAppLaunched(false);
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(FingerprintActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());

        CompoundButton again = Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.settings_fingerprint_sw);
        // A new settings screen shows the switch on, so the setting outlived the screen that
        // changed it.
        assertTrue(again.isChecked());
        again.performClick();
        MainActivity after = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the setting off, no activity start is waited for; the test waits for the listing
        // instead and then expects nothing to have been started.
        await(() -> after.findViewById(R.id.listing_block_list) != null);
        assertNull(shadowOf(after).getNextStartedActivity());
    }

    @Test
    public void editedAccountDetailsAreShownAgainAsSaved() {
        signIn("alice@example.com", "alice-pass-1");
        BasePresenter.getInstance().setSelectedProfile(new ProfilesResponse.Profile(101, "Alice", null, false));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.settings_edit_account_bt).performClick();
        // The intent settings started is replayed into a new ChangeInfoActivity, so the edit
        // screen gets whatever extras settings passed.
        ChangeInfoActivity edit = Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Alice Smith", ((EditText) edit.findViewById(R.id.change_info_name_et)).getText().toString());
        // Empty or not, each field's hint is the CMS text of its key
        assertEquals("Date of birth", ((EditText) edit.findViewById(R.id.change_info_birth_date_et)).getHint().toString());
        assertEquals("Address", ((EditText) edit.findViewById(R.id.change_info_address_et)).getHint().toString());
        ((EditText) edit.findViewById(R.id.change_info_name_et)).setText("Alice Jones");
        ((EditText) edit.findViewById(R.id.change_info_address_et)).setText("2 Quay Street");
        ((EditText) edit.findViewById(R.id.change_info_country_et)).setText("IE");
        edit.findViewById(R.id.change_info_save_bt).performClick();
        // The edit screen finishing marks a completed save.
        await(edit::isFinishing);

        settings.findViewById(R.id.settings_edit_account_bt).performClick();
        // Reopening through settings again means the assertions below read what a fresh edit
        // screen loads after the save, not the text typed into the first one.
        Intent reopen = shadowOf(settings).getNextStartedActivity();
        ChangeInfoActivity shown = Robolectric.buildActivity(ChangeInfoActivity.class, reopen).setup().get();
        assertEquals("Alice Jones", ((EditText) shown.findViewById(R.id.change_info_name_et)).getText().toString());
        assertEquals("2 Quay Street", ((EditText) shown.findViewById(R.id.change_info_address_et)).getText().toString());
        assertEquals("IE", ((EditText) shown.findViewById(R.id.change_info_country_et)).getText().toString());
    }
}
