/*
 * Gson body naming a customer and an order, with points as an Int that defaults to 0.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoyaltyPointsBody(
        @Expose @SerializedName("customer") var customer: String = "",
        @Expose @SerializedName("order") var order: String = "",
        @Expose @SerializedName("points") var points: Int = 0
)
