package uk.brinerix.template.mvp.login;

import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.SuccessResponse;

/**
 * The screens that sign in or out through LoginPresenter. A Java interface, so its implementers
 * may take the parameters as nullable or not.
 */
public interface LoginView {

    void displayLoading(Boolean isLoading);

    void displayLoadingSimple(Boolean isLoading);

    void onError(Error error);

    void reloadAppSettings(Runnable onFinish);

    void displayLoginSuccessful(Boolean hasSubscriptionActive);

    /**
     * The account has reached its device limit; the temporary tokens let the user end a session.
     */
    void onDeviceLimit(String temporaryAuthToken, String temporaryAccountToken);

    void onCastError();

    void displayPasswordRecovered();

    void onPasswordReset(SuccessResponse successResponse);
}
