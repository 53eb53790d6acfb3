package uk.brinerix.template.tvguide;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.squareup.picasso.Picasso;

import java.util.function.BooleanSupplier;

import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.model.Content;
import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.details.DetailsTest;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.tvguide.TvGuideFragment;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.AppUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's TV guide option hosts the guide on the backend stand-in's channels.
 */
@RunWith(RobolectricTestRunner.class)
public class TvGuideHostTest {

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
        EPGManager.onDetach();
        // The start loaded the app's strings into the process-wide presenter; later tests expect none.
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

    /** Starts the app and opens its TV guide option, once the guide lists its channels. */
    private static MainActivity openGuide() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        waitFor(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("TV Guide".equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        waitFor(() -> activity.findViewById(se.melravel.tvepg.R.id.channelView) != null
                && ((RecyclerView) activity.findViewById(se.melravel.tvepg.R.id.channelView)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(se.melravel.tvepg.R.id.channelView)).getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void guideOptionShowsTheBackendsChannels() throws Exception {
        MainActivity activity = openGuide();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(shown instanceof TvGuideFragment);
        // The stand-in's five channels, in channel-number order.
        assertEquals(5, ((RecyclerView) activity.findViewById(se.melravel.tvepg.R.id.channelView)).getAdapter().getItemCount());
        Content first = EPGManager.getChannelsList().get(0);
        assertEquals("News One", first.getName());
    }

    @Test
    public void aChannelAboveTheProfilesParentalLevelAsksForThePinBeforePlaying() throws Exception {
        DetailsTest.login("alice@example.com", "alice-pass-1");
        // The PIN is asked once a run: another test may have given it.
        AppUtils.setHasInsertedParentalPin(false);
        MainActivity activity = openGuide();
        TvGuideFragment guide = (TvGuideFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        Content dramaPlus = null;
        for (Content channel : EPGManager.getChannelsList()) if ("Drama Plus".equals(channel.getName())) dramaPlus = channel;

        guide.onPlayNowClicked(dramaPlus, null);
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
