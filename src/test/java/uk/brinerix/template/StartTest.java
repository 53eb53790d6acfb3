/*
 * Checks under Robolectric that the application object is the instance App.getInstance returns,
 * and that the manifest declares exactly one launcher activity in the app's package. It then
 * starts that activity with the launcher intent and expects a MainActivity whose layout holds the
 * main container.
 */
package uk.brinerix.template;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestLauncherStartsTheMainActivityInTheApp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Limiting the query to the app's own package keeps launchers of other installed packages
        // out, so the count below covers only this manifest's entries.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertTrue(found.size() == 1);
        Class<? extends Activity> activityClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        // The cast throws ClassCastException if the single launcher entry names any activity other
        // than MainActivity.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(activityClass, launcher).setup().get();
        assertNotNull(activity.findViewById(R.id.main_container));
    }
}
