/*
 * parse ignores its argument, null included, and returns the same object.
 */
package com.ixravel.solosdk.api.models.objects

import org.json.JSONObject

class ForceUpdate {
    fun parse(obj: JSONObject?): ForceUpdate {
        return this
    }
}
