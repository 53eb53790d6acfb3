/*
 * login, register and anonymousLogin each end in startSession, which keeps the tokens and chains
 * account info, the user's subscriptions and the available plans into one Single. All of it runs
 * on an io thread with results on the main thread, and each subscription goes to addDisposable. A
 * failure anywhere in the chain fails the whole sign-in, and the view gets an error.
 */
package uk.brinerix.template.mvp.login;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.LoginSuccessResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.login.LoginProvider;

/**
 * Signs in through a LoginProvider, anonymously, or out. A successful login keeps the tokens,
 * loads the account info and tells the view whether the account has an active subscription; a
 * 428 answer (device limit) hands the view the temporary tokens of the answer.
 */
public class LoginPresenter extends BasePresenter {

    /**
     * Sent as the device type with each CRM request.
     */
    private static final String DEVICE_TYPE = "android";

    private LoginView view;
    private CrmRepositoryImpl repository;

    public LoginPresenter(LoginView view, CrmRepositoryImpl repository) {
        super(true);
        this.view = view;
        this.repository = repository;
    }

    public void login(LoginProvider loginProvider) {
        // A null provider does nothing: no loading is shown and no error.
        if (loginProvider == null) {
            return;
        }
        view.displayLoading(true);
        // The provider decides how the credentials are sent; startSession does the same for all of
        // them.
        addDisposable(loginProvider.login(repository)
                .flatMap(this::startSession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasSubscriptionActive -> {
                    view.displayLoading(false);
                    view.displayLoginSuccessful(hasSubscriptionActive);
                }, throwable -> {
                    view.displayLoading(false);
                    // The 428 answer carries both tokens joined by "!": "abc!def" gives auth token
                    // "abc" and account token "def". Any other number of parts, such as "abc",
                    // falls through to the generic error.
                    if (ApiUtils.isError428(throwable)) {
                        String[] tokens = ApiUtils.getTokensFrom428Response(throwable).split("!");
                        if (tokens.length == 2) {
                            view.onDeviceLimit(tokens[0], tokens[1]);
                            return;
                        }
                    }
                    view.onError(ApiUtils.getErrorFromThrowable(throwable));
                }));
    }

    /**
     * Creates the account on the backend, which signs it in at once; then as a login.
     */
    public void register(String email, String password, String name) {
        view.displayLoading(true);
        // The registration data is wrapped as a login answer so it goes through the same
        // startSession.
        addDisposable(repository.registerWithName(getAppLanguage(), DEVICE_TYPE, AppUtils.getDeviceId(), email, password, name)
                .map(registration -> new LoginSuccessResponse(registration.getData()))
                .flatMap(this::startSession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasSubscriptionActive -> {
                    view.displayLoading(false);
                    view.displayLoginSuccessful(hasSubscriptionActive);
                }, throwable -> {
                    view.displayLoading(false);
                    view.onError(ApiUtils.getErrorFromThrowable(throwable));
                }));
    }

    public void anonymousLogin() {
        // The simple indicator, for screens that sign in anonymously.
        view.displayLoadingSimple(true);
        addDisposable(repository.anonymousLogin(getAppLanguage(), DEVICE_TYPE, AppUtils.getDeviceId())
                .flatMap(this::startSession)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasSubscriptionActive -> {
                    view.displayLoadingSimple(false);
                    // An anonymous session only reloads the app settings, with no callback after;
                    // the subscription answer is not used and displayLoginSuccessful is not
                    // called.
                    view.reloadAppSettings(null);
                }, throwable -> {
                    view.displayLoadingSimple(false);
                    view.onError(ApiUtils.getErrorFromThrowable(throwable));
                }));
    }

    /**
     * Keeps the new session's tokens, loads its account info, and answers whether the account has
     * an active subscription; notes whether the CRM offers plans.
     */
    private Single<Boolean> startSession(LoginSuccessResponse login) {
        LoginSuccessResponse.Data data = login.getData();
        // Missing data sets both tokens to null, and the requests below go out with them.
        setAuthToken(data == null ? null : data.getAuthToken());
        setAccountToken(data == null ? null : data.getAccountToken());
        // The account info is not read; its request only has to succeed before the subscriptions
        // are asked for.
        return repository.getAccountInfo(getAuthToken(), getAccountToken(), DEVICE_TYPE)
                .flatMap(accountInfo -> repository.fetchUserSubscriptions(getAuthToken(), getAppLanguage(), getAccountToken(), DEVICE_TYPE))
                .map(subscriptions -> subscriptions.getSubscriptions() != null && !subscriptions.getSubscriptions().isEmpty())
                .flatMap(hasSubscriptionActive -> repository.getAvailableSubscriptions(getAuthToken(), getAppLanguage(), DEVICE_TYPE)
                        .map(plans -> {
                            // Stored for hasAvailableSubscriptions, which LoginActivity asks
                            // before opening the plans; a failed plans request fails the whole
                            // sign-in.
                            setHasAvailableSubscriptions(plans.getData() != null && !plans.getData().isEmpty());
                            return hasSubscriptionActive;
                        }));
    }

    @Override
    protected void detach() {
        // Adds nothing to the base presenter's detach.
        super.detach();
    }
}
