/*
 * Holds an application record with id, type and nested attributes, filled either by Gson through
 * the annotated fields or by hand from an org.json object through parse.
 */
package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixravel.solosdk.api.models.ext.JSONObjectExt.Companion.toString
import org.json.JSONObject

data class Application (
        @Expose @SerializedName("id") var id: String = "",
        @Expose @SerializedName("type") var type: String = "",
        @Expose @SerializedName("attributes") var attributes: ApplicationAttributes = ApplicationAttributes()
) {
    /**
     * Fills this instance in place and returns it; a null obj changes nothing, and attributes keep
     * their value unless "attributes" is a JSON object.
     */
    fun parse(obj: JSONObject?): Application {
        obj?.let {
            this.id = obj.toString("id")
            this.type = obj.toString("type")
            obj.optJSONObject("attributes")?.let {
                this.attributes = ApplicationAttributes().parse(it)
            }
        }
        return this
    }
}
