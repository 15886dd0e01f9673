/*
 * Pairs a code with a password, keyed "code" and "password", both empty strings by default.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdatePasswordCustomerOTPBody(
        @Expose @SerializedName("code") var code: String = "",
        @Expose @SerializedName("password") var password: String = ""
)
