/*
 * Stand-in for Ably's realtime service, which can't be had here: a WebSocket server that speaks
 * just what ably-java needs (CONNECTED on open, ATTACHED for ATTACH, DETACHED for DETACH), plus
 * Ably's REST publish route, POST /channels/{channel}/messages with {"name", "data"}, on a second
 * port, which sends that MESSAGE to every connection attached to the channel.
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.ably.lib.types.AblyException;
import io.ably.lib.types.Message;
import io.ably.lib.types.ProtocolMessage;
import io.ably.lib.types.ProtocolSerializer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class AblyServerStub extends WebSocketServer {

    private final HttpServer publishServer;
    private final CountDownLatch started = new CountDownLatch(1);
    private final AtomicLong serial = new AtomicLong();
    /** channel -> connections attached to it */
    private final Map<String, Set<WebSocket>> attached = new ConcurrentHashMap<>();

    public AblyServerStub(int realtimePort, int publishPort) throws IOException {
        super(new InetSocketAddress("localhost", realtimePort));
        setReuseAddr(true);
        setConnectionLostTimeout(5);
        publishServer = HttpServer.create(new InetSocketAddress("localhost", publishPort), 0);
        publishServer.createContext("/channels/", this::publish);
    }

    /** Starts both ports and returns once the realtime one listens. */
    public void startAndWait() throws InterruptedException {
        start();
        publishServer.start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("realtime stand-in did not start");
        }
    }

    public void stopBoth() throws InterruptedException {
        publishServer.stop(0);
        stop();
    }

    public int getPublishPort() {
        return publishServer.getAddress().getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(handshake.getResourceDescriptor().contains("format=json"));
        String id = "connection-" + serial.incrementAndGet();
        conn.send("{\"action\":" + ProtocolMessage.Action.connected.getValue() + ",\"connectionId\":\"" + id
                + "\",\"connectionDetails\":{\"connectionKey\":\"" + id + "\"}}");
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        byte[] data = new byte[bytes.remaining()];
        bytes.get(data);
        try {
            boolean json = conn.getAttachment();
            handle(conn, json ? ProtocolSerializer.fromJSON(new String(data, StandardCharsets.UTF_8))
                    : ProtocolSerializer.readMsgpack(data));
        } catch (AblyException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        try {
            handle(conn, ProtocolSerializer.fromJSON(text));
        } catch (AblyException e) {
            e.printStackTrace();
        }
    }

    private void handle(WebSocket conn, ProtocolMessage message) throws AblyException {
        System.out.println("realtime " + message.action + " " + message.channel);
        // Only ATTACH and DETACH get a reply here. Every other action is logged and dropped,
        // unlike Ably, which answers a client's published MESSAGE with an ACK or NACK.
        if (message.action == ProtocolMessage.Action.attach) {
            attached.computeIfAbsent(message.channel, c -> ConcurrentHashMap.newKeySet()).add(conn);
            send(conn, new ProtocolMessage(ProtocolMessage.Action.attached, message.channel));
        } else if (message.action == ProtocolMessage.Action.detach) {
            detach(conn, message.channel);
            send(conn, new ProtocolMessage(ProtocolMessage.Action.detached, message.channel));
        }
    }

    private void detach(WebSocket conn, String channel) {
        Set<WebSocket> connections = attached.get(channel);
        if (connections != null) {
            connections.remove(conn);
        }
    }

    private static void send(WebSocket conn, ProtocolMessage message) throws AblyException {
        // Replies always go out as JSON text, even to a connection that asked for msgpack. Ably
        // instead answers in the format the client chose.
        conn.send(new String(ProtocolSerializer.writeJSON(message), StandardCharsets.UTF_8));
    }

    private void publish(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getRawPath().split("/");
        int status = 404;
        // No key or token is checked on this route, whereas Ably's REST API rejects a publish that
        // carries no valid credentials.
        if (exchange.getRequestMethod().equals("POST") && parts.length == 4 && parts[3].equals("messages")) {
            String channel = URLDecoder.decode(parts[2], StandardCharsets.UTF_8);
            JsonObject body = JsonParser.parseString(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement data = body.get("data");
            Object payload = data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()
                    ? data.getAsString() : data;
            Message message = new Message(body.has("name") ? body.get("name").getAsString() : null, payload);
            ProtocolMessage protocolMessage = new ProtocolMessage(ProtocolMessage.Action.message, channel);
            protocolMessage.id = "message-" + serial.incrementAndGet();
            protocolMessage.timestamp = System.currentTimeMillis();
            protocolMessage.messages = new Message[]{message};
            try {
                message.encode(null);
                for (WebSocket conn : attached.getOrDefault(channel, Set.of())) {
                    send(conn, protocolMessage);
                }
                status = 201;
            } catch (AblyException e) {
                e.printStackTrace();
                status = 400;
            }
            System.out.println("published " + body + " on " + channel);
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        attached.values().forEach(connections -> connections.remove(conn));
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }
}
