/*
 * Formats phone numbers with the platform's PhoneNumberUtils. A failure falls back to the input
 * string.
 */
package environment

import android.telephony.PhoneNumberUtils
import java.util.regex.Pattern

class PhoneNumberFormatter {
    private val pattern: Pattern =
        Pattern.compile("^\\+?(38)?(0[5-9][0-9]\\d{7})$")

    @Suppress("TooGenericExceptionCaught")
    fun format(phone: String): String {
        return try {
            // A plus sign is prepended to the input before it is formatted.
            PhoneNumberUtils.formatNumber("+$phone", "UKR")
        } catch (e: Exception) {
            // Any exception is printed, and the raw input is returned unchanged.
            e.printStackTrace()
            phone
        }
    }

    companion object
}
