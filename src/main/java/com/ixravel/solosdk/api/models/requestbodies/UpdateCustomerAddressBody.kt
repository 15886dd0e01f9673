/*
 * Same four fields as CreateCustomerAddressBody: label, address, latitude and longitude. The
 * coordinates default to 0.0 and the strings to empty.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateCustomerAddressBody(
        @Expose @SerializedName("label") var label: String = "",
        @Expose @SerializedName("address") var address: String = "",
        @Expose @SerializedName("latitude") var latitude: Double = 0.0,
        @Expose @SerializedName("longitude") var longitude: Double = 0.0
)
