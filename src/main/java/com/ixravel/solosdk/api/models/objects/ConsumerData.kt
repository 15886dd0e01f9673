/*
 * Wraps a consumer's meta block under the "meta" key for Gson.
 */
package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConsumerData (
        @Expose @SerializedName("meta") var meta: ConsumerMeta = ConsumerMeta()
)
