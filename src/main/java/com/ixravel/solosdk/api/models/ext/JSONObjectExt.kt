package com.ixravel.solosdk.api.models.ext

import org.json.JSONObject

class JSONObjectExt {
    companion object {
        // A JSON null rendered as the text "null" is treated as missing
        @JvmStatic
        fun JSONObject.toString(key: String) =
            if (opt(key)?.toString() ?: "" != "null") opt(key)?.toString() ?: "" else ""

        /**
         * A missing key returns default, and a stored JSON null or the literal text "null" also
         * returns default.
         */
        @JvmStatic
        fun JSONObject.toString(key: String, default: String = "") =
            if (opt(key)?.toString() ?: default != "null") opt(key)?.toString() ?: default else default

        @JvmStatic
        fun JSONObject.toDouble(key: String) = when (val v = opt(key)) {
            is String -> v.toDouble()
            is Double -> v
            is Int -> v.toDouble()
            else -> 0.0
        }

        @JvmStatic
        fun JSONObject.toDouble(key: String, d: Double = 0.0) = when (val v = opt(key)) {
            is String -> v.toDouble()
            is Double -> v
            is Int -> v.toDouble()
            else -> d
        }

        @JvmStatic
        fun JSONObject.toInt(key: String) = when (val v = opt(key)) {
            is String -> v.toDouble().toInt()
            is Double -> v.toInt()
            is Int -> v
            else -> 0
        }

        @JvmStatic
        fun JSONObject.toInt(key: String, i: Int = 0) = when (val v = opt(key)) {
            is String -> v.toDouble().toInt()
            is Double -> v.toInt()
            is Int -> v
            else -> i
        }

        @JvmStatic
        fun JSONObject.toLong(key: String) = when (val v = opt(key)) {
            is String -> v.toDouble().toLong()
            is Double -> v.toLong()
            is Int -> v.toLong()
            is Long -> v
            else -> 0L
        }

        @JvmStatic
        fun JSONObject.toInt(key: String, l: Long = 0L) = when (val v = opt(key)) {
            is String -> v.toDouble().toLong()
            is Double -> v.toLong()
            is Int -> v.toLong()
            is Long -> v
            else -> l
        }

        @JvmStatic
        fun JSONObject.toBoolean(key: String) = when (val v = opt(key)) {
            is Boolean -> v
            is String -> v.toBoolean()
            is Double -> v.toInt() > 0
            is Int -> v > 0
            else -> false
        }

        @JvmStatic
        fun JSONObject.toBoolean(key: String, b: Boolean = false) = when (val v = opt(key)) {
            is Boolean -> v
            is String -> v.toBoolean()
            is Double -> v.toInt() > 0
            is Int -> v > 0
            else -> b
        }

    }
}
