/*
 * Edits either one profile or the whole account, picked by whether a profile id came with the
 * intent: with one, only the name field and an avatar grid are shown; without one, every account
 * field is shown and filled from the presenter's cached account. Saving sends the trimmed fields
 * through the presenter, which reports back through displayLoading, onError and
 * displayProfileUpdated; the last one closes the screen with RESULT_OK. The avatar request is kept
 * here rather than in the presenter, so onDestroy disposes it and then detaches the presenter.
 */
package uk.brinerix.template.mvp.settings.changeinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import uk.brinerix.template.R;
import uk.brinerix.template.adapters.AvatarAdapter;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.AccountInfoResponse;
import uk.brinerix.template.models.dto.AvatarsResponse;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.repositories.CrmRepositoryImpl;

/**
 * Edits a profile (ARG_PROFILE_ID, ARG_PROFILE_NAME, ARG_PROFILE_AVATAR: its name and avatar) or,
 * without a profile, the account (email, name, address, country, gender, birth date).
 */
public class ChangeInfoActivity extends AppCompatActivity implements ChangeInfoView, AvatarAdapter.OnAvatarSelectedListener {

    public static final String ARG_PROFILE_ID = "ARG_PROFILE_ID";
    public static final String ARG_PROFILE_NAME = "ARG_PROFILE_NAME";
    public static final String ARG_PROFILE_AVATAR = "ARG_PROFILE_AVATAR";

    private static final MediaType TEXT = MediaType.parse("text/plain");

    private ChangeInfoPresenter presenter;
    private AvatarAdapter avatarAdapter;
    private ProgressBar loadingPb;
    private int profileId;
    private Disposable avatarsRequest;
    private EditText nameEt;
    private EditText emailEt;
    private EditText addressEt;
    private EditText countryEt;
    private EditText genderEt;
    private EditText birthDateEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_info);
        presenter = new ChangeInfoPresenter(this, new CrmRepositoryImpl());
        // With no extra the default of -1 selects account mode; a profile id of 0 still counts as
        // a profile, because the checks below use >= 0.
        profileId = getIntent().getIntExtra(ARG_PROFILE_ID, -1);

        loadingPb = findViewById(R.id.change_info_loading_pb);
        nameEt = findViewById(R.id.change_info_name_et);
        emailEt = findViewById(R.id.change_info_email_et);
        addressEt = findViewById(R.id.change_info_address_et);
        countryEt = findViewById(R.id.change_info_country_et);
        genderEt = findViewById(R.id.change_info_gender_et);
        birthDateEt = findViewById(R.id.change_info_birth_date_et);
        RecyclerView avatarsRv = findViewById(R.id.change_info_avatars_rv);
        Button saveBt = findViewById(R.id.change_info_save_bt);
        // The button text and every hint are looked up through the presenter, using the resource
        // strings as keys, so what the user sees comes from the presenter's strings.
        saveBt.setText(presenter.loadString(getString(R.string.save_key)));
        nameEt.setHint(presenter.loadString(getString(R.string.name_key)));
        emailEt.setHint(presenter.loadString(getString(R.string.email_key)));
        addressEt.setHint(presenter.loadString(getString(R.string.address_key)));
        countryEt.setHint(presenter.loadString(getString(R.string.country_key)));
        genderEt.setHint(presenter.loadString(getString(R.string.gender_key)));
        birthDateEt.setHint(presenter.loadString(getString(R.string.birth_date_key)));

        if (profileId >= 0) {
            nameEt.setText(getIntent().getStringExtra(ARG_PROFILE_NAME));
            // Profile mode needs only the name, so the account-only fields are taken out of the
            // layout.
            for (EditText field : new EditText[]{emailEt, addressEt, countryEt, genderEt, birthDateEt}) {
                field.setVisibility(View.GONE);
            }
            // The adapter is given the screen height in pixels, and the grid shows four avatars
            // per row.
            avatarAdapter = new AvatarAdapter(getResources().getDisplayMetrics().heightPixels, this);
            avatarsRv.setLayoutManager(new GridLayoutManager(this, 4));
            avatarsRv.setAdapter(avatarAdapter);
            // The profile's current avatar URL is passed on so that it can be marked once the list
            // arrives.
            loadAvatars(getIntent().getStringExtra(ARG_PROFILE_AVATAR));
        } else {
            avatarsRv.setVisibility(View.GONE);
            AccountInfoResponse.AccountData account = presenter.getAccount();
            // If no account is cached, the fields stay empty and only their hints show.
            if (account != null) {
                nameEt.setText(account.getName());
                emailEt.setText(account.getEmail());
                addressEt.setText(account.getAddress());
                countryEt.setText(account.getCountry());
                genderEt.setText(account.getGender());
                birthDateEt.setText(account.getBirthDate());
            }
        }
        saveBt.setOnClickListener(v -> save());
    }

    private void loadAvatars(String currentAvatarUrl) {
        // Fetched with its own repository instance on the io scheduler and delivered on the main
        // thread, so the adapter is only touched on the UI thread; the Disposable is kept so
        // onDestroy can cancel it.
        avatarsRequest = new CrmRepositoryImpl().getAvatars("android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(avatars -> {
                    avatarAdapter.setItems(avatars.getData());
                    // Marks the profile's current avatar after the loaded list has been set.
                    avatarAdapter.selectAvatar(currentAvatarUrl);
                }, throwable -> onError(ApiUtils.getErrorFromThrowable(throwable)));
    }

    private void save() {
        // The trimmed name is sent even when it is empty.
        String name = nameEt.getText().toString().trim();
        if (profileId >= 0) {
            // If no avatar is selected the avatar part is sent as null rather than as an empty
            // body.
            AvatarsResponse.Avatar avatar = avatarAdapter.getSelectedAvatar();
            // Each value is wrapped as a text/plain RequestBody; the second part is always an
            // empty string.
            presenter.updateProfile(profileId, RequestBody.create(TEXT, name), RequestBody.create(TEXT, ""),
                    avatar == null ? null : RequestBody.create(TEXT, avatar.getName()));
        } else {
            // The arguments go in the order email, name, address, country, gender, birth date,
            // each trimmed.
            presenter.updateProfileMaster(emailEt.getText().toString().trim(), name, addressEt.getText().toString().trim(),
                    countryEt.getText().toString().trim(), genderEt.getText().toString().trim(), birthDateEt.getText().toString().trim());
        }
    }

    @Override
    public void onAvatarSelected(AvatarsResponse.Avatar avatar) {
    }

    @Override
    public void displayLoading(boolean isLoading) {
        // GONE rather than INVISIBLE, so the bar takes no space while hidden.
        loadingPb.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Error error) {
        Toast.makeText(this, error.getDescription(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayProfileUpdated(ProfilesResponse.Profile profile) {
        // The result carries no data; the caller only learns that the save succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null in account mode, where loadAvatars never runs.
        if (avatarsRequest != null) {
            avatarsRequest.dispose();
        }
        // Detaching after disposal means no presenter callback reaches a destroyed screen.
        presenter.detach();
    }
}
