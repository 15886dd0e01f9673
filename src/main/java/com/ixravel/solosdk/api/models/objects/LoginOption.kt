/*
 * Names the two login methods; Gson maps them by their hyphenated names, while get also accepts
 * the short forms "mobile" and "email".
 */
package com.ixravel.solosdk.api.models.objects

import com.google.gson.annotations.SerializedName

enum class LoginOption {
    @SerializedName("mobile-number")
    MOBILE_NUMBER,
    @SerializedName("email-address")
    EMAIL;

    companion object {
        @JvmStatic
        fun get(value: String): LoginOption {
            return when (value) {
                "mobile" -> MOBILE_NUMBER
                "mobile-number" -> MOBILE_NUMBER
                "email" -> EMAIL
                "email-address" -> EMAIL
                else -> MOBILE_NUMBER
            }
        }
    }
}
