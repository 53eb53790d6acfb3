/*
 * Checks that screen texts come from the backend strings file by key, and that a key missing from
 * that file is shown as the key itself. The test copies stubs/backend-data and removes one English
 * entry from strings.json. It then starts BackendServer on the copy and drives MainActivity to the
 * search option and its filters dialog. Each shown text is compared with the same key in the
 * edited JSON. tearDown clears the app strings held by the shared BasePresenter and stops the
 * server.
 */
package uk.brinerix.template.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import uk.brinerix.template.MainActivity;
import uk.brinerix.template.R;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static uk.brinerix.template.widgets.WidgetViews.waitFor;

/**
 * The screens' texts are the backend's strings (stubs/backend-data/strings.json) by key: the
 * search filters dialog from the program's start, on a copy of the data that lacks one text.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStringsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;

    @After
    public void tearDown() {
        // The strings live in the process-wide BasePresenter singleton; clearing them keeps this
        // test's strings out of later tests.
        BasePresenter.getInstance().setAppStrings(null);
        backend.stop();
    }

    /**
     * Text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theFiltersShowTheBackendsTextsAndTheKeyOfATextItLacks() throws Exception {
        File data = folder.newFolder("backend-data");
        for (File file : new File("stubs/backend-data").listFiles()) {
            // Files are copied unchanged except strings.json, which is rewritten below before the
            // server starts, so the server only ever sees the edited strings.
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        File strings = new File(data, "strings.json");
        JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(strings.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // Expected values are later read from this same en object, so the assertions follow
        // whatever the file holds.
        JsonObject en = root.getAsJsonObject("strings").getAsJsonObject("en");
        en.remove("search_advanced_asset_types_title");
        // Gson writes the whole object back compactly over the copy; only the removed key differs
        // in content.
        Files.write(strings.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(0, data);
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());

        // setup() takes the activity through create, start and resume. The menu fills only after
        // the boot calls answer, hence the wait.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup menu = activity.findViewById(R.id.main_menu_options);
        waitFor(() -> menu.getChildCount() > 0);
        // Clicks every menu child whose text is "Search"; the cast expects each child to be a
        // TextView.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("Search".equals(((TextView) menu.getChildAt(i)).getText().toString())) menu.getChildAt(i).performClick();
        }
        waitFor(() -> activity.findViewById(R.id.filter_results_button) != null);
        assertEquals(en.get("advanced_search_filter_results").getAsString(), text(activity.getWindow().getDecorView(), R.id.filter_results_button));

        activity.findViewById(R.id.filter_results_button).performClick();
        // The fragment can exist before its view, so the wait checks both the tag lookup and
        // getView.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("filter_fragment") != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter_fragment")).getView() != null);
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter_fragment")).requireView();
        RecyclerView filters = dialog.findViewById(R.id.filters_recycler_view);
        RecyclerView assets = dialog.findViewById(R.id.assets_filtering_recycler_view);
        // RecyclerView creates view holders only for bound positions, so position 2 of the filters
        // and position 0 of the asset types must be bound before their item views can be read.
        waitFor(() -> filters.findViewHolderForAdapterPosition(2) != null && assets.findViewHolderForAdapterPosition(0) != null);

        assertEquals(en.get("search_advanced_filters_title").getAsString(), text(dialog, R.id.filters_title));
        assertEquals(en.get("advanced_search_filter_actor").getAsString(), text(filters.findViewHolderForAdapterPosition(2).itemView, R.id.search_filter_item));
        assertEquals(en.get("asset_type_movies").getAsString(), text(assets.findViewHolderForAdapterPosition(0).itemView, R.id.search_filter_item));
        // The removed key appears verbatim as the title, which shows the fallback to the key for a
        // missing string.
        assertEquals("search_advanced_asset_types_title", text(dialog, R.id.assets_filtering_title));
    }
}
