/*
 * Lists order fulfilment types, each with an integer code, looked up by code through fromInt or by
 * text through fromString.
 */
package com.ixravel.solosdk.api.models.objects

enum class OrderType(var value: Int) {
    NONE(0),
    PICKUP(1),
    DINE_IN(2),
    DELIVERY(3),
    CURBSIDE(4);

    companion object {
        /**
         * Throws NoSuchElementException when no entry has the code, for example 5.
         */
        fun fromInt(value: Int) = values().first { it.value == value }

        /**
         * Unknown names map to NONE; "dinein" and "deliver" are accepted alongside "dine-in" and
         * "delivery".
         */
        fun fromString(name: String): OrderType {
            return when (name) {
                "pickup" -> PICKUP
                "curbside" -> CURBSIDE
                "dine-in" -> DINE_IN
                "dinein" -> DINE_IN
                "deliver" -> DELIVERY
                "delivery" -> DELIVERY
                else -> NONE
            }
        }
    }
}
