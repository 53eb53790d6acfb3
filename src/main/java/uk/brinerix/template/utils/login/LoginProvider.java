package uk.brinerix.template.utils.login;

import android.os.Parcelable;

import io.reactivex.Single;

import uk.brinerix.template.models.dto.LoginSuccessResponse;
import uk.brinerix.template.repositories.CrmRepository;

/**
 * A way to sign in to the backend (email and password, an OpenID Connect token). Parcelable, so a
 * screen can keep it across a recreation.
 */
public abstract class LoginProvider implements Parcelable {

    /**
     * The backend's login request for this provider.
     */
    public abstract Single<LoginSuccessResponse> login(CrmRepository repository);

    @Override
    public int describeContents() {
        return 0;
    }
}
