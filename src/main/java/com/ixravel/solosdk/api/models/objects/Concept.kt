/*
 * Gson model whose id, empty by default, is serialized as "id".
 */
package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Concept(
        @Expose @SerializedName("id") var id: String = ""
)
