/*
 * oldPassword goes out under the key "old-password" and password under "password"; both default to
 * empty.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdatePasswordCustomerBody(
        @Expose @SerializedName("old-password") var oldPassword: String = "",
        @Expose @SerializedName("password") var password: String = ""
)
