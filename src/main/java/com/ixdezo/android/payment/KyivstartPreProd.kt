/*
 * Supplies the preproduction payment base URL, which a constructor argument can replace.
 */
package com.ixdezo.android.payment

class KyivstartPreProd(private val type: String =
    "https://payment.preproduction.example/payment/") : ServerConfig {
    override fun baseUrl() = type
}
