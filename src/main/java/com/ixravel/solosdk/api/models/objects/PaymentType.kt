package com.ixravel.solosdk.api.models.objects

enum class PaymentType {
    CASH,
    CARD,
    APPLE_PAY;

    companion object {
        @JvmStatic
        fun get(value: String): PaymentType {
            // Any other value, empty included, falls back to CASH.
            return when (value) {
                "cash" -> CASH
                "card" -> CARD
                "apple-pay" -> APPLE_PAY
                else -> CASH
            }
        }
    }
}
