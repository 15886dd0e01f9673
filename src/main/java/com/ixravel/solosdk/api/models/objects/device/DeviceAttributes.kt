/*
 * Holds the attributes object nested inside a Device; Gson reads each hyphenated JSON key into its
 * nullable property and leaves null any key the JSON omits.
 */
package com.ixravel.solosdk.api.models.objects.device

import com.google.gson.annotations.SerializedName

data class DeviceAttributes(
    @SerializedName("application-id") var applicationId: String? = null,
    @SerializedName("device-token") var deviceToken: String? = null,
    @SerializedName("device-id") var deviceId: String? = null,
    @SerializedName("current-language") var currentLanguage: String? = null,
    @SerializedName("token") var token: String? = null
)
