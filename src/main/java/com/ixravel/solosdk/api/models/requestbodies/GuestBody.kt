/*
 * Gson body carrying a guest's name and mobile, both empty strings unless set.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GuestBody(
        @Expose @SerializedName("name") var name: String = "",
        @Expose @SerializedName("mobile") var mobile: String = ""
)
