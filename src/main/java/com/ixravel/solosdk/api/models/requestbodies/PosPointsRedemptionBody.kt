/*
 * Gson body with only a points count, an Int defaulting to 0.
 */
package com.ixravel.solosdk.api.models.requestbodies

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PosPointsRedemptionBody(
        @Expose @SerializedName("points") var points: Int = 0
)
