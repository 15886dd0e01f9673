/*
 * Carries consumer order statistics that Gson maps from hyphenated keys; each field defaults to
 * null, so an absent key leaves it unset.
 */
package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConsumerMeta (
        @Expose @SerializedName("total-spent") var totalSpent: Double? = null,
        @Expose @SerializedName("number-of-orders") var numberOfOrders: Int? = null,
        @Expose @SerializedName("number-of-canceled-orders") var numberOfCanceledOrders: Int? = null
)
