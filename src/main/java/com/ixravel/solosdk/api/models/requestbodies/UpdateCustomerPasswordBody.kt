/*
 * Gson body with a single password field, empty until a value is set.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateCustomerPasswordBody(
        @Expose @SerializedName("password") var password: String = ""
)
