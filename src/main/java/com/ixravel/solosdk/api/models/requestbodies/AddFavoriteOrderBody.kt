/*
 * Gson body pairing an order reference with a name; both default to empty strings.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddFavoriteOrderBody(
        @Expose @SerializedName("order") var order: String = "",
        @Expose @SerializedName("name") var name: String = ""
)
