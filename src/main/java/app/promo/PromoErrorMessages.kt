/*
 * Maps promo-code result codes to localized error messages from ResourceProvider and flags the
 * no-internet code.
 */
package app.promo

import com.ixdezo.tv.R
import resources.ResourceProvider

internal class PromoErrorMessages(private val provider: ResourceProvider) {

    /**
     * Code 1007 yields null here, and it is the same code that isNoInternetCode reports. Any
     * unlisted code, such as 1004, falls back to the try-later text.
     */
    fun getErrorMessage(code: Int): String? {
        return when (code) {
            1001 -> provider.getStringOrEmpty(R.string.client_error_general)
            1002 -> provider.getStringOrEmpty(R.string.client_error_not_logged)
            1003 -> provider.getStringOrEmpty(R.string.promocode_error_has_active_promo)
            1006 -> provider.getStringOrEmpty(R.string.promocode_error_payment)
            1007 -> null
            1008 -> provider.getStringOrEmpty(R.string.promocode_error_product_not_found)
            1010 -> provider.getStringOrEmpty(R.string.promocode_error_wrong_promo)
            else -> provider.getStringOrEmpty(R.string.client_error_try_later)
        }
    }

    fun isNoInternetCode(code: Int): Boolean {
        return code == 1007
    }
}
