/*
 * Shows the account's profiles in a grid and stores the tapped one on the shared BasePresenter.
 * Profiles are fetched again on every onResume, and the results arrive on the main thread. Those
 * subscriptions are held in a CompositeDisposable that is cleared in onDestroy. Picking a profile
 * finishes with RESULT_OK. When ARG_REQUIRE_SELECTION is true, back does nothing, so back alone
 * cannot close the screen.
 */
package uk.brinerix.template.mvp.profiles.selectprofile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.adapters.ProfileAdapter;
import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.ProfilesResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepositoryImpl;

/**
 * "Who's watching": the account's profiles; a tap picks the profile the app then runs as. With
 * ARG_REQUIRE_SELECTION (after a sign-in) the screen stays until a profile is picked.
 */
public class SelectProfileActivity extends AppCompatActivity implements ProfileAdapter.OnProfileClickedListener {

    public static final String ARG_REQUIRE_SELECTION = "ARG_REQUIRE_SELECTION";

    /**
     * The shared instance provides the tokens, language and localised strings, and receives the
     * selection.
     */
    private final BasePresenter presenter = BasePresenter.getInstance();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ProfileAdapter adapter;
    private ProgressBar loadingPb;
    private boolean requireSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_profile);
        // Defaults to false, so back works unless the caller asks otherwise.
        requireSelection = getIntent().getBooleanExtra(ARG_REQUIRE_SELECTION, false);

        ((TextView) findViewById(R.id.select_profile_title_tv)).setText(presenter.loadString(getString(R.string.select_profile_key)));
        loadingPb = findViewById(R.id.select_profile_loading_pb);
        // Four columns on tablets, two otherwise. The same span goes to the adapter and the layout
        // manager so they agree on the grid.
        int span = App.isTablet ? 4 : 2;
        adapter = new ProfileAdapter(this, span, false, false);
        RecyclerView profilesRv = findViewById(R.id.select_profile_rv);
        profilesRv.setLayoutManager(new GridLayoutManager(this, span));
        profilesRv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows a fresh list after returning to the screen. Each load
        // adds another subscription to disposables.
        loadProfiles();
    }

    private void loadProfiles() {
        loadingPb.setVisibility(View.VISIBLE);
        // Uses a new repository for each load, with the presenter's auth token, language and
        // account token.
        disposables.add(new CrmRepositoryImpl().getProfiles(presenter.getAuthToken(), presenter.getAppLanguage(), presenter.getAccountToken(), "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profilesResponse -> {
                    loadingPb.setVisibility(View.GONE);
                    adapter.setItems(profilesResponse.getProfiles());
                }, throwable -> {
                    loadingPb.setVisibility(View.GONE);
                    // On failure any earlier items stay in the grid, and a short toast shows the
                    // error's description.
                    Toast.makeText(this, ApiUtils.getErrorFromThrowable(throwable).getDescription(), Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    public void onProfileSelected(ProfilesResponse.Profile profile) {
        // The profile is stored before the result is set, so the caller sees the new profile once
        // RESULT_OK arrives.
        presenter.setSelectedProfile(profile);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onEditClicked(ProfilesResponse.Profile profile) {
    }

    @Override
    public void onAddClicked() {
    }

    @Override
    public void onBackPressed() {
        // While a selection is required, back is swallowed and the screen stays.
        if (!requireSelection) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending profile loads are dropped, so no callback touches the destroyed views.
        disposables.clear();
    }
}
