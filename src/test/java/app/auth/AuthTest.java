/*
 * Robolectric tests that open AuthActivity against a local server from Host, which records every
 * request path in server.requests, and check which domains are asked in what order. A config saved
 * in SharedPreferences replaces the built-in one. A failing host moves the walk to the next
 * api/ptj pair, and when the config runs out it falls back to box.json. The last two tests drive
 * the presenter and AuthCodeHandler directly after the first refusal.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mytv.Host;
import com.mytv.service.DMService;
import com.mytv.ui.AuthActivity;
import com.mytv.util.SharedPreferencesUtils;
import standin.OperatorServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The auth screen, as the launcher starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private static final String NOT_ACTIVATED = "This device is not activated.";

    private OperatorServer server;
    private ActivityController<AuthActivity> screen;
    private AuthActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // tokenCache is static and survives between tests, so it is cleared to keep each run
        // independent.
        DMService.tokenCache.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String screen() {
        // Reads the only TextView AuthActivity set as its content, which is child 0 of
        // android.R.id.content.
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /** Opens the auth screen and waits until it shows a message that starts with shown. */
    private void openUntil(String shown) throws Exception {
        screen = Robolectric.buildActivity(AuthActivity.class).setup();
        activity = screen.get();
        // The current screen text is the failure message, so a wrong message shows up in the
        // assertion.
        assertTrue(screen(), Host.waitFor(() -> screen().startsWith(shown), 5000));
    }

    private String saveDomains(String apis, String ptjs) {
        String saved = Host.domainConfig(apis, ptjs);
        SharedPreferencesUtils.saveDomainJson(Host.app(), saved);
        return saved;
    }

    @Test
    public void builtInDomainAnswersAndTheServerRefuses() throws Exception {
        openUntil(NOT_ACTIVATED);
        // With nothing saved, the built-in api1 domain is asked for its time, then for stbauth,
        // whose refusal ends the walk.
        assertEquals(Arrays.asList("/api1.example.com/api5/desktop/v5/utctime", "/api1.example.com/api5/desktop/v5/stbauth"),
                server.requests);
    }

    @Test
    public void firstDomainDownTheSecondIsUsed() throws Exception {
        // down.example.com fails its utctime request, so the walk moves to index 1, api2 with
        // ptj2, and authenticates there.
        saveDomains("down.example.com,api2.example.com", "down.example.com,ptj2.example.com");
        openUntil(NOT_ACTIVATED);
        assertEquals(Arrays.asList("/down.example.com/api5/desktop/v5/utctime",
                "/api2.example.com/api5/desktop/v5/utctime", "/api2.example.com/api5/desktop/v5/stbauth"), server.requests);
    }

    @Test
    public void changedBoxConfigIsWalkedSkippingDomainsTried() throws Exception {
        String saved = saveDomains("down.example.com", "down.example.com");
        openUntil(NOT_ACTIVATED);
        // When the only saved domain fails, box.json is fetched. Its config differs from the saved
        // one, so it replaces the saved string and is walked; api2 answers, and down.example.com
        // is not asked a second time.
        assertEquals(Arrays.asList("/down.example.com/api5/desktop/v5/utctime", "/box.json",
                "/api2.example.com/api5/desktop/v5/utctime", "/api2.example.com/api5/desktop/v5/stbauth"), server.requests);
        assertFalse(saved.equals(SharedPreferencesUtils.getDomainJson(Host.app())));
        assertEquals(2, activity.presenter.currentDomain.getApi().size());
    }

    @Test
    public void unchangedBoxConfigIsNotWalkedAgain() throws Exception {
        // The saved config is box.json itself, Base64-encoded as the app stores it, so the box
        // config brings nothing new.
        SharedPreferencesUtils.saveDomainJson(Host.app(),
                Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get("stubs/server/data/box.json"))));
        server.hosts.remove("api2.example.com");
        // With api2 removed, every domain fails, the screen shows the network error, and
        // currentDomain stays null. No fourth request within 500 ms shows the walk stopped after
        // box.json at index 2.
        openUntil("Domain NETWORK_ERROR");
        assertNull(activity.presenter.currentDomain);
        assertFalse(Host.waitFor(() -> server.requests.size() > 3, 500));
        assertEquals("/box.json", server.requests.get(2));
    }

    @Test
    public void aDestroyedScreenSendsNoAuthRequest() throws Exception {
        openUntil(NOT_ACTIVATED);
        screen.destroy();
        // Called after destroy: scope() ends the stream straight away, so no stbauth request is
        // sent and the count stays at the two from opening.
        DomainManager.authWithToken(activity.presenter, "1");
        assertFalse(Host.waitFor(() -> server.requests.size() > 2, 500));
    }

    @Test
    public void resultCodesShowTheirMessagesAndOneClosesTheScreen() throws Exception {
        openUntil(NOT_ACTIVATED);
        AuthCodeHandler handler = new AuthCodeHandler(activity.presenter);
        String[] messages = {"This device is forbidden.", "This device's service has expired.",
                "This device is abnormal.", "This device is locked out in this region.", "Unknown result."};
        String[] codes = {"2", "3", "4", "5", "9"};
        // Codes 2 to 5 each show their own message and an unknown code such as 9 shows a generic
        // one. 0 shows the not-activated message without closing; only 1 finishes the activity.
        for (int i = 0; i < codes.length; i++) {
            handler.handleResultCode(codes[i]);
            assertEquals(messages[i], screen());
        }
        handler.handleResultCode("0");
        assertEquals(NOT_ACTIVATED, screen());
        assertFalse(activity.isFinishing());
        handler.handleResultCode("1");
        assertTrue(activity.isFinishing());
    }
}
