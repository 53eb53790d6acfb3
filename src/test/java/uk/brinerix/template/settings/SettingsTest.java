/*
 * Drives MainActivity's side menu against BackendServer's default data, covering the menu entries
 * and SettingsActivity signed out and signed in. It also covers the sign-in route, logout, the
 * time format of transactions, profile editing and the static pages. A screen started by a tap is
 * caught as an intent through Robolectric's shadow and then built as a real activity. Sign-in goes
 * through DetailsTest.login. tearDown logs out and clears the strings in the shared BasePresenter,
 * so no session or strings carry into the next test.
 */
package uk.brinerix.template.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ListItemProfileBinding;
import uk.brinerix.template.details.DetailsTest;
import uk.brinerix.template.models.dto.AuthenticationProvider;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.login.LoginActivity;
import uk.brinerix.template.mvp.login.OAuthEmptyActivity;
import uk.brinerix.template.mvp.register.RegisterActivity;
import uk.brinerix.template.mvp.settings.SettingsActivity;
import uk.brinerix.template.mvp.settings.StaticPageActivity;
import uk.brinerix.template.mvp.settings.changeinfo.ChangeInfoActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;
import static uk.brinerix.template.widgets.WidgetViews.waitFor;

/**
 * The side menu from the start on the stand-in's data: the settings signed out and signed in, the
 * sign-in choice, logout, and the static pages of the CMS.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        BasePresenter.getInstance().logout(null, null);
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    /**
     * The side menu fills only after the boot calls answer, so its children are awaited first.
     */
    private static ViewGroup sideMenu(MainActivity main) throws InterruptedException {
        ViewGroup menu = main.findViewById(R.id.main_side_menu_options);
        waitFor(() -> menu.getChildCount() > 0);
        return menu;
    }

    /** Taps the menu entry; the screen it starts. */
    private static Intent tap(MainActivity main, View entry) {
        entry.performClick();
        // Robolectric returns and removes the next recorded started intent, so each tap is read
        // once.
        return shadowOf(main).getNextStartedActivity();
    }

    private static SettingsActivity openSettings(MainActivity main) throws InterruptedException {
        // Position 0 is Settings, as the entry list in the first test shows. The intent is
        // checked, then built into the activity it names.
        Intent started = tap(main, sideMenu(main).getChildAt(0));
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    /** Taps the item; the title and text of the static page it opens, once loaded. */
    private static String pageText(Activity activity, View item) throws InterruptedException {
        item.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The recorded intent is built into a real StaticPageActivity.
        StaticPageActivity page = Robolectric.buildActivity(StaticPageActivity.class, started).setup().get();
        TextView title = page.findViewById(R.id.static_page_title_tv);
        // Only the title's arrival is awaited. The content is then read and trimmed, so whitespace
        // around the page text doesn't affect the comparison.
        waitFor(() -> title.length() > 0);
        return title.getText() + ": " + ((TextView) page.findViewById(R.id.static_page_content_tv)).getText().toString().trim();
    }

    @Test
    public void signedOutTheSettingsFromTheSideMenuOfferSignInAndRegister() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = sideMenu(main);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) entries.add(((TextView) menu.getChildAt(i)).getText().toString());
        // An exact, ordered comparison of the four signed-out entries.
        assertEquals(List.of("Settings", "About", "Privacy", "Help"), entries);

        SettingsActivity settings = openSettings(main);
        // Signed out, the account section is hidden while the language button stays.
        assertEquals(View.GONE, settings.findViewById(R.id.settings_account_container).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_change_language_bt).getVisibility());
        settings.findViewById(R.id.settings_register_bt).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Sign in: OpenID Connect as the stand-in's settings offer it, else the email form
        settings.findViewById(R.id.settings_login_bt).performClick();
        // While the settings list an openid_connect provider, the sign-in button starts
        // OAuthEmptyActivity.
        assertEquals(OAuthEmptyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        List<AuthenticationProvider> providers = BasePresenter.getInstance().getAppSettings().getAuthenticationProviders();
        // The provider is removed from the list the presenter's settings return, and the same
        // button then goes to LoginActivity.
        providers.removeIf(provider -> "openid_connect".equals(provider.getAuthType()));
        settings.findViewById(R.id.settings_login_bt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInTheSettingsHoldTheAccountAndLogoutReturnsToTheAnonymousSession() throws Exception {
        // The controller is kept so MainActivity can be paused, stopped and later restarted around
        // the settings screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The entry view is taken before sign-in and compared at the end to show that the side
        // menu was rebuilt.
        View settingsEntry = sideMenu(main).getChildAt(0);
        DetailsTest.login("alice@example.com", "alice-pass-1");

        SettingsActivity settings = openSettings(main);
        // MainActivity is paused and stopped as it would be while covered by SettingsActivity.
        controller.pause().stop();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_account_container).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.settings_login_bt).getVisibility());
        RecyclerView profiles = settings.findViewById(R.id.settings_profiles_rv);
        // The profiles come from the server, so the adapter is awaited before the test moves on.
        waitFor(() -> profiles.getAdapter().getItemCount() > 0);
        settings.findViewById(R.id.settings_edit_account_bt).performClick();
        assertEquals(ChangeInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.settings_logout_bt).performClick();
        // Logout finishes the settings screen.
        waitFor(settings::isFinishing);
        controller.restart().resume();
        BasePresenter presenter = BasePresenter.getInstance();
        // After logout, the presenter is expected to hold an anonymous session again.
        waitFor(() -> presenter.isUserLoggedIn() && presenter.isAnonymousUser());
        // A different view object at position 0 shows that the side menu was rebuilt for the new
        // session.
        assertNotSame(settingsEntry, sideMenu(main).getChildAt(0));
    }

    @Test
    public void aTransactionMadeAtMidnightShowsItsTimeInTwentyFourHourForm() throws Exception {
        // Both the java.util and Joda defaults are saved, then set to UTC, so the shown time
        // doesn't depend on the machine's zone. The finally block restores them for later tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        org.joda.time.DateTimeZone jodaZone = org.joda.time.DateTimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"));
        org.joda.time.DateTimeZone.setDefault(org.joda.time.DateTimeZone.UTC);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Once the start has loaded the menus, Alice signs in
            sideMenu(main);
            DetailsTest.login("alice@example.com", "alice-pass-1");
            SettingsActivity settings = openSettings(main);
            RecyclerView transactions = settings.findViewById(R.id.settings_transactions_rv);
            // Transactions load from the server after the settings screen starts.
            waitFor(() -> transactions.getChildCount() > 0);
            // Alice's latest transaction: 2 December 2025 at 00:00 UTC
            assertEquals("02/12/2025 00:00", ((TextView) transactions.getChildAt(0).findViewById(R.id.item_transaction_date_tv)).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
            org.joda.time.DateTimeZone.setDefault(jodaZone);
        }
    }

    @Test
    public void aProfileTappedInTheSettingsIsRenamedWithAnotherAvatarAndShownSoWhenBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View settingsEntry = sideMenu(main).getChildAt(0);
        DetailsTest.login("alice@example.com", "alice-pass-1");
        // The profile the sign-in's profile picker sets
        BasePresenter.getInstance().setSelectedProfile(new ProfilesResponse.Profile(101, "Alice", null, false));
        // The settings are built from the tapped intent and kept as a controller so they can be
        // paused and resumed after the edit.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, tap(main, settingsEntry)).setup();
        RecyclerView profiles = settings.get().findViewById(R.id.settings_profiles_rv);
        waitFor(() -> profiles.getChildCount() > 0);

        // Tapping the first profile starts ChangeInfoActivity filled with that profile's name.
        profiles.getChildAt(0).performClick();
        ChangeInfoActivity edit = Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.change_info_name_et);
        assertEquals("Alice", name.getText().toString());
        name.setText("Ally");
        RecyclerView avatars = edit.findViewById(R.id.change_info_avatars_rv);
        // At least two tiles are needed, since the one at index 1 is used.
        waitFor(() -> avatars.getChildCount() > 1);
        // Each avatar tile shows its image with its name
        ViewGroup avatarTile = (ViewGroup) avatars.getChildAt(1);
        assertNotNull(((ImageView) avatarTile.getChildAt(0)).getDrawable());
        assertEquals("owl", ((TextView) avatarTile.getChildAt(1)).getText().toString());
        avatars.getChildAt(1).performClick();
        edit.findViewById(R.id.change_info_save_bt).performClick();
        // The editor finishing marks the end of the save before the settings are resumed.
        waitFor(edit::isFinishing);

        // Pausing and resuming the settings stands for coming back from the editor; the wait then
        // expects the first tile to show the new name.
        settings.pause().resume();
        waitFor(() -> "Ally".equals(((TextView) ((ViewGroup) profiles.getChildAt(0)).getChildAt(1)).getText().toString()));
        // The tile's data binding holds the profile it shows, so its avatar URL must be the chosen
        // avatar's.
        ListItemProfileBinding tile = DataBindingUtil.getBinding(profiles.getChildAt(0));
        assertEquals("https://images.example/avatars/owl.png", tile.getProfile().getAvatar());
        assertNotNull(tile.avatar.getDrawable());
    }

    @Test
    public void theStaticPagesShowTheirTextFromTheStandIn() throws Exception {
        // Three pages are opened from three screens: side-menu entry 1, the settings' terms button
        // and the register screen's privacy text.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("About: Template TV brings films, series and live events to your screen.",
                pageText(main, sideMenu(main).getChildAt(1)));

        SettingsActivity settings = openSettings(main);
        assertEquals("Terms and conditions: Watch for your own use; a plan renews until cancelled.",
                pageText(settings, settings.findViewById(R.id.settings_terms_bt)));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("Privacy: We keep only what the service needs.",
                pageText(register, register.findViewById(R.id.register_privacy_tv)));
    }
}
