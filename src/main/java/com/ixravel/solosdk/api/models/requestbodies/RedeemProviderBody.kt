/*
 * Gson body pairing a customer with an Int points count; the defaults are empty and 0.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RedeemProviderBody(
        @Expose @SerializedName("customer") var customer: String = "",
        @Expose @SerializedName("points") var points: Int = 0
)
