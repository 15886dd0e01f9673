/*
 * Same shape as the Facebook login body, keyed "google-token" instead.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginGoogleBody(
        @Expose @SerializedName("google-token") var googleToken: String = ""
)
