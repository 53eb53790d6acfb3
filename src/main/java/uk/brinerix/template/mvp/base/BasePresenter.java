package uk.brinerix.template.mvp.base;

import android.os.Handler;
import android.os.Looper;

import androidx.biometric.BiometricManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import retrofit2.HttpException;
import uk.brinerix.template.App;
import uk.brinerix.template.analytics.library.TranslationEvent;
import uk.brinerix.template.api.utils.ApiUtils;

import uk.brinerix.template.managers.BookmarksManager;
import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.AppSettings;
import uk.brinerix.template.models.dto.AuthenticationProvider;
import uk.brinerix.template.models.dto.Background;
import uk.brinerix.template.models.dto.Bookmark;
import uk.brinerix.template.models.dto.LanguagesResponse;
import uk.brinerix.template.models.dto.Options;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.models.dto.Screensaver;
import uk.brinerix.template.repositories.CrmRepository;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.repositories.local.LiveEventNotificationRepository;
import uk.brinerix.template.repositories.local.UserRepositoryImpl;
import uk.brinerix.template.utils.SharedPreferencesUtils;

/**
 * Base of the presenters, and through getInstance() the one every screen reads the app's state
 * from: the session tokens, the language, the app's strings and settings, the menu options and the
 * user info. The configuration loaded at start-up (SplashScreenPresenter.loadConfigs) is shared by
 * all presenters; the tokens, the language and the user info are kept on the device. Each
 * presenter tracks its own requests and disposes them in detach().
 */
public class BasePresenter {

    private static BasePresenter instance;

    private static AppSettings appSettings;
    private static Map<String, String> appStrings = new HashMap<>();
    private static List<Options> options = new ArrayList<>();
    private static List<LanguagesResponse.Language> appLanguages = new ArrayList<>();
    private static List<Options> sideOptions = new ArrayList<>();
    private static boolean hasAvailableSubscriptions = false;
    private static final String DEFAULT_BACKGROUND_COLOR = "#1F2A44";

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected CrmRepository crmRepository = new CrmRepositoryImpl();
    private final LiveEventNotificationRepository liveEventNotificationRepository = new LiveEventNotificationRepository();

    /**
     * @param tracksRequests the subclasses all pass true; the state above is shared either way
     */
    public BasePresenter(boolean tracksRequests) {
    }

    public static synchronized BasePresenter getInstance() {
        if (instance == null) {
            instance = new BasePresenter(true);
        }
        return instance;
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    protected void detach() {
        compositeDisposable.clear();
    }

    /**
     * True for a 401 answer: the session ended and could not be refreshed.
     */
    public boolean isSessionExpired(Throwable throwable) {
        return throwable instanceof HttpException && ((HttpException) throwable).code() == 401;
    }

    public String getAuthToken() {
        return SharedPreferencesUtils.getAuthToken();
    }

    public void setAuthToken(String authToken) {
        SharedPreferencesUtils.setAuthToken(authToken);
    }

    public String getAccountToken() {
        return SharedPreferencesUtils.getAccountToken();
    }

    public void setAccountToken(String accountToken) {
        SharedPreferencesUtils.setAccountToken(accountToken);
    }

    public String getAppLanguage() {
        return SharedPreferencesUtils.getAppLanguage();
    }

    public void setAppLanguage(String appLanguage) {
        SharedPreferencesUtils.setAppLanguage(appLanguage);
    }

    /**
     * The languages the backend offers, as the start loaded them.
     */
    public List<LanguagesResponse.Language> getAppLanguages() {
        return appLanguages;
    }

    public void setAppLanguages(List<LanguagesResponse.Language> languages) {
        appLanguages = languages == null ? new ArrayList<>() : new ArrayList<>(languages);
    }

    /**
     * The app's text under key in the app language, or the key itself when the CMS has none.
     */
    public String loadString(String key) {
        String value = key == null ? null : appStrings.get(key);
        if (value == null && key != null) {
            String language = getAppLanguage();
            String baseUrl = ApiUtils.getBaseUrl();
            App.getInstance().getAnalytics().track(new TranslationEvent(language != null ? language : "", key, baseUrl != null ? baseUrl : ""));
        }
        return value != null ? value : key;
    }

    public void setAppStrings(Map<String, String> strings) {
        appStrings = strings == null ? new HashMap<>() : new HashMap<>(strings);
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public void setAppSettings(AppSettings settings) {
        appSettings = settings;
    }

    public List<AuthenticationProvider> getAuthenticationProviders() {
        return appSettings == null || appSettings.getAuthenticationProviders() == null
                ? Collections.emptyList() : appSettings.getAuthenticationProviders();
    }

    /**
     * The options of the main menu, in their display order.
     */
    public void setOptions(List<Options> menuOptions) {
        options = ordered(menuOptions);
    }

    public Collection<Options> getAllOptionsOrdered() {
        return Collections.unmodifiableList(options);
    }

    /**
     * The options of the side menu (settings, static pages), in their display order.
     */
    public void setSideOptions(List<Options> menuOptions) {
        sideOptions = ordered(menuOptions);
    }

    public List<Options> getSideOptionsOrdered() {
        return Collections.unmodifiableList(sideOptions);
    }

    private static List<Options> ordered(List<Options> menuOptions) {
        List<Options> ordered = menuOptions == null ? new ArrayList<>() : new ArrayList<>(menuOptions);
        Collections.sort(ordered, (first, second) -> Integer.compare(first.getOrder(), second.getOrder()));
        return ordered;
    }

    /**
     * The menu option with this id, or null.
     */
    public Options getOption(int id) {
        for (Options option : options) {
            if (option.getId() == id) {
                return option;
            }
        }
        return null;
    }

    public AccountInfoResponse.AccountData getUserInfo() {
        return new UserRepositoryImpl().getUserInfo();
    }

    public AccountInfoResponse.AccountData getAccount() {
        return getUserInfo();
    }

    public boolean isUserLoggedIn() {
        String authToken = getAuthToken();
        return authToken != null && !authToken.isEmpty();
    }

    /**
     * The live-event reminders kept on the device.
     */
    public LiveEventNotificationRepository getLiveEventNotificationRepository() {
        return liveEventNotificationRepository;
    }

    /**
     * Signed in with an account of one's own, not anonymously.
     */
    public boolean isUserLoggedInWithRegularAccount() {
        return isUserLoggedIn() && !isAnonymousUser();
    }

    public boolean isAnonymousUser() {
        return getUserInfo().isAnonymous();
    }

    public boolean isAnonymousLoginActive() {
        return appSettings != null && appSettings.getUserConfigurations() != null
                && Boolean.TRUE.equals(appSettings.getUserConfigurations().getAnonymousLogin());
    }

    /**
     * Whether this device can sign the user in with a strong biometric (hardware present and one
     * enrolled); the app settings carry no switch for it.
     */
    public boolean supportsBiometricLogin() {
        return BiometricManager.from(App.getInstance().getContext())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * The screens' background of the app settings; a plain colour when the settings give none.
     */
    public Background getBackground() {
        Background background = appSettings != null ? appSettings.getBackground() : null;
        return background != null ? background : new Background(DEFAULT_BACKGROUND_COLOR, new Background.VerticalImage(), new Background.HorizontalImage());
    }

    /**
     * Whether the background is an image (for this kind of device) rather than a colour.
     */
    public boolean isBackgroundImage() {
        Background background = getBackground();
        String url = App.isTablet ? background.getVerticalImage().getUrlVertical() : background.getHorizontalImage().getUrlHorizontal();
        return url != null && !url.isEmpty();
    }

    /**
     * Whether the screens show the app's logo (from the settings) beside their title.
     */
    public boolean showLogoNavigation() {
        return appSettings != null && appSettings.getLogoImage() != null
                && appSettings.getLogoImage().getUrl() != null && !appSettings.getLogoImage().getUrl().isEmpty();
    }

    public AppSettings.ProfileFeatures getUserConfigurationsProfileFeatures() {
        AppSettings.UserConfigurations userConfigurations = appSettings != null ? appSettings.getUserConfigurations() : null;
        AppSettings.ProfileFeatures features = userConfigurations != null ? userConfigurations.getProfileFeatures() : null;
        return features != null ? features : new AppSettings.ProfileFeatures(0, 0, 0, 0, 0);
    }

    /**
     * Whether the CRM offered plans when the user last signed in.
     */
    public boolean hasAvailableSubscriptions() {
        return hasAvailableSubscriptions;
    }

    public void setHasAvailableSubscriptions(boolean available) {
        hasAvailableSubscriptions = available;
    }

    public boolean hasParentalControlsActive() {
        return appSettings != null && appSettings.getUserConfigurations() != null
                && Boolean.TRUE.equals(appSettings.getUserConfigurations().getParentalControls());
    }

    /**
     * The account's bookmarks as they are kept on the device: marked as synced with the server.
     */
    public List<Bookmark> processBookMark(List<Bookmark> bookmarks) {
        List<Bookmark> processed = new ArrayList<>();
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                processed.add(new Bookmark(bookmark.getBookmark(), bookmark.getType(), bookmark.getAssetId(),
                        bookmark.getProfileId(), true));
            }
        }
        return processed;
    }

    /**
     * The position (seconds) to resume the asset from: its bookmark kept on the device, or 0.
     */
    public long getBookmarkByAssetId(int assetId, boolean offline) {
        List<Bookmark> bookmarks = BookmarksManager.INSTANCE.getBookmarks();
        if (bookmarks != null) {
            for (Bookmark bookmark : bookmarks) {
                if (bookmark.getAssetId() == assetId) {
                    return bookmark.getBookmark();
                }
            }
        }
        return 0;
    }

    /**
     * Keeps the bookmark on the device, in place of the asset's earlier one.
     */
    public void updateBookmark(Bookmark bookmark) {
        List<Bookmark> bookmarks = new ArrayList<>();
        if (BookmarksManager.INSTANCE.getBookmarks() != null) {
            for (Bookmark kept : BookmarksManager.INSTANCE.getBookmarks()) {
                if (kept.getAssetId() != bookmark.getAssetId()) {
                    bookmarks.add(kept);
                }
            }
        }
        bookmarks.add(bookmark);
        BookmarksManager.INSTANCE.setBookmarks(bookmarks);
    }

    /**
     * Forgets the session on the device (tokens, user info, bookmarks) and ends it on the server
     * with the old tokens; onFinished runs on the main thread once the server answered or failed.
     *
     * @param view the screen that asked, or null; it gets no callbacks from here
     */
    public void logout(Object view, Runnable onFinished) {
        String authToken = getAuthToken();
        String accountToken = getAccountToken();
        clearSession();
        addDisposable(crmRepository.logout(authToken, accountToken, "android")
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe(() -> {
                    if (onFinished != null) {
                        new Handler(Looper.getMainLooper()).post(onFinished);
                    }
                }));
    }

    /**
     * The profile picked on this device (SelectProfileActivity), or null.
     */
    public ProfilesResponse.Profile getSelectedProfile() {
        String json = SharedPreferencesUtils.getSelectedProfile();
        return json == null ? null : new Gson().fromJson(json, ProfilesResponse.Profile.class);
    }

    public void setSelectedProfile(ProfilesResponse.Profile profile) {
        SharedPreferencesUtils.setSelectedProfile(profile == null ? null : new Gson().toJson(profile));
    }

    /**
     * The id of the picked profile, or -1.
     */
    public int getSelectedProfileId() {
        ProfilesResponse.Profile profile = getSelectedProfile();
        return profile == null ? -1 : profile.getId();
    }

    /**
     * The screensaver of the app settings, or null when the app has none.
     */
    public Screensaver getScreensaverInfo() {
        return appSettings == null ? null : appSettings.getScreensaver();
    }

    private void clearSession() {
        setAuthToken(null);
        setAccountToken(null);
        setSelectedProfile(null);
        new UserRepositoryImpl().clear();
        BookmarksManager.INSTANCE.setBookmarks(new ArrayList<>());
    }
}
