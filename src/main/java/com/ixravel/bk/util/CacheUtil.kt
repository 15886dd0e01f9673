package com.ixravel.bk.util

import com.ixravel.solosdk.api.models.objects.Concept

/**
 * Holds the app's current concept, which the app sets.
 */
class CacheUtil {
    var concept = Concept()

    companion object {
        private var _instance = CacheUtil()

        fun getInstance() = synchronized(this) {
            _instance
        }
    }
}
