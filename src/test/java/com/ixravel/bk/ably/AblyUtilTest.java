/*
 * Checks AblyUtil's order subscriptions against a local server from AblyServerStub. AblyUtil
 * connects to its realtime port through the ably.host and ably.port properties, and messages are
 * posted to its publish port over REST. Each test sets the concept id, subscribes, and publishes
 * on channels named solo:merchant-<concept>:order-<order>:<event> until the callback sees the
 * message. It then checks that detaching stops delivery and that subscribing again delivers only
 * once. The callback turns each message into "name data" text on a queue, which the assertions
 * poll with timeouts.
 */
package com.ixravel.bk.ably;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixravel.bk.util.CacheUtil;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.ably.lib.types.Message;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.AblyServerStub;

@RunWith(RobolectricTestRunner.class)
public class AblyUtilTest {

    private static AblyServerStub ably;
    private static final OkHttpClient http = new OkHttpClient();
    /**
     * JUnit makes a new test object for each test method, so each test starts with its own empty
     * queue.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * The Kotlin function type expects Unit, hence the explicit Unit.INSTANCE. A message named
     * update with data Sam becomes "update Sam".
     */
    private final Function1<Message, Unit> callback = message -> {
        received.add(message.name + " " + message.data);
        return Unit.INSTANCE;
    };

    /**
     * Port 0 lets the OS pick a free port; the socket is closed before returning so that the
     * server can bind the port.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startAbly() throws Exception {
        int realtime = freePort();
        ably = new AblyServerStub(realtime, freePort());
        ably.startAndWait();
        // Read once, when AblyUtil builds its client.
        System.setProperty("ably.host", "localhost");
        System.setProperty("ably.port", String.valueOf(realtime));
    }

    @AfterClass
    public static void stopAbly() throws Exception {
        ably.stopBoth();
    }

    private static void publish(String channel, String data) throws IOException {
        // The channel name contains colons, so it is URL-encoded before it goes into the path.
        String url = "http://localhost:" + ably.getPublishPort() + "/channels/"
                + URLEncoder.encode(channel, StandardCharsets.UTF_8) + "/messages";
        // data is inserted as raw JSON, so a string must be passed with its own quotes. For
        // example, quoted Sam reaches the callback as update Sam, while an array arrives as its
        // JSON text.
        RequestBody body = RequestBody.create("{\"name\":\"update\",\"data\":" + data + "}", MediaType.get("application/json"));
        // The response is closed unread to release the connection; its status is not checked.
        http.newCall(new Request.Builder().url(url).post(body).build()).execute().close();
    }

    /** Publishes until the callback gets a message, as the attach completes in the background. */
    private String publishUntilReceived(String channel, String data) throws Exception {
        // Makes at most 50 rounds of publishing plus a 200 ms wait, about 10 seconds in all,
        // before giving up with null.
        for (int i = 0; i < 50; i++) {
            publish(channel, data);
            String message = received.poll(200, TimeUnit.MILLISECONDS);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** After a detach has had time to land, nothing published reaches the callback. */
    private void assertNothingArrives(String... channels) throws Exception {
        // The second gives the detach time to finish; the clear then drops copies left over from
        // repeated publishing.
        Thread.sleep(1000);
        received.clear();
        for (String channel : channels) {
            publish(channel, "\"late\"");
        }
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }

    /** Subscribing again after a detach delivers each message once. */
    private void assertDeliveredOnce(String channel) throws Exception {
        assertEquals("update 2", publishUntilReceived(channel, "2"));
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void messagesOnTheOrderChannelsReachTheCallback() throws Exception {
        // With concept 12 and order 42, the channels are solo:merchant-12:order-42 followed by
        // :update, :driver:assign or :driver:location:update.
        CacheUtil.Companion.getInstance().getConcept().setId("12");
        AblyUtil util = AblyUtil.Companion.getInstance();
        util.subscribeToOrderStatusUpdate("42", callback);
        assertEquals("update {\"status\":\"ready\"}",
                publishUntilReceived("solo:merchant-12:order-42:update", "{\"status\":\"ready\"}"));
        // Cleared between steps so that an extra copy from the retry loop cannot be read as the
        // next answer.
        received.clear();
        util.subscribeToOrderDriverAssign("42", callback);
        assertEquals("update Sam", publishUntilReceived("solo:merchant-12:order-42:driver:assign", "\"Sam\""));
        received.clear();
        util.subscribeToOrderDriverLocationUpdate("42", callback);
        assertEquals("update [33.5,-7.6]", publishUntilReceived("solo:merchant-12:order-42:driver:location:update", "[33.5,-7.6]"));
    }

    @Test
    public void afterADetachNoMessageArrives() throws Exception {
        CacheUtil.Companion.getInstance().getConcept().setId("7");
        AblyUtil util = AblyUtil.Companion.getInstance();
        util.subscribeToOrderStatusUpdate("50", callback);
        util.subscribeToOrderDriverAssign("50", callback);
        util.subscribeToOrderDriverLocationUpdate("50", callback);
        publishUntilReceived("solo:merchant-7:order-50:update", "1");
        publishUntilReceived("solo:merchant-7:order-50:driver:assign", "1");
        publishUntilReceived("solo:merchant-7:order-50:driver:location:update", "1");

        // Each detach method undoes only its own kind of subscription, so all three are called
        // before checking.
        util.detachToOrderStatusUpdate("50");
        util.detachToOrderDriverAssign("50");
        util.detachToOrderDriverLocationUpdate("50");
        assertNothingArrives("solo:merchant-7:order-50:update", "solo:merchant-7:order-50:driver:assign",
                "solo:merchant-7:order-50:driver:location:update");

        // Subscribing again to the same order after detaching must give one delivery per message,
        // not one per earlier subscribe.
        util.subscribeToOrderStatusUpdate("50", callback);
        assertDeliveredOnce("solo:merchant-7:order-50:update");
    }

    @Test
    public void detachAllDetachesEveryChannel() throws Exception {
        CacheUtil.Companion.getInstance().getConcept().setId("7");
        AblyUtil util = AblyUtil.Companion.getInstance();
        util.subscribeToOrderStatusUpdate("60", callback);
        // Two different orders show that detachAll reaches the channels of every order, not just
        // one.
        util.subscribeToOrderDriverAssign("61", callback);
        publishUntilReceived("solo:merchant-7:order-60:update", "1");
        publishUntilReceived("solo:merchant-7:order-61:driver:assign", "1");

        util.detachAll();
        assertNothingArrives("solo:merchant-7:order-60:update", "solo:merchant-7:order-61:driver:assign");

        util.subscribeToOrderDriverAssign("61", callback);
        assertDeliveredOnce("solo:merchant-7:order-61:driver:assign");
    }
}
