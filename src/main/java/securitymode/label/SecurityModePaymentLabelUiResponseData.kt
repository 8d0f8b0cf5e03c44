/*
 * Carries the label text and packed ARGB color int that SecurityModeLabelMapper produces for
 * display.
 */
package securitymode.label

import android.graphics.Color
import androidx.annotation.ColorInt

data class SecurityModePaymentLabelUiResponseData(
    val text: String,
    @ColorInt val color: Int
) {
    companion object {
        private val EMPTY = SecurityModePaymentLabelUiResponseData("", Color.WHITE)
    }
}
