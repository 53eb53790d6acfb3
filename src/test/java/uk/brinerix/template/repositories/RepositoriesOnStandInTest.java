/*
 * Runs the app's CMS and CRM repositories against a BackendServer started on a temporary copy of
 * stubs/backend-data, and waits on each call with blockingGet so the assertions read the decoded
 * response. Before each test the data files are copied with one menu name altered, the server is
 * started and its base URL is stored as the current API, so every repository call below reaches
 * that server. The server is stopped after each test. The tests cover the boot calls, email login,
 * the refresh of an expired auth token and paging through a playlist.
 */
package uk.brinerix.template.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.HttpException;

import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.LoginSuccessResponse;
import uk.brinerix.template.models.dto.Options;
import uk.brinerix.template.models.dto.Playlist;
import uk.brinerix.template.models.dto.PlaylistAssetsResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.standin.BackendServer;
import uk.brinerix.template.utils.SharedPreferencesUtils;

/**
 * The app's repositories against the backend stand-in, started over a copy of its data files.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesOnStandInTest {

    /**
     * Each test gets its own data directory, so rewriting the copied files never changes
     * stubs/backend-data itself.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer backend;
    private final CmsRepositoryImpl cms = new CmsRepositoryImpl();
    private final CrmRepositoryImpl crm = new CrmRepositoryImpl();

    @Before
    public void startBackend() throws Exception {
        File data = folder.newFolder("backend-data");
        // The path is relative to the working directory, so the tests must run from the module
        // root that holds stubs/backend-data.
        for (File file : new File("stubs/backend-data").listFiles()) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Renaming "Movies" to "Films" only in the copy lets the menu test show that the
            // answers come from the copied directory, since its expected list holds "Films". Only
            // the exact text "name": "Movies" with one space after the colon is replaced.
            if (file.getName().equals("menus.json")) text = text.replace("\"name\": \"Movies\"", "\"name\": \"Films\"");
            Files.write(new File(data, file.getName()).toPath(), text.getBytes(StandardCharsets.UTF_8));
        }
        // The test passes 0 and reads the address back with getBaseUrl, so it never fixes the
        // address itself.
        backend = BackendServer.start(0, data);
        // Stored before any repository call, so the calls in the tests go to this server.
        SharedPreferencesUtils.setCurrentApi(backend.getBaseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void bootCallsAnswerWithTheDataFiles() {
        // Each assertion reads one value from a different copied file: the settings, the Spanish
        // strings and the menu options.
        assertEquals(Integer.valueOf(1), cms.fetchAppSettings("en", "android", "phone", 1).blockingGet().getData().getMainMenuId());
        assertEquals("Reintentar", cms.fetchAppStrings("es", "android").blockingGet().getData().get("try_again"));
        List<String> names = new ArrayList<>();
        for (Options option : cms.fetchMenuOptions("en", "android", "phone", 1).blockingGet().getData().getOptions()) {
            names.add(option.getName());
        }
        // List equality compares position by position, so the options must arrive in the file's
        // order, with the renamed entry second.
        assertEquals(Arrays.asList("Home", "Films", "Series", "Live", "Kids", "TV Guide", "My Stuff", "Search", "Spotlight", "Picks"), names);
    }

    @Test
    public void loginChecksTheStoredCredentials() {
        // Signing in with the stored email and password gives a non-anonymous session, and both of
        // its tokens are then accepted by getAccountInfo.
        LoginSuccessResponse.Data session = crm.login("en", "device-1", "alice@example.com", "alice-pass-1").blockingGet().getData();
        assertFalse(session.isAnonymous());
        assertEquals("Alice Smith", crm.getAccountInfo(session.getAuthToken(), session.getAccountToken(), "android")
                .blockingGet().getData().getName());
        // A wrong password makes blockingGet throw Retrofit's HttpException. If nothing is thrown,
        // fail ends the test.
        try {
            crm.login("en", "device-1", "alice@example.com", "alice-pass-2").blockingGet();
            fail("a wrong password signed in");
        } catch (HttpException e) {
            assertEquals(401, e.code());
            // ApiUtils.getErrorFromThrowable reads the server's error description out of the
            // failed response.
            assertEquals("Wrong email or password", ApiUtils.getErrorFromThrowable(e).getDescription());
        }
    }

    @Test
    public void anExpiredAuthTokenIsRefreshedAndTheCallSentAgain() {
        LoginSuccessResponse.Data session = crm.anonymousLogin("en", "android", "device-2").blockingGet().getData();
        // The tokens go into the shared BasePresenter because the refresh replaces the auth token
        // there, as the last assertion checks.
        BasePresenter.getInstance().setAuthToken(session.getAuthToken());
        BasePresenter.getInstance().setAccountToken(session.getAccountToken());
        // After expire, getAccountInfo still sends the old token. The call succeeding, with the
        // presenter then holding a different token, shows that the request was refreshed and sent
        // again.
        backend.getData().expire(session.getAuthToken());

        assertTrue(crm.getAccountInfo(session.getAuthToken(), session.getAccountToken(), "android").blockingGet().getData().isAnonymous());
        assertNotEquals(session.getAuthToken(), BasePresenter.getInstance().getAuthToken());
    }

    @Test
    public void playlistPagesFollowPageAndLimit() {
        // Page "1" with limit "3" asks for the first three assets. The playlist is read from the
        // first content of the first block of the returned screen.
        Playlist playlist = cms.fetchPlaylist("en", "android", "phone", "all-movies", null, "1", "3").blockingGet()
                .getScreen().getBlocks().get(0).getContent().get(0).getPlaylist();
        List<String> names = new ArrayList<>();
        for (Contents asset : playlist.getContents()) names.add(asset.getName());
        assertEquals(3, names.size());
        String next = playlist.getPagination().getUrl().getNext();
        // Follows each page's next URL until it is null. The seven expected names would come as 3
        // from the first page, then 3 and 1 from later pages, if each next URL keeps the limit of
        // 3.
        while (next != null) {
            PlaylistAssetsResponse page = cms.fetchPlaylistPage("en", "android", "phone", next).blockingGet();
            for (Contents asset : page.getContents()) names.add(asset.getName());
            next = page.getPagination().getUrl().getNext();
        }
        // The expected names are in alphabetical order, so the pages must join without gaps or
        // repeats at their boundaries.
        assertEquals(Arrays.asList("Night Shift Diner", "Paper Crowns", "Rivers of the North", "Salt and Stone",
                "The Last Kick", "The Long Harbour", "Under the Ice"), names);
    }
}
