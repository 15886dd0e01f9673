/*
 * Car request body like AddCustomerCar, except the maker is free text sent as "other-maker"; every
 * field defaults to an empty string.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddCustomerCarOtherMaker(
        @Expose @SerializedName("other-maker") var otherMaker: String = "",
        @Expose @SerializedName("model") var model: String = "",
        @Expose @SerializedName("color") var color: String = "",
        @Expose @SerializedName("plate") var plate: String = ""
)
