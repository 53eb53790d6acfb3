package uk.brinerix.template.widgets;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.Picasso;

import java.util.function.BooleanSupplier;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.autoPlay.subtypes.ListingAutoPlayFragment;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.listing.ListingFragment;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in's autoplay option (Spotlight) shows its header, the first item of its block, and
 * the block's listing under it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPlayOptionTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
        }
    }

    @After
    public void tearDown() {
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static int countCarousels(View view) {
        if (view instanceof GridCarousel) return 1;
        int count = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) count += countCarousels(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void autoplayOptionShowsItsHeaderAndTheListingUnderIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        waitFor(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Spotlight".equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)
                instanceof ListingAutoPlayFragment);
        Fragment autoPlay = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);

        TextView headerTitle = autoPlay.requireView().findViewById(R.id.auto_play_header_title);
        waitFor(() -> "The Long Harbour".equals(headerTitle.getText().toString()));
        waitFor(() -> autoPlay.getChildFragmentManager().findFragmentById(R.id.auto_play_fragment_container) instanceof ListingFragment);
        Fragment listing = autoPlay.getChildFragmentManager().findFragmentById(R.id.auto_play_fragment_container);
        // The block's two widgets: Featured and New releases
        waitFor(() -> listing.getView() != null && countCarousels(listing.getView()) == 2);
        assertEquals("Spotlight", activity.getTitle().toString());
    }
}
