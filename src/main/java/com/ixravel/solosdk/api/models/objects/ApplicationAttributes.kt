/*
 * Holds an application's settings, filled either by Gson through the serialized names or by parse
 * from an org.json object. The getters turn the order-type and payment strings into sets of
 * OrderType and PaymentType. Each getter caches its result in a private field that later calls
 * only add to and never clear. parse does not read "order-type-menus", so orderTypeMenus keeps the
 * value the constructor or Gson gave it.
 */
package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.SerializedName
import com.ixravel.solosdk.api.models.ext.JSONObjectExt.Companion.toBoolean
import com.ixravel.solosdk.api.models.ext.JSONObjectExt.Companion.toInt
import com.ixravel.solosdk.api.models.ext.JSONObjectExt.Companion.toString
import org.json.JSONObject

data class ApplicationAttributes(

    @SerializedName("created-at")
    var createdAt: String = "",

    @SerializedName("updated-at")
    var updatedAt: String = "",

    @SerializedName("label")
    var label: String = "",

    @SerializedName("logo-uri")
    var logo: String = "",

    @SerializedName("theme")
    var theme: Theme = Theme(),

    @SerializedName("auth")
    var auth: String = "",

    @SerializedName("key")
    var key: String = "",

    @SerializedName("default-menu-id")
    var defaultMenuId: Int = 0,

    @SerializedName("slider-id")
    var sliderId: Int = 0,

    @SerializedName("google-arn")
    var googleArn: String = "",

    @SerializedName("apple-arn")
    var appleArn: String = "",

    @SerializedName("web-arn")
    var webArn: String = "",

    @SerializedName("broadcast-topic-arn")
    var broadcastTopicArn: String = "",

    @SerializedName("allowed-payments-pickup")
    var allowedPaymentsPickup: String = "",

    @SerializedName("allowed-payments-deliver")
    var allowedPaymentsDeliver: String = "",

    @SerializedName("payment-gateway")
    var paymentGateway: String = "",

    @SerializedName("force-location")
    var forceLocation: Int = 0,

    @SerializedName("allowed-order-types")
    var allowedOrderTypes: String? = "",

    @SerializedName("force-update")
    var forceUpdate: ForceUpdate? = null,

    @SerializedName("home_screen_design")
    var homeScreenDesign: String = "default",

    @SerializedName("menu-ref")
    var menuRef: String = "",

    @SerializedName("content-uri")
    var contentUri: String = "",

    @SerializedName("default-content-url")
    var defaultContentUri: String = "",

    @SerializedName("menu-only")
    var menuOnly: Boolean = false,

    @SerializedName("settings")
    var settings: CategorySettings = CategorySettings(),

    @SerializedName("order-type-menus")
    var orderTypeMenus: List<OrderTypeMenus> = emptyList()

) {

    // These are declared in the body rather than the constructor, so the generated equals,
    // hashCode, copy and toString ignore them, and a copy starts with empty sets again.
    private var orderTypes: Set<OrderType> = setOf()
    private var pickupPaymentTypes: Set<PaymentType> = setOf()
    private var deliverPaymentTypes: Set<PaymentType> = setOf()
    private var menuOrderTypes: Set<OrderType> = setOf()

    // A null obj leaves every field as it was. Otherwise each listed key overwrites its field, and
    // nested objects are rebuilt from fresh instances. The same instance is returned so the call
    // can be chained after construction.
    fun parse(obj: JSONObject?): ApplicationAttributes {
        obj?.let {
            this.createdAt = obj.toString("created-at")
            this.updatedAt = obj.toString("updated-at")
            this.label = obj.toString("label")
            this.logo = obj.toString("logo-uri")
            this.theme = Theme().parse(obj.optJSONObject("theme"))
            this.auth = obj.toString("auth")
            this.key = obj.toString("key")
            this.defaultMenuId = obj.toInt("default-menu-id")
            this.sliderId = obj.toInt("slider-id")
            this.googleArn = obj.toString("google-arn")
            this.appleArn = obj.toString("apple-arn")
            this.webArn = obj.toString("web-arn")
            this.broadcastTopicArn = obj.toString("broadcast-topic-arn")
            this.allowedPaymentsPickup = obj.toString("allowed-payments-pickup")
            this.allowedPaymentsDeliver = obj.toString("allowed-payments-deliver")
            this.paymentGateway = obj.toString("payment-gateway")
            this.forceLocation = obj.toInt("force-location")
            this.allowedOrderTypes = obj.toString("allowed-order-types")
            this.forceUpdate = ForceUpdate().parse(obj.optJSONObject("force-update"))
            this.homeScreenDesign = obj.toString("home_screen_design")
            this.menuRef = obj.toString("menu-ref")
            this.contentUri = obj.toString("content-uri")
            this.defaultContentUri = obj.toString("default-content-url")
            this.menuOnly = obj.toBoolean("menu-only")
            this.settings = CategorySettings().parse(obj.optJSONObject("settings"))
        }
        return this
    }

    // Matches by substring, so one entry can add several types. For example, "deliver-pickup" adds
    // DELIVERY and PICKUP. The set is never reset, so an entry removed from orderTypeMenus still
    // shows up on later calls. An empty list gives an empty set, with no fallback.
    fun getMenuOrderTypes(): Set<OrderType> {
        for (type in this.orderTypeMenus) {
            if (type.type.contains("deliver")) {
                this.menuOrderTypes = menuOrderTypes.plus(OrderType.DELIVERY)
            }
            if (type.type.contains("pickup") || type.type.contains("to-go")) {
                this.menuOrderTypes = menuOrderTypes.plus(OrderType.PICKUP)
            }
            if (type.type.contains("eat-in")) {
                this.menuOrderTypes = menuOrderTypes.plus(OrderType.DINE_IN)
            }
            if (type.type.contains("curbside")) {
                this.menuOrderTypes = menuOrderTypes.plus(OrderType.CURBSIDE)
            }
        }
        return this.menuOrderTypes
    }

    // For example, "pickup,eat-in" gives PICKUP and DINE_IN, and "delivery" matches "deliver". A
    // null or empty string returns the cached set unchanged, which is empty on the first call.
    fun getOrderTypes(): Set<OrderType> {
        val allowedOrderTypes = this.allowedOrderTypes
        if (allowedOrderTypes.isNullOrEmpty())
            return this.orderTypes
        if (allowedOrderTypes.contains("deliver"))
            this.orderTypes = orderTypes.plus(OrderType.DELIVERY)
        if (allowedOrderTypes.contains("curbside"))
            this.orderTypes = orderTypes.plus(OrderType.CURBSIDE)

        if (allowedOrderTypes.contains("pickup") || allowedOrderTypes.contains("to-go"))
            this.orderTypes = orderTypes.plus(OrderType.PICKUP)
        if (allowedOrderTypes.contains("eat-in"))
            this.orderTypes = orderTypes.plus(OrderType.DINE_IN)

        // A non-empty string that matches nothing, such as "catering", falls back to delivery
        // only.
        if (this.orderTypes.isEmpty()) this.orderTypes = setOf(OrderType.DELIVERY)
        return this.orderTypes
    }

    // Each comma-separated piece is passed to PaymentType.get untrimmed, so "cash, card" passes
    // "cash" and " card". An empty string still yields one empty piece.
    fun getPickupPaymentTypes(): Set<PaymentType> {
        for (paymentType in this.allowedPaymentsPickup.split(",")) {
            this.pickupPaymentTypes = pickupPaymentTypes.plus(PaymentType.get(paymentType))
        }
        // The cash fallback runs before Apple Pay is removed. So a list holding only Apple Pay
        // ends up as an empty set, not as cash.
        if (pickupPaymentTypes.isEmpty()) {
            this.pickupPaymentTypes = setOf(PaymentType.CASH)
        }
        // Apple Pay is never offered
        pickupPaymentTypes = pickupPaymentTypes.minus(PaymentType.APPLE_PAY)
        return this.pickupPaymentTypes
    }

    // Follows the same rules as getPickupPaymentTypes but reads allowedPaymentsDeliver. Results
    // build up in deliverPaymentTypes across calls. The cash fallback likewise comes before Apple
    // Pay is removed.
    fun getDeliverPaymentTypes(): Set<PaymentType> {
        for (paymentType in this.allowedPaymentsDeliver.split(",")) {
            this.deliverPaymentTypes = deliverPaymentTypes.plus(PaymentType.get(paymentType))
        }
        if (deliverPaymentTypes.isEmpty()) {
            this.deliverPaymentTypes = setOf(PaymentType.CASH)
        }
        // Apple Pay is never offered
        deliverPaymentTypes = deliverPaymentTypes.minus(PaymentType.APPLE_PAY)
        return this.deliverPaymentTypes
    }

}
