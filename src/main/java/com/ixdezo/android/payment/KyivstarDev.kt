/*
 * Supplies the development payment base URL, which a constructor argument can replace.
 */
package com.ixdezo.android.payment

class KyivstarDev(private val type: String = "https://payment.dev.example/payment/") : ServerConfig {
    override fun baseUrl() = type
}
