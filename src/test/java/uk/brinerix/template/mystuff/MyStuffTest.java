/*
 * Opens MyStuffActivity through the "My Stuff" entry in MainActivity's menu, with a local
 * BackendServer serving the data. The tests check a signed-in user's favourites and bookmarks,
 * that the last chosen tab is kept, that a config flag turns the up icon into a close icon, and
 * that a signed-out user sees the login button. signIn must run before openFromMenu for the
 * signed-in case. tearDown logs out of the shared BasePresenter so a session does not carry into
 * the next test.
 */
package uk.brinerix.template.mystuff;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.details.DetailsTest;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.mvp.details.DetailsActivity;
import uk.brinerix.template.mvp.login.OAuthEmptyActivity;
import uk.brinerix.template.mvp.mystuff.MyStuffActivity;
import uk.brinerix.template.mvp.viewall.ViewAllActivity;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.LocalConfigUtils;
import uk.brinerix.template.utils.SharedPreferencesUtils;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My Stuff on the stand-in's data: from the menu, a signed-in user's categories list the
 * favourites and bookmarks that user set, and the tab chosen last is kept; a signed-out user gets
 * the login button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStuffTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void tearDown() {
        BasePresenter.getInstance().logout(null, null);
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 15000 ms. Each round runs the queued main-looper work, then sleeps 50 ms
        // so replies from background requests can post. The final assert fails if the time runs
        // out with the condition still false.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void signIn() throws InterruptedException {
        // Logs in through DetailsTest's helper with an account the backend server holds favourites
        // and bookmarks for.
        DetailsTest.login("alice@example.com", "alice-pass-1");
    }

    /** The names the shown carousel lists. */
    private static List<String> shownNames(MyStuffActivity activity) {
        // Gathers names from every carousel in order, giving an empty list while nothing has
        // loaded, which the waits rely on.
        List<String> names = new ArrayList<>();
        BlockList blockList = activity.findViewById(R.id.block_list);
        for (GridCarousel carousel : blockList.getCarousels()) {
            for (Contents item : carousel.getItems()) names.add(item.getName());
        }
        return names;
    }

    private static MyStuffActivity openFromMenu() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = main.findViewById(R.id.main_menu_options);
        waitFor(() -> menu.getChildCount() > 0);
        View myStuff = null;
        // Scans every menu entry for the "My Stuff" label, so the test does not depend on where
        // that entry sits in the menu.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("My Stuff".contentEquals(((TextView) menu.getChildAt(i)).getText())) myStuff = menu.getChildAt(i);
        }
        // Fails here if the backend menu has no "My Stuff" entry.
        assertNotNull(myStuff);
        myStuff.performClick();
        // The click only records the start, so the activity is built by hand from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyStuffActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MyStuffActivity.class, started).setup().get();
    }

    @Test
    public void signedInUserSeesTheirFavouritesAndBookmarksAndComesBackToTheLastTab() throws Exception {
        signIn();
        MyStuffActivity activity = openFromMenu();
        waitFor(() -> !shownNames(activity).isEmpty());
        // Favourites first: the three the account set
        assertEquals(3, shownNames(activity).size());
        assertTrue(shownNames(activity).contains("The Long Harbour"));
        assertEquals(View.GONE, activity.findViewById(R.id.login_bt).getVisibility());
        // A favourite opens its details
        BlockList shown = activity.findViewById(R.id.block_list);
        // Taps the first item view in the first carousel's RecyclerView.
        RecyclerView items = shown.getCarousels().get(0).findViewById(R.id.grid_carousel_items);
        items.getChildAt(0).performClick();
        assertEquals(DetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Continue watching lists the bookmarked assets
        BlockList blockList = activity.findViewById(R.id.block_list);
        ViewGroup tabs = blockList.findViewById(R.id.block_tabs);
        // The second tab is the continue-watching list, which holds the two bookmarked assets.
        tabs.getChildAt(1).performClick();
        List<String> bookmarked = shownNames(activity);
        assertEquals(2, bookmarked.size());

        // Back in My Stuff later, the same tab shows
        MyStuffActivity again = Robolectric.buildActivity(MyStuffActivity.class).setup().get();
        waitFor(() -> !shownNames(again).isEmpty());
        assertEquals(bookmarked, shownNames(again));
    }

    @Test
    public void withCloseAsBackConfiguredMyStuffAndViewAllShowTheCloseIconAsUp() throws Exception {
        // Reflection reaches the private config JsonObject inside the LocalConfigUtils singleton.
        // Changing it in place affects every screen built afterwards.
        Field field = LocalConfigUtils.class.getDeclaredField("config");
        field.setAccessible(true);
        JsonObject config = (JsonObject) field.get(LocalConfigUtils.getInstance());
        config.addProperty("use_x_as_back", true);
        try {
            MyStuffActivity myStuff = openFromMenu();
            // A search view-all with the query "the" and empty lists is enough to get the toolbar
            // of the real ViewAllActivity.
            ViewAllActivity viewAll = Robolectric.buildActivity(ViewAllActivity.class, ViewAllActivity.getSearchIntent(
                    myStuff, "Movies", "the", new ArrayList<>(), new ArrayList<>())).setup().get();
            for (AppCompatActivity screen : Arrays.asList(myStuff, viewAll)) {
                // Home-as-up is turned on so the toolbar has a navigation icon, whose source
                // drawable is then compared with ic_close.
                screen.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                Toolbar toolbar = screen.findViewById(R.id.toolbar);
                assertEquals(R.drawable.ic_close, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
            }
        } finally {
            // The flag is removed in finally so later tests see the default icon even if an
            // assertion fails.
            config.remove("use_x_as_back");
        }
    }

    @Test
    public void signedOutUserGetsTheLoginButton() throws Exception {
        // An earlier test's sign-in may still be landing
        BasePresenter.getInstance().logout(null, null);
        MyStuffActivity activity = openFromMenu();
        // Runs pending main-thread work so the screen applies the signed-out state before its
        // views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_bt).getVisibility());
        // With nobody signed in, the content list stays hidden and only the login button shows.
        assertEquals(View.GONE, activity.findViewById(R.id.block_list).getVisibility());
        // Sign-in goes to the OpenID Connect screen the stand-in's settings offer
        activity.findViewById(R.id.login_bt).performClick();
        // The login button starts OAuthEmptyActivity.
        assertEquals(OAuthEmptyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
