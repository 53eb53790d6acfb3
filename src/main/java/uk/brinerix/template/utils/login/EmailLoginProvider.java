/*
 * Holds an email, a password and a language and turns them into the repository's login request,
 * adding the device id. The three strings are written to a Parcel and read back through CREATOR,
 * so a screen can rebuild the provider with the same credentials.
 */
package uk.brinerix.template.utils.login;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Single;

import uk.brinerix.template.models.dto.LoginSuccessResponse;
import uk.brinerix.template.repositories.CrmRepository;
import uk.brinerix.template.utils.AppUtils;

/**
 * Signs in to the backend with an email and a password (LoginActivity).
 */
public class EmailLoginProvider extends LoginProvider {

    private final String email;
    private final String password;
    private final String language;

    public EmailLoginProvider(String email, String password, String language) {
        this.email = email;
        this.password = password;
        this.language = language;
    }

    @Override
    public Single<LoginSuccessResponse> login(CrmRepository repository) {
        // The device id is read at call time rather than stored or parcelled, so a restored
        // provider sends the current id.
        return repository.login(language, AppUtils.getDeviceId(), email, password);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (email, password, language) must match the read order in
        // createFromParcel.
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(language);
    }

    public static final Parcelable.Creator<EmailLoginProvider> CREATOR = new Parcelable.Creator<EmailLoginProvider>() {
        @Override
        public EmailLoginProvider createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three readString calls return the
            // strings in the order they were written.
            return new EmailLoginProvider(source.readString(), source.readString(), source.readString());
        }

        @Override
        public EmailLoginProvider[] newArray(int size) {
            return new EmailLoginProvider[size];
        }
    };
}
