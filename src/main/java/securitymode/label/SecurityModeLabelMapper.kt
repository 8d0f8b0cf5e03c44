/*
 * Maps user and product flags to a payment label. One state is resolved first, then the text and
 * the color are each picked from that same state, so the two always match.
 */
package securitymode.label

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.ixdezo.ui.tv.payment.securitymode.SecurityModeLabelState
import labelresources.SecurityModeColorIds
import labelresources.SecurityModeStringIds
import app.mapper.SingleMapper
import com.ixdezo.android.domain.model.menu.service.ProductType

class SecurityModeLabelMapper(private val context: Context) :
    SingleMapper<SecurityModePaymentLabelUiRequestData, SecurityModePaymentLabelUiResponseData> {
    /**
     * Order matters here. An unauthenticated, blocked user without a purchase gets AUTH_REQUIRED
     * because the first case wins. Any purchased item is AVAILABLE whatever the auth or block
     * flags.
     */
    private fun resolveState(request: SecurityModePaymentLabelUiRequestData): SecurityModeLabelState = when {
        !request.isUserAuthenticated && !request.isPurchased -> SecurityModeLabelState.AUTH_REQUIRED
        request.isUserBlocked && !request.isPurchased -> SecurityModeLabelState.RESTORE_ACCESS
        request.isPurchased -> SecurityModeLabelState.AVAILABLE
        else -> when (request.productType) {
            // Only unpurchased items for authenticated, unblocked users reach this when; it has no
            // else, so a new ProductType must be added here.
            ProductType.SVOD, ProductType.TVOD, ProductType.EST -> SecurityModeLabelState.SUBSCRIPTION
            ProductType.AVOD, ProductType.FREE -> SecurityModeLabelState.AVAILABLE
        }
    }

    private fun textFor(state: SecurityModeLabelState): String = when (state) {
        SecurityModeLabelState.SUBSCRIPTION -> context.getString(SecurityModeStringIds.subscription)
        SecurityModeLabelState.AUTH_REQUIRED -> context.getString(SecurityModeStringIds.authRequired)
        SecurityModeLabelState.RESTORE_ACCESS -> context.getString(SecurityModeStringIds.restoreAccess)
        SecurityModeLabelState.AVAILABLE -> ""
    }

    /**
     * AVAILABLE gets no text and a transparent color, while AUTH_REQUIRED and RESTORE_ACCESS share
     * the restricted color.
     */
    private fun colorFor(state: SecurityModeLabelState): Int = when (state) {
        SecurityModeLabelState.SUBSCRIPTION -> ContextCompat.getColor(context, SecurityModeColorIds.subscription)
        SecurityModeLabelState.AUTH_REQUIRED -> ContextCompat.getColor(context, SecurityModeColorIds.restricted)
        SecurityModeLabelState.RESTORE_ACCESS -> ContextCompat.getColor(context, SecurityModeColorIds.restricted)
        SecurityModeLabelState.AVAILABLE -> Color.TRANSPARENT
    }

    override fun mapSingle(source: SecurityModePaymentLabelUiRequestData): SecurityModePaymentLabelUiResponseData {
        val state = resolveState(source)
        return SecurityModePaymentLabelUiResponseData(
            text = textFor(state),
            color = colorFor(state)
        )
    }
}
