/*
 * Presenter for the main screen that runs user-subscription requests through CrmRepository on an
 * IO thread and hands the results to MainView on the Android main thread. Every request passes the
 * auth token and app language from BasePresenter plus the platform string "android", and all but
 * the Firebase token send also pass the account token. Each observer hands its Disposable to
 * addDisposable in the base presenter. Failures become an Error DTO carrying the localized message
 * for view.onError, except the Firebase token send, which ignores both outcomes.
 */
package uk.brinerix.template.mvp.main;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import uk.brinerix.template.App;
import uk.brinerix.template.models.dto.Options;
import uk.brinerix.template.models.dto.ProfileSubscriptionsResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepository;

/**
 * Main Presenter class
 */
public class MainPresenter extends BasePresenter {

    //Member Variables
    private MainView view;
    /**
     * Source of every network call here; the view field receives all results.
     */
    private CrmRepository repository;

    //Constructor
    public MainPresenter(MainView view, CrmRepository repository) {
        super(true);
        this.view = view;
        this.repository = repository;
    }

    /**
     * Picks up active user subscriptions
     */
    public void getActiveSubscriptions() {
        // Unfiltered fetch with no loading indicator, unlike getExpiredSubscriptions.
        repository.fetchUserSubscriptions(getAuthToken(), getAppLanguage(), getAccountToken(),
                "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ProfileSubscriptionsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base presenter; each observer below
                        // does the same.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ProfileSubscriptionsResponse subscriptionsResponse) {
                        // The list is passed on unchanged, so an empty list reaches the view as
                        // is.
                        view.displayUserSubscriptionsApi(subscriptionsResponse.getSubscriptions());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Fully qualified because a bare Error would resolve to java.lang.Error,
                        // which every Java file imports implicitly.
                        view.onError(new uk.brinerix.template.models.dto.Error(e.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Picks up expired user subscriptions
     */
    public void getExpiredSubscriptions() {
        // The spinner is shown before the request, and both onSuccess and onError hide it again so
        // it never stays visible after a response.
        view.displayLoading(true);
        repository.fetchUserSubscriptionsWithFilter(
                getAuthToken(), getAppLanguage(), getAccountToken(), "android", "expired")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ProfileSubscriptionsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ProfileSubscriptionsResponse subscriptionsResponse) {
                        view.displayLoading(false);
                        view.onExpiredSubscriptions(subscriptionsResponse.getSubscriptions());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.displayLoading(false);
                        view.onError(new uk.brinerix.template.models.dto.Error(e.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Send Firebase token to the service
     */
    public void sendFirebaseToken(String firebaseToken) {
        // No account token is sent, and any failure is swallowed, so a failed send is neither
        // reported nor retried.
        repository.sendFirebaseToken(getAuthToken(), getAppLanguage(), "android", firebaseToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        //Do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        //Do nothing
                    }
                });
    }

    /**
     * Get current menu ID
     * @return menu ID
     */
    public int getCurrentMenuId(){
        // Reads the app-wide static App.currentMenuOption, so the result follows whichever menu
        // option was last stored there.
        return Options.getIdOrDefault(App.currentMenuOption);
    }

    /**
     * Renew paid subscription
     * @param paymentGateway    payment gateway of the subscription
     * @param productId         chosen product id
     * @param subscriptionToken token of the subscription
     */
    public void renewSubscription(String paymentGateway, String productId, String subscriptionToken) {
        // Gateway, product id and subscription token are forwarded untouched; the view learns only
        // that renewal completed, with no response data.
        repository.fetchRenewSubscription(
                getAuthToken(), getAppLanguage(), getAccountToken(),
                "android", paymentGateway, productId, subscriptionToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        // Carries no data, so the view has to refresh its own subscription list.
                        view.onRenewSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(new uk.brinerix.template.models.dto.Error(e.getLocalizedMessage()));
                    }
                });
    }

    /**
     * Deletes the plan with the given id; success calls onDeleteSubscription with no arguments and
     * failure goes to onError like the other calls.
     */
    public void deleteSubscription(String planId) {
        repository.fetchDeleteSubscription(
                getAuthToken(), getAppLanguage(), getAccountToken(), "android", planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        view.onDeleteSubscription();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(new uk.brinerix.template.models.dto.Error(e.getLocalizedMessage()));
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
        // Hides the spinner after detaching so one shown by getExpiredSubscriptions is not left on
        // screen when the view leaves before a response arrives.
        view.displayLoading(false);
    }

}
