package uk.brinerix.template.mvp.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The base of the app's screens: the toolbar as action bar and the flag the option fragments share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set by the option fragments: the parental pin is cleared when they go away.
     */
    public boolean resetHasInsertedParentalPinOnResume = false;

    public void setupActionBar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(!isTaskRoot());
            }
        }
    }

    /**
     * The toolbar's content description, for accessibility; with appendTitle the title follows it.
     */
    public void setToolbarContentDescription(Toolbar toolbar, String contentDescription, boolean appendTitle) {
        if (toolbar != null) {
            toolbar.setContentDescription(appendTitle && getTitle() != null
                    ? contentDescription + " " + getTitle() : contentDescription);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
