/*
 * Twitter login sends two values, "twitter-token" and "twitter-secret", both empty by default.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginTwitterBody(
        @Expose @SerializedName("twitter-token") var twitterToken: String = "",
        @Expose @SerializedName("twitter-secret") var twitterSecret: String = ""
)
