/*
 * Gson body for creating a customer with name, email, mobile and password, each exposed under the
 * same name and empty by default.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreateCustomerBody(
        @Expose @SerializedName("name") var name: String = "",
        @Expose @SerializedName("email") var email: String = "",
        @Expose @SerializedName("mobile") var mobile: String = "",
        @Expose @SerializedName("password") var password: String = ""
)
