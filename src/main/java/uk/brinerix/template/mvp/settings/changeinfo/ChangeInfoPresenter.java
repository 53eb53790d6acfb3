/*
 * Pushes edits to the signed-in account's profile, or to one profile's image, to the CRM
 * repository, then reloads the profile list so the view can show the result. Both update paths
 * turn the loading indicator on and leave it on until loadProfiles finishes, so after a successful
 * update it is loadProfiles that hides it. After a failure, the observer that failed hides it
 * instead. Each subscription is handed to addDisposable, and detach hides loading after the base
 * detach.
 */
package uk.brinerix.template.mvp.settings.changeinfo;

import com.google.gson.JsonObject;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.api.utils.JsonUtils;
import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;
import uk.brinerix.template.repositories.local.UserRepositoryImpl;

public class ChangeInfoPresenter extends BasePresenter {

    private ChangeInfoView view;
    private CrmRepositoryImpl repository;

    public ChangeInfoPresenter(ChangeInfoView view, CrmRepositoryImpl repository) {
        super(true);
        this.view = view;
        this.repository = repository;
    }

    /**
     * Copies each non-null argument onto the locally held account, then sends all six values under
     * their CRM field names. When getAccount returns null, nothing is edited, sent or shown. A
     * null argument leaves that local field as it was, so passing only email and name changes just
     * those two locally.
     */
    public void updateProfileMaster(String email, String name, String address, String country, String gender, String birthDate) {
        AccountInfoResponse.AccountData mAccountData = getAccount();
        if (mAccountData != null) {
            if (email != null) {
                mAccountData.setEmail(email);
            }
            if (name != null) {
                mAccountData.setUsername(name);
            }
            if (address != null) {
                mAccountData.setAddress(address);
            }
            if (country != null) {
                mAccountData.setCountry(country);
            }
            if (gender != null) {
                mAccountData.setGender(gender);
            }
            if (birthDate != null) {
                mAccountData.setBirthDate(birthDate);
            }

            // Keep the name array and the value arguments in the same order, since each name here
            // sits at the index of the argument it labels.
            JsonObject jsonParams = JsonUtils.convertFieldsToJson(
                    new String[]{"email", "name", "address", "country", "gender", "birth_date"},
                    email,
                    name,
                    address,
                    country,
                    gender,
                    birthDate);

            // The indicator turned on here is turned off only by loadProfiles or by the onError
            // below, so after a successful save it stays up through the profile reload.
            view.displayLoading(true);
            repository.setProfile(getAccountToken(), getAuthToken(), getAppLanguage(), getAccountToken(), jsonParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<AccountInfoResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onSuccess(AccountInfoResponse accountInfoResponse) {
                            // The account as the CRM saved it is the one the app shows from now on
                            new UserRepositoryImpl().setUserInfo(accountInfoResponse.getData());
                            // The selected profile id is read after the save, so loadProfiles
                            // refreshes whichever profile is selected at that moment.
                            loadProfiles(getSelectedProfileId());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // When isSessionExpired reports true, the callback returns before
                            // touching the view, so neither the loading indicator nor an error
                            // message is changed here.
                            if (isSessionExpired(e)) {
                                return;
                            }
                            view.displayLoading(false);
                            view.onError(ApiUtils.getErrorFromThrowable(e));
                        }
                    });
        }
    }

    /**
     * Sends the profile's name, email and avatar parts for profileId. Once the request completes,
     * it reloads the profiles so the view gets that profile's fresh data.
     */
    public void updateProfile(int profileId, RequestBody profileName, RequestBody email, RequestBody avatarName) {
        view.displayLoading(true);

        repository.updateProfileImage(getAuthToken(), getAppLanguage(), getAccountToken(), "android",
                profileId, profileName, email, avatarName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   addDisposable(d);
                               }

                               @Override
                               public void onComplete() {
                                   loadProfiles(profileId);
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

    /**
     * Fetches every profile, hides the loading indicator and hands the view the first profile
     * whose id equals selectedProfileId. The presenter's selected profile is swapped for the fresh
     * copy only when it is that same profile: with profile 3 selected and profile 5 edited, the
     * view gets profile 5 while the selection stays on profile 3. If no id matches, loading is
     * hidden and nothing is displayed.
     */
    private void loadProfiles(int selectedProfileId) {
        repository.getProfiles(getAuthToken(), getAppLanguage(), getAccountToken(), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SingleObserver<ProfilesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(ProfilesResponse profilesResponse) {
                        view.displayLoading(false);
                        for (ProfilesResponse.Profile profile : profilesResponse.getProfiles()) {
                            if (profile.getId() == selectedProfileId) {
                                if (getSelectedProfile().getId() == selectedProfileId) {
                                    setSelectedProfile(profile);
                                }
                                view.displayProfileUpdated(profile);
                                break;
                            }
                        }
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

    @Override
    protected void detach() {
        super.detach();
        this.view.displayLoading(false);
    }
}
