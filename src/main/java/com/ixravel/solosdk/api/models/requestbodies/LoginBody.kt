/*
 * Login body with email, mobile and password; fields that are left unset go out as empty strings,
 * not as null.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginBody(
        @Expose @SerializedName("email") var email: String = "",
        @Expose @SerializedName("mobile") var mobile: String = "",
        @Expose @SerializedName("password") var password: String = ""
)
