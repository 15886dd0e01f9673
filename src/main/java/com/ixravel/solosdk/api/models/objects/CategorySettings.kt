/*
 * parse ignores the given JSON, even null, and returns this unchanged.
 */
package com.ixravel.solosdk.api.models.objects

import org.json.JSONObject

class CategorySettings {
    fun parse(obj: JSONObject?): CategorySettings {
        return this
    }
}
