/*
 * Gson maps the JSON keys id, type and attributes onto this nullable, mutable device holder.
 */
package com.ixravel.solosdk.api.models.objects.device

import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("id") var id: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("attributes") var attributes: DeviceAttributes? = null
)
