/*
 * parse never reads the JSON; it returns this unchanged, even for null.
 */
package com.ixravel.solosdk.api.models.objects

import org.json.JSONObject

class Theme {
    fun parse(obj: JSONObject?): Theme {
        return this
    }
}
