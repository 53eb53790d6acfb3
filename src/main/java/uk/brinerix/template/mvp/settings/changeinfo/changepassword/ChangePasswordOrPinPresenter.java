/*
 * Checks a new password or PIN against the local configuration, then asks the CRM repository to
 * change it and reports back to the view. Each change shows loading before its request. Success
 * hides loading and calls onPasswordOrPinChanged; failure hides it and passes the mapped error to
 * onError, unless isSessionExpired reports true. Requests are registered with addDisposable, and
 * detach hides loading after the base detach.
 */
package uk.brinerix.template.mvp.settings.changeinfo.changepassword;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepository;
import uk.brinerix.template.utils.LocalConfigUtils;

public class ChangePasswordOrPinPresenter extends BasePresenter {

    private ChangePasswordOrPinView view;
    private CrmRepository repository;

    public ChangePasswordOrPinPresenter(ChangePasswordOrPinView view, CrmRepository repository) {
        super(true);
        this.view = view;
        this.repository = repository;
    }

    /**
     * Only the new password's length is checked here. With a minimum of 8, "abc123" is refused
     * with the too-short message and no request is sent. The old password goes to the server
     * unchecked.
     */
    public void changePassword(String oldPass, String newPass) {
        //double check password size
        if (newPass.length() < LocalConfigUtils.getInstance().getPasswordMinChars()) {
            view.onError(new uk.brinerix.template.models.dto.Error(loadString(App.getInstance().getApplicationContext().getString(R.string.password_too_short_key))));
            return;
        }
        view.displayLoading(true);
        repository.changePassword(getAuthToken(), getAppLanguage(), getAccountToken(), "android", oldPass, newPass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        view.displayLoading(false);
                        view.onPasswordOrPinChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When isSessionExpired reports true, neither the loading indicator nor
                        // the view's error is touched here.
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayLoading(false);
                        view.onError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    @Override
    protected void detach() {
        super.detach();
        this.view.displayLoading(false);
    }

    /**
     * With a configured length of 4, both "123" and "12345" are refused. The length check runs
     * before the equality check, so a wrong-length new PIN gets the length message even if it
     * matches the old one. The old PIN's length is not checked here.
     */
    public void changePin(String oldPass, String newPass) {
        //New pin length must match pin length stablished for the business unit
        if (newPass.length() != LocalConfigUtils.getInstance().getPinLength()) {
            String errorText = loadString(App.getInstance().getApplicationContext().getString(R.string.pin_length_wrong_key));
            // The {{size}} slot is filled with the configured length, giving the same text the
            // screen's error label builds.
            errorText = errorText.replace("{{size}}", String.valueOf(LocalConfigUtils.getInstance().getPinLength()));
            view.onError(new uk.brinerix.template.models.dto.Error(errorText));
            return;
        }

        //Old pin and new pin cant be the same
        if (oldPass.equals(newPass)) {
            view.onError(new uk.brinerix.template.models.dto.Error(loadString(App.getInstance().getApplicationContext().getString(R.string.pins_cant_match_key))));
            return;
        }
        view.displayLoading(true);
        repository.changePin(getAuthToken(), getAppLanguage(), getAccountToken(), "android", oldPass, newPass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        view.displayLoading(false);
                        view.onPasswordOrPinChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isSessionExpired(e)) {
                            return;
                        }
                        view.displayLoading(false);
                        view.onError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }
}
