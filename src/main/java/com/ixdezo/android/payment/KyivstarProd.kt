/*
 * Supplies the production payment base URL, which a constructor argument can replace.
 */
package com.ixdezo.android.payment

class KyivstarProd(private val type: String = "https://payment.production.example/payment/") : ServerConfig {
    override fun baseUrl() = type
}
