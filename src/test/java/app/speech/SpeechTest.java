/*
 * Robolectric tests that start DMService with text and a caller package as extras, then check the
 * intents it starts as Host.started() reports them. Host.setTop sets the activity in front, which
 * decides whether the text is handled as live, playback or vod. createService waits for both
 * onCreate loads, since speech handled earlier would find no live list or speech config. The
 * handler is reset and its database closed around each test.
 */
package app.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.mytv.Host;
import com.mytv.service.DMService;
import standin.OperatorServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Speech through the app's own DMService, as a caller starts it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private static final String PLAYER = "com.android.iptv.damitv.special";
    private static final String LIVE = PLAYER + "/com.dami.player.service.MonitorServiceLive";
    private static final String PLAYBACK = PLAYER + "/com.damitv.ai.service.MonitorServicePlayBack";
    private static final String MONITOR = PLAYER + "/com.damitv.ai.service.MonitorService";

    private OperatorServer server;
    private ServiceController<DMService> service;
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
        // SpeechHandler.instance is static; clearing it keeps this test's service from reusing an
        // earlier test's handler.
        SpeechHandler.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the locale changed by the zh-TW test, then closes the handler's database.
        Locale.setDefault(locale);
        SpeechHandler.dbUtil.close();
    }

    /** Creates the service, as the system does, and waits until it has loaded the live list and speech config. */
    private void createService() throws Exception {
        service = Robolectric.buildService(DMService.class).create();
        // Waits for both background loads from DMService.onCreate: a non-empty speechList and a
        // saved live list.
        assertTrue(Host.waitFor(() -> !SpeechHandler.speechList.isEmpty()
                && SpeechHandler.dbUtil.getLiveList() != null, 5000));
    }

    /** Says text as the caller from, with top in front; each intent started, as Host.started() gives it. */
    private List<String> say(String text, String from, String top, int expected) throws Exception {
        // The service is created on the first say, so several calls in one test share one service.
        if (service == null) createService();
        if (top != null) Host.setTop(new ComponentName(PLAYER, top));
        service.withIntent(new Intent().putExtra(DMService.EXTRA_TEXT, text).putExtra(DMService.EXTRA_FROM, from))
                .startCommand(0, 1);
        List<String> started = new ArrayList<>();
        // Collects started intents until the expected count arrives. With 0 expected it simply
        // waits 400 ms and returns whatever came, so an empty list means nothing was sent in that
        // window.
        Host.waitFor(() -> {
            started.addAll(Host.started());
            return expected > 0 && started.size() >= expected;
        }, expected == 0 ? 400 : 3000);
        return started;
    }

    private List<String> live(String text, int expected) throws Exception {
        return say(text, PLAYER, "com.dami.player.MyPlayerActivityLive", expected);
    }

    private List<String> playBack(String text, int expected) throws Exception {
        return say(text, PLAYER, "com.playback.player.PBMyPlayerActivityxx", expected);
    }

    private List<String> vod(String text, int expected) throws Exception {
        return say(text, PLAYER, "com.dami.player.VodActivity", expected);
    }

    private static List<String> sent(String... started) {
        return Arrays.asList(started);
    }

    @Test
    public void liveChannelNumberAndAliasFromTheLoadedList() throws Exception {
        // A spoken number picks a live channel by number ("A1 12"). An alias is looked up in the
        // loaded live list and sends its orderNum with null in the first slot: 央视体育 gives 5.
        assertEquals(sent(LIVE + " A1 12"), live("12", 1));
        assertEquals(sent(LIVE + " null 5"), live("央视体育", 1));
    }

    @Test
    public void playBackSeek() throws Exception {
        // 10 minutes becomes index 600, in seconds, with type 3 for fast forward.
        assertEquals(sent(PLAYBACK + " PLAYERRESULT {\"type\":3,\"index\":600}"),
                playBack("快进到10分钟", 1));
    }

    @Test
    public void vodEpisodeAndSearch() throws Exception {
        // 第3集 becomes type 16 with index 3; other text in vod goes out unchanged as SEARCH,
        // Chinese or English alike.
        assertEquals(sent(MONITOR + " PLAYERRESULT {\"type\":16,\"index\":3}"), vod("第3集", 1));
        assertEquals(sent(MONITOR + " SEARCH 天气"), vod("天气", 1));
        assertEquals(sent(MONITOR + " SEARCH notting hill"), vod("notting hill", 1));
    }

    @Test
    public void gptCallerGetsTheText() throws Exception {
        // This caller package gets the text sent back to its own service under the gpt action.
        assertEquals(sent("com.yby.chatgptxxx/com.damitv.ai.service.MonitorServiceGPT gpt hello"),
                say("hello", "com.yby.chatgptxxx", null, 1));
    }

    @Test
    public void otherCallerLaunchesTheInstalledAppByName() throws Exception {
        Host.installApp("Music", "com.example.music");
        // For any other caller, the text is matched against installed app labels and the match's
        // launch activity is started.
        assertEquals(sent("com.example.music/.Main"), say("Music", "com.example.assistant", null, 1));
    }

    @Test
    public void speechPackagesComeFromTheLoadedConfig() throws Exception {
        createService();
        // Only packages listed in the fetched speech config count as speech packages.
        assertTrue(SpeechHandler.instance.isSpeechPackage(PLAYER));
        assertFalse(SpeechHandler.instance.isSpeechPackage("com.example.music"));
    }

    @Test
    public void longerSeekPrefixesWinAndNonDigitsSendNothing() throws Exception {
        // 2 minutes forward gives type 3 with 120, and "rewind" gives type 2 with 60. In vod,
        // "rewind to 5 minutes" gives type 3 with 300, and a seek without digits sends nothing.
        assertEquals(sent(PLAYBACK + " PLAYERRESULT {\"type\":3,\"index\":120}"),
                playBack("fast forward to 2 minutes", 1));
        assertEquals(sent(PLAYBACK + " PLAYERRESULT {\"type\":2,\"index\":60}"),
                playBack("rewind 1 minutes", 1));
        assertEquals(sent(MONITOR + " PLAYERRESULT {\"type\":3,\"index\":300}"), vod("rewind to 5 minutes", 1));
        assertEquals(sent(), vod("快进一会儿", 0));
    }

    @Test
    public void itemNumbersMapOntoTheFiveColumnGrid() throws Exception {
        // Item n lands on a five-column grid as num = (n-1)/5+1 and col = (n-1)%5+1: 3 gives 1 and
        // 3, 10 gives 2 and 5, and 7 gives 2 and 2.
        assertEquals(sent(MONITOR + " PRESSNUM {\"num\":1,\"col\":3}"), vod("第3个", 1));
        assertEquals(sent(MONITOR + " PRESSNUM {\"num\":2,\"col\":5}"), vod("第10个", 1));
        assertEquals(sent(MONITOR + " PRESSNUM {\"num\":2,\"col\":2}"), vod("no.7", 1));
    }

    @Test
    public void traditionalSpeechMatchesASimplifiedAliasOnZhTw() throws Exception {
        Locale.setDefault(Locale.TAIWAN);
        // On zh-TW, the traditional 央視一套 matches the alias CCTV1/央视一套 and sends its orderNum 1.
        assertEquals(sent(LIVE + " null 1"), live("央視一套", 1));
    }

    @Test
    public void emptyTextIsDroppedAndTheNextIsHandled() throws Exception {
        // Empty text starts nothing within 400 ms, and the service still handles the next command:
        // 8台 gives channel 8 with A1.
        assertEquals(sent(), live("", 0));
        assertEquals(sent(LIVE + " A1 8"), live("8台", 1));
    }
}
