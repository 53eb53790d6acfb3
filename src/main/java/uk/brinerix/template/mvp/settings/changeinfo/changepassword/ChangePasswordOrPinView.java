package uk.brinerix.template.mvp.settings.changeinfo.changepassword;

import uk.brinerix.template.models.dto.Error;

/**
 * The password and PIN change screen.
 */
public interface ChangePasswordOrPinView {

    void displayLoading(boolean isLoading);

    void onError(Error error);

    void onPasswordOrPinChanged();
}
