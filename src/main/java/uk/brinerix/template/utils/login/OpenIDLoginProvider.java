/*
 * Carries an OpenID provider's access token, the provider's name and a language through a Parcel,
 * and turns them into one social login call on the repository. writeToParcel writes the three
 * strings in the same order that CREATOR reads them back into the constructor (token, provider,
 * language), so changing the order on either side swaps the fields.
 */
package uk.brinerix.template.utils.login;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Single;

import uk.brinerix.template.models.dto.LoginSuccessResponse;
import uk.brinerix.template.repositories.CrmRepository;

/**
 * Signs in to the backend with the access token of an OpenID Connect provider, sent as a social
 * login whose grant type is the provider's name.
 */
public class OpenIDLoginProvider extends LoginProvider {

    private final String token;
    private final String provider;
    private final String language;

    public OpenIDLoginProvider(String token, String provider, String language) {
        this.token = token;
        this.provider = provider;
        this.language = language;
    }

    @Override
    public Single<LoginSuccessResponse> login(CrmRepository repository) {
        // The repository takes the values in a different order from the constructor: language
        // first, then token, then provider.
        return repository.socialLogin(language, token, provider);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel, which reads the strings back positionally.
        dest.writeString(token);
        dest.writeString(provider);
        dest.writeString(language);
    }

    public static final Parcelable.Creator<OpenIDLoginProvider> CREATOR = new Parcelable.Creator<OpenIDLoginProvider>() {
        @Override
        public OpenIDLoginProvider createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first read becomes token, the second
            // provider and the third language.
            return new OpenIDLoginProvider(source.readString(), source.readString(), source.readString());
        }

        @Override
        public OpenIDLoginProvider[] newArray(int size) {
            return new OpenIDLoginProvider[size];
        }
    };
}
