/*
 * Builds one realtime client and maps each order id to per-order channel names for status updates,
 * driver assignment and driver location, so callers can attach callbacks and later unsubscribe and
 * detach them. Channel names are rebuilt on every call from the current concept id in CacheUtil.
 * Detaching therefore only reaches the subscribed channel while that id is unchanged from when the
 * subscription was made. The subscribe and detach wrappers all go through the same private
 * helpers, and the client is shared by every caller through the companion instance.
 */
package com.ixravel.bk.ably

import com.ixravel.bk.util.CacheUtil
import io.ably.lib.realtime.AblyRealtime
import io.ably.lib.types.ClientOptions
import io.ably.lib.types.Message

class AblyUtil {
    // The system properties ably.host and ably.port, when set, point the client at another
    // realtime server over plain WebSocket.
    private var ablyRealtime: AblyRealtime? = AblyRealtime(ClientOptions("YOUR_ABLY_API_KEY").apply {
        // Setting either property turns TLS off, and a non-numeric ably.port makes toInt throw, so
        // the client cannot be built.
        System.getProperty("ably.host")?.let { realtimeHost = it; tls = false }
        System.getProperty("ably.port")?.let { port = it.toInt(); tls = false }
    })

    companion object {
        // The instance is created eagerly when the companion is initialised, and getInstance
        // always hands back that same object.
        private var _instance = AblyUtil()

        fun getInstance() = synchronized(this) {
            _instance
        }
    }

    private fun getOrderStatusUpdateChannelName(orderId: String): String {
        // For example, concept id 7 and order "42" give "solo:merchant-7:order-42:update".
        return String.format("solo:merchant-%s:order-%s:update", CacheUtil.getInstance().concept.id, orderId)
    }

    private fun getOrderDriverAssignedChannelName(orderId: String): String {
        return String.format("solo:merchant-%s:order-%s:driver:assign", CacheUtil.getInstance().concept.id, orderId)
    }

    private fun getOrderDriverLocationUpdateChannelName(orderId: String): String {
        return String.format("solo:merchant-%s:order-%s:driver:location:update", CacheUtil.getInstance().concept.id, orderId)
    }

    private fun subscribe(channelName: String, onMessageReceived: (Message) -> Unit) {
        // Each call registers a new listener, so subscribing twice to the same order delivers
        // every message to the callback twice.
        ablyRealtime?.channels?.get(channelName)?.subscribe { message ->
            onMessageReceived(message)
        }
    }

    fun subscribeToOrderStatusUpdate(orderId: String, onMessageReceived: (Message) -> Unit) {
        subscribe(getOrderStatusUpdateChannelName(orderId), onMessageReceived)
    }

    fun subscribeToOrderDriverAssign(orderId: String, onMessageReceived: (Message) -> Unit) {
        subscribe(getOrderDriverAssignedChannelName(orderId), onMessageReceived)
    }

    fun subscribeToOrderDriverLocationUpdate(
        orderId: String,
        onMessageReceived: (Message) -> Unit
    ) {
        subscribe(getOrderDriverLocationUpdateChannelName(orderId), onMessageReceived)
    }

    private fun detach(channelName: String) {
        // unsubscribe with no arguments removes every listener on the channel before it is
        // detached, including listeners added elsewhere.
        ablyRealtime?.channels?.get(channelName)?.apply { unsubscribe(); detach() }
    }

    fun detachAll() {
        // This walks every channel the client holds, not only those named by this class.
        ablyRealtime?.channels?.values()?.forEach {
            it.unsubscribe()
            it.detach()
        }
    }

    fun detachToOrderStatusUpdate(orderId: String) {
        detach(getOrderStatusUpdateChannelName(orderId))
    }

    fun detachToOrderDriverAssign(orderId: String) {
        detach(getOrderDriverAssignedChannelName(orderId))
    }

    fun detachToOrderDriverLocationUpdate(orderId: String) {
        detach(getOrderDriverLocationUpdateChannelName(orderId))
    }
}
