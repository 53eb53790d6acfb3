/*
 * Hosts one fragment that lists a playlist, search results, "my stuff" or a configured menu
 * option, chosen from the intent extras. onCreate and onNewIntent both go through initView, which
 * replaces the fragment in fragmentContainer. The hosted fragment reports progress through the
 * ActivityCallbacks methods. setIsLoading stores a flag that makes initView ignore intents while a
 * load is under way. getSearchIntent builds the extras that the SEARCH case reads.
 */
package uk.brinerix.template.mvp.viewall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.callbacks.ActivityCallbacks;
import uk.brinerix.template.databinding.ActivityViewAllBinding;
import uk.brinerix.template.models.custom.ActionBarMenuOptions;
import uk.brinerix.template.models.dto.Error;
import uk.brinerix.template.models.dto.Options;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.LocalConfigUtils;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesFragment;

public class ViewAllActivity extends BaseActivity implements ActivityCallbacks {


    public static final String ARG_PLAYLIST_ID = "ARG_PLAYLIST_ID";
    public static final String ARG_PLAYLIST_TITLE = "ARG_PLAYLIST_TITLE";
    public static final String ARG_VIEW_ALL_CALL_TYPE = "ARG_VIEW_ALL_CALL_TYPE";

    public static final String ARG_SEARCH_QUERY = "ARG_SEARCH_QUERY";
    public static final String ARG_SEARCH_FILTERS = "ARG_SEARCH_FILTERS";
    public static final String ARG_SEARCH_ASSETS = "ARG_SEARCH_ASSETS";

    /**
     * Holds an int handed to presenter.getOption; when this key is present, that option's fragment
     * is loaded instead of the call-type fragment.
     */
    public static final String ARG_OPTION = "ARG_OPTION";

    /**
     * View All call types enum.
     */
    public enum CallType {
        /**
         * Playlist call type.
         */
        PLAYLIST(0),
        /**
         * Search call type.
         */
        SEARCH(1),

        MY_STUFF(2);

        /**
         * The Value.
         */
        public final int value;

        CallType(int value) {
            this.value = value;
        }

        /**
         * From value call type.
         *
         * @param value the value
         * @return the call type
         */
        public static CallType fromValue(int value) {
            // Values map back to constants, and any value other than 1 or 2 falls back to
            // PLAYLIST; for example 7 gives PLAYLIST.
            switch (value) {
                case 1:
                    return SEARCH;
                case 2:
                    return MY_STUFF;
                default:
                    return PLAYLIST;
            }
        }
    }


    private ActivityViewAllBinding binding;
    private final BasePresenter presenter = BasePresenter.getInstance();
    /**
     * True while the hosted fragment is loading, as set through setIsLoading; initView checks it
     * to drop new intents.
     */
    private boolean isLoading = false;

    /**
     * The category is stored under the playlist-title key, so it becomes the search screen's
     * title, and the call type is stored as its int value, 1 for SEARCH.
     */
    public static Intent getSearchIntent(Context context, String category, String query, ArrayList<String> filterKeys, ArrayList<String> selectedAssets) {
        Intent searchIntent = new Intent(context, ViewAllActivity.class);
        searchIntent.putExtra(ARG_SEARCH_QUERY, query);
        searchIntent.putExtra(ARG_PLAYLIST_TITLE, category);
        searchIntent.putStringArrayListExtra(ARG_SEARCH_FILTERS, filterKeys);
        searchIntent.putStringArrayListExtra(ARG_SEARCH_ASSETS, selectedAssets);
        searchIntent.putExtra(ARG_VIEW_ALL_CALL_TYPE, CallType.SEARCH.value);
        return searchIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(App.isTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_all);
        setupActionBar((Toolbar) binding.getRoot().findViewById(se.melravel.tvepg.R.id.toolbar));
        // When the local config asks for it, a close icon replaces the usual up arrow.
        if (LocalConfigUtils.getInstance().useXAsBack()) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
        initView(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView(intent);
    }

    public void initView(Intent intent) {
        // An intent that arrives while loading is dropped, not queued, so its extras are lost.
        if (!isLoading) {
            Bundle args = intent.getExtras();
            if (args != null) {

                String title = null;
                String playlistId = null;

                String searchQuery = null;
                ArrayList<String> searchAssets = null;
                ArrayList<String> filterKeys = null;

                // An intent without a call type is treated as PLAYLIST.
                final CallType callType = CallType.fromValue(args.getInt(ARG_VIEW_ALL_CALL_TYPE, CallType.PLAYLIST.value));

                final Options option = args.containsKey(ARG_OPTION) ? presenter.getOption(args.getInt(ARG_OPTION)) : null;


                // Only PLAYLIST and MY_STUFF set the toolbar title here. For SEARCH the title
                // falls back to the query when no category was given, and it is passed to the
                // fragment, which can set it through setToolbarTitle.
                switch (callType) {
                    case PLAYLIST:
                    case MY_STUFF:
                        title = args.getString(ARG_PLAYLIST_TITLE);
                        setTitle(title);
                        playlistId = args.getString(ARG_PLAYLIST_ID);
                        break;
                    case SEARCH:
                        searchQuery = args.getString(ARG_SEARCH_QUERY);
                        filterKeys = args.getStringArrayList(ARG_SEARCH_FILTERS);
                        searchAssets = args.getStringArrayList(ARG_SEARCH_ASSETS);
                        title = args.getString(ARG_PLAYLIST_TITLE, searchQuery);
                        break;
                    default:
                        break;
                }

                // An option fragment gets the default menu options, the app settings and a new
                // list of the ordered options. Otherwise ViewAllFragment gets the collected
                // values, with null for the fields the call type doesn't use.
                final AppVideoFeaturesFragment fragment = option != null ?
                        option.getFragmentToLoad(this, ActionBarMenuOptions.Companion.getDefaultActionBarMenuOptions(),
                                presenter.getAppSettings(), new ArrayList<>(presenter.getAllOptionsOrdered()), false, false)
                        : ViewAllFragment.Companion.newInstance(callType, title, playlistId, searchQuery, filterKeys, searchAssets);


                // Replace swaps out the fragment from any earlier intent, and the transaction is
                // not added to the back stack.
                getSupportFragmentManager().beginTransaction().replace(binding.fragmentContainer.getId(), fragment).commit();
            } else {
                // With no extras there is nothing to show, so a toast is shown and the activity
                // finishes.
                Toast.makeText(this, presenter.loadString(getString(R.string.error_occurred_key)), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void setToolbarTitle(String title, String imageUrl, boolean showLogoNavigation, boolean showTitleOnScreen, String contentDescription) {
        setTitle(title);
        setToolbarContentDescription(binding.toolbar, contentDescription, false);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void backToHome() {

    }

    @Override
    public void onSearchClicked() {

    }

    @Override
    public void setIsLoading(boolean isLoading) {
        // The flag and the loading overlay change together, so the overlay shows exactly while
        // initView is ignoring intents.
        this.isLoading = isLoading;
        binding.loadingContainer.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadingError(Error error) {
        setIsLoading(false);
        // Without internet the no-internet text is always shown; with internet the error's
        // description is used, or the generic message when the error is null.
        String errorMessage = error != null ? error.getDescription() : presenter.loadString(getString(R.string.error_occurred_key));
        Toast.makeText(this, AppUtils.hasInternet() ? errorMessage : presenter.loadString(getString(R.string.no_internet)), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clearBackStack() {

    }

    @Override
    public void selectMenu(int selectedPosition) {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void handleLogout() {

    }

    @Override
    public void hideScreenTitle(boolean hideTitle) {

    }

    @Override
    public void clickOnMenu(int i) {

    }

    /**
     * Gets binding.
     *
     * @return the binding
     */
    public ActivityViewAllBinding getBinding() {
        return binding;
    }
}
