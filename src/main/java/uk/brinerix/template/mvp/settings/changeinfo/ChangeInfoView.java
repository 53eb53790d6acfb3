/*
 * Callbacks that the presenter drives while a save runs: the loading state, a failed request's
 * error, and the saved profile.
 */
package uk.brinerix.template.mvp.settings.changeinfo;

import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.ProfilesResponse;

/**
 * The account and profile edit screen.
 */
public interface ChangeInfoView {

    void displayLoading(boolean isLoading);

    void onError(Error error);

    void displayProfileUpdated(ProfilesResponse.Profile profile);
}
