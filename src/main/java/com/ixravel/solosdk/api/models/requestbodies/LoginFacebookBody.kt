/*
 * Gson body carrying one token under the hyphenated key "facebook-token".
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginFacebookBody(
        @Expose @SerializedName("facebook-token") var facebookToken: String = ""
)
