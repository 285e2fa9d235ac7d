package app.update.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.Response;
import com.mytv.Host;
import standin.OperatorServer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cache modes, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    private OperatorServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void failedRequestReadsTheCacheOnlyInReadCacheMode() {
        String live = AppConfig.url("api1.example.com", "livelist");
        String time = AppConfig.url("api1.example.com", "utctime");
        // A live fetch while api1.example.com still answers; the cached read further down is
        // compared against this body.
        Response<String> fresh = ApiRequests.getRequest(live).blockingFirst();
        assertFalse(fresh.isFromCache());
        // The utctime answer must carry only digits in its data field.
        assertTrue(ApiRequests.postNoCache(time).blockingFirst().body().data.matches("\\d+"));

        server.hosts.remove("api1.example.com");
        // Same URL after the failure: the result must be flagged as coming from the cache and must
        // equal the fresh body.
        Response<String> cached = ApiRequests.getRequest(live).blockingFirst();
        assertTrue(cached.isFromCache());
        assertEquals(fresh.body(), cached.body());
        // This URL never had a good response, so there is nothing to fall back on and the
        // IOException must reach the subscriber within five seconds.
        ApiRequests.getRequest(AppConfig.url("down.example.com", "livelist")).test()
                .awaitDone(5, TimeUnit.SECONDS).assertError(IOException.class);
        // postNoCache gets no fallback, even though this URL answered earlier in the test.
        ApiRequests.postNoCache(time).test().awaitDone(5, TimeUnit.SECONDS).assertError(IOException.class);
    }
}
