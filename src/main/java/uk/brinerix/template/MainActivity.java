/*
 * Shows a loading indicator while SplashScreenPresenter loads the configuration. When loading
 * succeeds, it builds both menus from BasePresenter's ordered option lists, starts the
 * subscription checks and opens either the option a notification named or the first main option.
 * Opening an option either starts a separate activity or replaces the fragment in the main
 * container, recording the option in App.currentMenuOption. MainPresenter reports subscription
 * results back through the MainView callbacks, and option screens drive the title, loading
 * indicator and navigation through ActivityCallbacks. The configsLoaded flag holds back menu work
 * that arrives before loading finishes.
 */
package uk.brinerix.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.brightcove.inap_billing.extensions.ActivityKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import uk.brinerix.template.analytics.library.MenuItemEvent;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.callbacks.ActivityCallbacks;
import uk.brinerix.template.models.custom.ActionBarMenuOptions;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.Options;
import uk.brinerix.template.models.dto.Subscriptions;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.mystuff.MyStuffActivity;
import uk.brinerix.template.mvp.mystuff.MyStuffCategoryFragment;
import uk.brinerix.template.mvp.main.MainPresenter;
import uk.brinerix.template.mvp.main.MainView;
import uk.brinerix.template.mvp.settings.SettingsActivity;
import uk.brinerix.template.mvp.settings.StaticPageActivity;
import uk.brinerix.template.mvp.splashscreen.SplashScreenPresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment;

/**
 * The launcher screen: loads the app's configuration from the backend, lists the main menu's
 * options and beside them the side menu's, and shows the selected option's screen, or shows why
 * the configuration could not be loaded. A notification can name the menu option to open
 * (ARG_MENU_TO_OPEN).
 */
public class MainActivity extends BaseActivity implements MainView, ActivityCallbacks {

    /**
     * The menu extra carries an option id as a string, later parsed with Integer.parseInt; the
     * timestamp extra is read as a long, with -1 when it is absent.
     */
    public static final String ARG_MENU_TO_OPEN = "ARG_MENU_TO_OPEN";
    public static final String ARG_NOTIFICATION_ACTION = "ARG_NOTIFICATION_ACTION";
    public static final String ARG_NOTIFICATION_TIMESTAMP = "ARG_NOTIFICATION_TIMESTAMP";

    /**
     * Compared case-sensitively with a subscription's payment gateway, and sent as the gateway
     * when a plan is renewed.
     */
    private static final String GOOGLE_PLAY = "google play";

    private SplashScreenPresenter splashScreenPresenter;
    private MainPresenter presenter;
    /**
     * Set only in the success callback of loadConfigs; onNewIntent and onStart skip their menu
     * work while it is false.
     */
    private boolean configsLoaded = false;
    /**
     * The timestamp of the last notification handled, so the same notification opens its menu
     * option only once.
     */
    private long lastNotificationTimestamp = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both presenters exist before loadConfigs starts, because its success callback goes on to
        // use presenter through checkSubscriptions.
        presenter = new MainPresenter(this, new CrmRepositoryImpl());
        splashScreenPresenter = new SplashScreenPresenter(this);
        setIsLoading(true);
        splashScreenPresenter.loadConfigs(() -> {
            configsLoaded = true;
            setIsLoading(false);
            restartScreensaverTimer();
            displayMenu();
            checkSubscriptions();
            // A notification's option wins. If openMenuFromIntent returns false, the first of
            // getAllOptionsOrdered opens, and an empty list leaves the container empty.
            if (!openMenuFromIntent(getIntent())) {
                List<Options> options = new ArrayList<>(BasePresenter.getInstance().getAllOptionsOrdered());
                if (!options.isEmpty()) {
                    openOption(options.get(0));
                }
            }
        }, error -> {
            // Nothing retries here: the screen keeps the error description in main_error and shows
            // no menus.
            setIsLoading(false);
            TextView errorView = findViewById(R.id.main_error);
            errorView.setText(error.getDescription());
            errorView.setVisibility(View.VISIBLE);
            return null;
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent matters when it arrives before loading finishes: the success callback
        // reads getIntent() and so handles the newest notification then.
        setIntent(intent);
        if (configsLoaded) {
            openMenuFromIntent(intent);
        }
    }

    /**
     * Opens the menu option a notification names; false when the intent names none (or one not in
     * the menu), or the notification was handled already.
     */
    private boolean openMenuFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(ARG_MENU_TO_OPEN)) {
            return false;
        }
        // With -1 (no timestamp) an intent is never treated as a repeat. A timestamp of 1000
        // arriving twice opens its option only the first time.
        long timestamp = intent.getLongExtra(ARG_NOTIFICATION_TIMESTAMP, -1);
        if (timestamp != -1 && timestamp == lastNotificationTimestamp) {
            return false;
        }
        // Recorded before the id is parsed, so a notification with a bad id also counts as
        // handled.
        lastNotificationTimestamp = timestamp;
        try {
            // A missing string extra reaches parseInt as null, which throws NumberFormatException
            // and lands in the catch below.
            Options option = BasePresenter.getInstance().getOption(Integer.parseInt(intent.getStringExtra(ARG_MENU_TO_OPEN)));
            if (option != null) {
                openOption(option);
                return true;
            }
        } catch (NumberFormatException ignored) {
            // Not a menu option id: the current screen stays.
        }
        return false;
    }

    private void displayMenu() {
        displayMenu(findViewById(R.id.main_menu_options), BasePresenter.getInstance().getAllOptionsOrdered());
        displayMenu(findViewById(R.id.main_side_menu_options), BasePresenter.getInstance().getSideOptionsOrdered());
    }

    private void displayMenu(LinearLayout menu, Collection<Options> options) {
        // Clearing first keeps the repeated rebuilds from onStart and handleLogout from
        // duplicating items.
        menu.removeAllViews();
        for (Options option : options) {
            TextView item = new TextView(this);
            item.setText(option.getName());
            // White text at 18 sp; the padding values are raw pixels, not dp.
            item.setTextColor(0xFFFFFFFF);
            item.setTextSize(18);
            item.setPadding(16, 8, 16, 8);
            // Each listener captures its own option, so every item opens the option it shows.
            item.setOnClickListener(v -> openOption(option));
            menu.addView(item);
        }
    }

    /**
     * Shows the option's screen in place of the current one.
     */
    public void openOption(Options option) {
        // The side menu's settings and static pages have their own screens
        if (SettingsActivity.OPTION_TYPE.equals(option.getType())) {
            startActivity(new Intent(this, SettingsActivity.class));
            return;
        }
        if (StaticPageActivity.OPTION_TYPE.equals(option.getType())) {
            StaticPageActivity.startActivity(this, option.getSlug());
            return;
        }
        // Settings and static pages return before this line, so they leave the previous current
        // option in place.
        App.currentMenuOption = option;
        // My Stuff has its own screen
        if (MyStuffCategoryFragment.OPTION_TYPE.equals(option.getType())) {
            startActivity(new Intent(this, MyStuffActivity.class));
            return;
        }
        // A null base URL or language is sent to analytics as an empty string.
        String baseUrl = ApiUtils.getBaseUrl();
        String language = BasePresenter.getInstance().getAppLanguage();
        App.getInstance().getAnalytics().track(new MenuItemEvent(String.valueOf(option.getOriginalName()),
                baseUrl != null ? baseUrl : "", language != null ? language : ""));
        // The fragment gets the default action bar options, the app settings and a fresh copy of
        // the ordered main options, with both flags false.
        AppVideoFeaturesFragment fragment = option.getFragmentToLoad(this,
                ActionBarMenuOptions.Companion.getDefaultActionBarMenuOptions(),
                BasePresenter.getInstance().getAppSettings(),
                new ArrayList<>(BasePresenter.getInstance().getAllOptionsOrdered()), false, false);
        // The fragment is not added to the back stack, so Back does not return to the previous
        // option. commitAllowingStateLoss lets the replace go through even when it runs after the
        // state was saved, e.g. from the asynchronous config callback.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Also called again by the option screens when the login state changes: the stored Firebase
     * token is uploaded for the session of that moment.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The stored token is sent on every start whenever one exists, not only the first time.
        String firebaseToken = SharedPreferencesUtils.getFirebaseToken();
        if (firebaseToken != null) {
            presenter.sendFirebaseToken(firebaseToken);
        }
        // Rebuilds both menus from BasePresenter's current lists on every start once loading has
        // finished.
        if (configsLoaded) {
            displayMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached before the activity finishes its own destruction.
        splashScreenPresenter.detach();
        presenter.detach();
        super.onDestroy();
    }

    /**
     * The subscription housekeeping of a signed-in user: the active plans, checked with the store,
     * and the expired ones, told to the user.
     */
    private void checkSubscriptions() {
        BasePresenter basePresenter = BasePresenter.getInstance();
        // All three checks must pass, so signed-out users, users without user info and anonymous
        // users are skipped.
        if (basePresenter.isUserLoggedIn() && basePresenter.getUserInfo() != null && !basePresenter.isAnonymousUser()) {
            presenter.getActiveSubscriptions();
            presenter.getExpiredSubscriptions();
        }
    }

    //Main view callbacks
    /**
     * The active plans bought through Google Play are checked with the store: a plan the store
     * still holds is renewed with its purchase token, one it no longer holds is deleted. Nothing
     * changes while the store doesn't answer.
     */
    @Override
    public void displayUserSubscriptionsApi(List<Subscriptions> subscriptions) {
        // Only plans that are active and whose gateway equals "google play" exactly are checked
        // with the store.
        List<Subscriptions> storeSubscriptions = new ArrayList<>();
        if (subscriptions != null) {
            for (Subscriptions subscription : subscriptions) {
                if (subscription.isSubscriptionActive() && GOOGLE_PLAY.equals(subscription.getPaymentGateway())) {
                    storeSubscriptions.add(subscription);
                }
            }
        }
        if (storeSubscriptions.isEmpty()) {
            return;
        }
        // Opens a billing connection and queries subscription purchases. The results are handled
        // via runOnUiThread, so the presenter calls and the end of the connection happen on the
        // main thread.
        ActivityKt.billing(this, billing -> {
            billing.getBillingClient().queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> runOnUiThread(() -> {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Subscriptions subscription : storeSubscriptions) {
                        Purchase held = null;
                        // If several purchases contain the plan id, the last one found supplies
                        // the token.
                        for (Purchase purchase : purchases) {
                            if (purchase.getSkus().contains(subscription.getPlanId())) {
                                held = purchase;
                            }
                        }
                        if (held != null) {
                            presenter.renewSubscription(GOOGLE_PLAY, subscription.getPlanId(), held.getPurchaseToken());
                        } else {
                            presenter.deleteSubscription(subscription.getPlanId());
                        }
                    }
                }
                // The connection is ended whatever the response code, including when nothing was
                // changed.
                billing.getBillingClient().endConnection();
            }));
            // The Kotlin lambda needs a Unit result, which Java must return explicitly.
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onExpiredSubscriptions(List<Subscriptions> subscriptions) {
        // A finishing activity shows no dialog, and an empty or null list shows none either.
        if (subscriptions == null || subscriptions.isEmpty() || isFinishing()) {
            return;
        }
        StringBuilder plans = new StringBuilder();
        for (Subscriptions subscription : subscriptions) {
            // Uses each plan's name, or its plan id when the name is null. Names "Gold" then a
            // null name with id "p2" give "Gold, p2".
            plans.append(plans.length() > 0 ? ", " : "").append(subscription.getName() != null ? subscription.getName() : subscription.getPlanId());
        }
        BasePresenter basePresenter = BasePresenter.getInstance();
        new AlertDialog.Builder(this)
                .setMessage(basePresenter.loadString(getString(R.string.subscription_expired_key)) + " " + plans)
                .setPositiveButton(basePresenter.loadString(getString(R.string.ok_key)), (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void displayLoading(boolean isLoading) {
        setIsLoading(isLoading);
    }

    @Override
    public void onError(Error error) {
        // Errors from MainPresenter share the same toast path as the option screens' loading
        // errors.
        onLoadingError(error);
    }

    @Override
    public void onRenewSuccess() {

    }

    @Override
    public void onDeleteSubscription() {

    }

    //Activity callbacks
    @Override
    public void setToolbarTitle(String title, String imageUrl, boolean showLogoNavigation, boolean showTitleOnScreen, String contentDescription) {
        setTitle(title);
        TextView titleView = findViewById(R.id.main_title);
        titleView.setText(title);
        titleView.setContentDescription(contentDescription);
        // The on-screen title is hidden rather than cleared, so the window title and content
        // description still carry it.
        titleView.setVisibility(showTitleOnScreen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onContentReady() {
        setIsLoading(false);
    }

    @Override
    public void backToHome() {
        // Same fallback as after startup: the first main option, or nothing when there are no
        // options.
        List<Options> options = new ArrayList<>(BasePresenter.getInstance().getAllOptionsOrdered());
        if (!options.isEmpty()) {
            openOption(options.get(0));
        }
    }

    @Override
    public void onSearchClicked() {

    }

    @Override
    public void setIsLoading(boolean isLoading) {
        findViewById(R.id.main_loading).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadingError(Error error) {
        setIsLoading(false);
        String errorMessage = error != null ? error.getDescription() : BasePresenter.getInstance().loadString(getString(R.string.error_occurred_key));
        // Without internet the toast shows the no-internet text instead of the error's own
        // description.
        Toast.makeText(this, AppUtils.hasInternet() ? errorMessage : BasePresenter.getInstance().loadString(getString(R.string.no_internet)), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clearBackStack() {
        // Pops every back stack entry. openOption adds none, so any entries come from other
        // fragment transactions.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void selectMenu(int selectedPosition) {
        // Only records the current option and does not change the screen. An out-of-range
        // position, e.g. 3 with three options, is ignored.
        List<Options> options = new ArrayList<>(BasePresenter.getInstance().getAllOptionsOrdered());
        if (selectedPosition >= 0 && selectedPosition < options.size()) {
            App.currentMenuOption = options.get(selectedPosition);
        }
    }

    @Override
    public void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    @Override
    public void handleLogout() {
        // Rebuilds both menus from BasePresenter's lists as they stand after logout.
        displayMenu();
    }

    @Override
    public void hideScreenTitle(boolean hideTitle) {
        findViewById(R.id.main_title).setVisibility(hideTitle ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clickOnMenu(int i) {
        // Unlike selectMenu, this opens the option at the index, with the same bounds check.
        List<Options> options = new ArrayList<>(BasePresenter.getInstance().getAllOptionsOrdered());
        if (i >= 0 && i < options.size()) {
            openOption(options.get(i));
        }
    }
}
