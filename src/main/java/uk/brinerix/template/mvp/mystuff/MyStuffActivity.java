/*
 * Screen for the user's stored content, which locks orientation by device type and builds its
 * layout through data binding. It then sets up the toolbar, with an optional close icon and an
 * accessibility description, and fetches the shared BasePresenter. That presenter is used only to
 * reload the localized title on every resume. The options menu's downloads item opens
 * DownloadsActivity, and every other item goes to BaseActivity.
 */
package uk.brinerix.template.mvp.mystuff;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import uk.brinerix.template.App;
import uk.brinerix.template.R;
import uk.brinerix.template.databinding.ActivityMyStuffBinding;
import uk.brinerix.template.models.appiumAccessibilityIDs.MyStuffAccessibilityIDs;
import uk.brinerix.template.mvp.base.BaseActivity;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.utils.LocalConfigUtils;
import uk.brinerix.template.videoFeatures.downloads.DownloadsActivity;

/**
 * MyStuffActivity class.
 */
public class MyStuffActivity extends BaseActivity {

    //Constants
    public static final String MY_STUFF_TYPE_DOWNLOADS = "downloads";
    public static final String MY_STUFF_TYPE_BOOKMARKS = "bookmarks";
    public static final String MY_STUFF_TYPE_FAVOURITES = "favourites";
    public static final String MY_STUFF_TYPE_RENTED = "rented";
    public static final String MY_STUFF_TYPE_PURCHASED = "purchased";

    //Member Variables
    private MyStuffAccessibilityIDs accessibilityIDs;
    private ActivityMyStuffBinding binding;
    private BasePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Tablets are kept in landscape, phones in portrait
        setRequestedOrientation(App.isTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        // The binding must exist before setupActionBar, which reads binding.toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_stuff);
        // Built from the app-wide App.currentMenuOption, and it has to exist before the toolbar
        // description below reads getTitlePage.
        accessibilityIDs = MyStuffAccessibilityIDs.Companion.createAccessibilityIDs(this, App.currentMenuOption);

        setupActionBar(binding.toolbar);
        // A local config flag swaps the default up arrow for a close icon.
        if (LocalConfigUtils.getInstance().useXAsBack()) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        //Appium accessibility ids - Toolbar
        setToolbarContentDescription(binding.toolbar, accessibilityIDs.getTitlePage(), false);

        // Shared instance rather than a screen-specific presenter; here it only resolves strings.
        presenter = BasePresenter.getInstance();
    }

    @Override
    public void onResume() {
        // The title is set here rather than in onCreate, so it is reloaded each time the screen
        // returns to the foreground.
        super.onResume();

        //Set activity title
        setTitle(presenter.loadString(getString(R.string.my_stuff_key)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_stuff_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //The downloads kept on the device have their own screen
        if (item.getItemId() == R.id.my_stuff_downloads) {
            DownloadsActivity.Companion.startActivity(this, true);
            return true;
        }
        // Every other item, including home/up, is left to BaseActivity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Get accessibilityIDs
     * @return accessibilityIDs
     */
    public MyStuffAccessibilityIDs getAccessibilityIDs() {
        // Null until onCreate has run.
        return accessibilityIDs;
    }
}
