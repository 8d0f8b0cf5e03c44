/*
 * Holds the user and product flags from which SecurityModeLabelMapper picks a single payment label
 * state.
 */
package securitymode.label

import com.ixdezo.android.domain.model.menu.service.ProductType

data class SecurityModePaymentLabelUiRequestData(
    val isUserAuthenticated: Boolean,
    val isPurchased: Boolean,
    val isAnonymousAccessEnabled: Boolean,
    val isUserBlocked: Boolean,
    val productType: ProductType
)
