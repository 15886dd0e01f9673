/*
 * Gson body carrying a customer and a mobile number, both empty strings by default.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthorizeProviderBody(
        @Expose @SerializedName("customer") var customer: String = "",
        @Expose @SerializedName("mobile") var mobile: String = ""
)
