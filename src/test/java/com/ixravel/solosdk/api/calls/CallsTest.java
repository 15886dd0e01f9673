/*
 * Checks how BaseCall and CmsApiCall hand server responses to their listeners, using a local
 * MockWebServer. Each test queues a canned response and fires a call with an Outcome listener. It
 * then blocks on whatever that listener received first. setUp starts the server, points the SDK at
 * it and builds a CmsHandler, so every call in a test lands on that server. Successes arrive as
 * the parsed body. Errors arrive wrapped in Failure, so one future can carry either kind.
 */
package com.ixravel.solosdk.api.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravel.solosdk.api.ApiConnector;
import com.ixravel.solosdk.api.ApiHeaders;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.ApiRequestWithHeadersListener;
import com.ixravel.solosdk.api.SoloApiTest;
import com.ixravel.solosdk.api.handlers.CmsHandler;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    private final MockWebServer server = new MockWebServer();
    private CmsHandler handler;

    /** What reached the listener: "success: ..." or "error: ...". */
    private static class Outcome implements ApiRequestListener, ApiRequestWithHeadersListener {
        final CompletableFuture<Object> result = new CompletableFuture<>();
        Headers headers;

        @Override
        public void onSuccess(Object response) {
            result.complete(response);
        }

        @Override
        public void onSuccess(Headers headers, Object response) {
            this.headers = headers;
            result.complete(response);
        }

        @Override
        public void onError(Object error) {
            result.complete(new Failure(error));
        }

        Object get() throws Exception {
            return result.get(10, TimeUnit.SECONDS);
        }
    }

    /**
     * Wraps an onError value so a test can tell it apart from a successful body that travels
     * through the same future. Casting to Failure throws if a success arrived instead, which fails
     * the test.
     */
    private static class Failure {
        final Object error;

        Failure(Object error) {
            this.error = error;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        SoloApiTest.initSdk(server);
        handler = ApiConnector.getInstance().createService(CmsHandler.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private Call<ResponseBody> pages() {
        return handler.getPages(ApiHeaders.getInstance().getHeaders());
    }

    /**
     * Enqueues before calling, so the response is already waiting when the request lands. The
     * lambda both starts the call and receives the listener, and the return value is whatever that
     * listener got first.
     */
    private Object send(MockResponse response, Consumer<Outcome> call) throws Exception {
        server.enqueue(response);
        Outcome outcome = new Outcome();
        call.accept(outcome);
        return outcome.get();
    }

    @Test
    public void eachCallHandsTheParsedBodyToTheListener() throws Exception {
        BaseCall base = new BaseCall();
        MockResponse ok = new MockResponse().setBody("{\"data\":[]}");
        // The same MockResponse is queued three times, and each enqueue serves exactly one of the
        // three requests.
        assertEquals("{\"data\":[]}", send(ok, l -> base.call(pages(), l)).toString());
        // callNew returns the Call it started, and that Call already reports isExecuted by the
        // time callNew returns.
        assertEquals("{\"data\":[]}", send(ok, l -> assertTrue(base.callNew(pages(), l).isExecuted())).toString());
        assertEquals("{\"data\":[]}", send(ok, l -> base.callWithoutLog(pages(), l)).toString());

        // Headers only reach the two-argument onSuccess used by callWithHeaders, which stores them
        // on the Outcome before completing the future.
        server.enqueue(new MockResponse().setBody("{\"data\":[]}").setHeader("X-Total", "0"));
        Outcome outcome = new Outcome();
        base.callWithHeaders(pages(), outcome);
        assertEquals("{\"data\":[]}", outcome.get().toString());
        assertEquals("0", outcome.headers.get("X-Total"));
    }

    @Test
    public void bodiesAreWrappedParsedOrReported() throws Exception {
        BaseCall base = new BaseCall();
        // A top-level JSON array comes back wrapped in a JSONObject under the key translations.
        JSONObject wrapped = (JSONObject) send(new MockResponse().setBody("[1,2]"), l -> base.call(pages(), l));
        assertEquals("[1,2]", wrapped.getJSONArray("translations").toString());
        // A 204 with no content reaches onSuccess as an empty string rather than as an error.
        assertEquals("", send(new MockResponse().setResponseCode(204), l -> base.call(pages(), l)));

        // A 200 with an empty body is reported through onError as a JSONException.
        Failure empty = (Failure) send(new MockResponse().setBody(""), l -> base.call(pages(), l));
        assertTrue(empty.error instanceof JSONException);
        // For a 500 with a non-JSON body, the error is the JSONException from parsing that body,
        // not the status code.
        Failure html = (Failure) send(new MockResponse().setResponseCode(500).setBody("<html>"), l -> base.call(pages(), l));
        assertTrue(html.error instanceof JSONException);
        // A 422 with a JSON body hands the parsed body itself to onError.
        Failure json = (Failure) send(new MockResponse().setResponseCode(422).setBody("{\"errors\":[]}"),
                l -> base.callWithHeaders(pages(), l));
        assertEquals("{\"errors\":[]}", json.error.toString());
    }

    @Test
    public void networkFailuresAndForceStopReachOnError() throws Exception {
        BaseCall base = new BaseCall();
        // The 5-second header delay keeps the call in flight long enough for forceStop to cancel
        // it, and the cancel arrives in onError as an IOException.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(5, TimeUnit.SECONDS));
        Outcome stopped = new Outcome();
        base.call(pages(), stopped);
        base.forceStop();
        assertTrue(((Failure) stopped.get()).error instanceof IOException);

        // With the server shut down, the connection attempt fails, and that also arrives as an
        // IOException.
        server.shutdown();
        Outcome offline = new Outcome();
        base.call(pages(), offline);
        assertTrue(((Failure) offline.get()).error instanceof IOException);
    }

    @Test
    public void cmsCallsReachTheirRoutes() throws Exception {
        CmsApiCall cms = CmsApiCall.getInstance();
        // These are the paths as recorded, still percent-encoded: %5B and %5D are the brackets of
        // filter[label].
        String[] paths = {"/api/sliders", "/api/sliders/4", "/api/pages/5", "/api/pages?filter%5Blabel%5D=about", "/api/pages"};
        for (int i = 0; i < paths.length; i++) {
            // Copied because the lambda may only capture an effectively final variable.
            int which = i;
            // Each body carries its loop index as id, so a response paired with the wrong call
            // fails the last assertion.
            Object response = send(new MockResponse().setBody("{\"data\":{\"id\":\"" + i + "\"}}"), l -> {
                switch (which) {
                    case 0: cms.getSliders(l); break;
                    case 1: cms.getSlider("4", l); break;
                    case 2: cms.getAboutUsPage("5", l); break;
                    case 3: cms.getPageByLabel("about", l); break;
                    default: cms.getPages(l);
                }
            });
            RecordedRequest request = server.takeRequest();
            assertEquals("GET " + paths[i], request.getMethod() + " " + request.getPath());
            // The test expects every CMS call to carry ar-sa as its Accept-Language header.
            assertEquals("ar-sa", request.getHeader("Accept-Language"));
            assertEquals("{\"data\":{\"id\":\"" + i + "\"}}", response.toString());
        }
    }
}
