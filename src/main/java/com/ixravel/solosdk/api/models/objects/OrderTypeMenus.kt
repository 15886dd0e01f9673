/*
 * Links an order type to a menu id and its address, with the "uri" key stored in menuUri.
 */
package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.SerializedName

data class OrderTypeMenus (
        @SerializedName("type") var type: String = "",
        @SerializedName("id") var id: String = "",
        @SerializedName("uri") var menuUri: String = ""
)
