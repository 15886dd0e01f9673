/*
 * Gson body with a single email field, empty unless it is set.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ForgotPasswordBody(
        @Expose @SerializedName("email") var email: String = ""
)
