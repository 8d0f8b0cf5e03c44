/*
 * Builds the data shown after a promo purchase: a dialog model from a possibly missing thank-you
 * page, and a thank-you page model whose texts and order type depend on which provider-supplied
 * promo ID matches. Light-start and unknown IDs use localized resource strings, while the two
 * super-power IDs take headline, description and under-button text from the given page.
 */
package billing.promo

import android.content.Context
import com.ixdezo.android.domain.model.SuperPowerState2DialogData
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.PromoThankYouPageData
import com.ixdezo.android.domain.model.menu.service.ThankYouPage
import com.ixdezo.tv.R
import promo.PromoOrderIdProvider

class ThankYouPageMapper(private val promoOrderIdProvider: PromoOrderIdProvider) {

    /**
     * A null page yields empty headline, description and button text; only the learn-more label
     * always comes from resources.
     */
    fun buildSuperPowerDialogData(promoOrderId: String, thankYouPage: ThankYouPage?, context: Context) =
        SuperPowerState2DialogData(
            headline = thankYouPage?.headline ?: "",
            description = thankYouPage?.description ?: "",
            learnMoreText = context.getString(R.string.promo_learn_more),
            buttonText = thankYouPage?.textUnderButton ?: "",
            purchasePromoId = promoOrderId
        )

    fun buildPromoThankYouData(promoId: String, thankYouPage: ThankYouPage, context: Context): PromoThankYouPageData =
        when (promoId) {
            promoOrderIdProvider.lightStartPromoId() -> PromoThankYouPageData(
                headline = context.getString(R.string.light_start_thank_you_headline),
                description = context.getString(R.string.light_start_thank_you_description),
                buttonText = context.getString(R.string.thank_you_button),
                textUnderButton = context.getString(R.string.qr_info_call) + " " + context.getString(R.string.qr_info_phone_number),
                purchasePromoId = promoId,
                promoOrderType = PromoOrderType.LIGHT_START
            )

            promoOrderIdProvider.superPowerPromoId() -> PromoThankYouPageData(
                headline = thankYouPage.headline,
                description = thankYouPage.description,
                buttonText = context.getString(R.string.thank_you_button),
                textUnderButton = thankYouPage.textUnderButton,
                purchasePromoId = promoId,
                promoOrderType = PromoOrderType.SUPER_POWER
            )

            promoOrderIdProvider.superPowerPlusPromoId() -> PromoThankYouPageData(
                headline = thankYouPage.headline,
                description = thankYouPage.description,
                buttonText = context.getString(R.string.thank_you_button),
                textUnderButton = thankYouPage.textUnderButton,
                purchasePromoId = promoId,
                promoOrderType = PromoOrderType.SUPER_POWER_PLUS
            )
            else -> PromoThankYouPageData(
                headline = context.getString(R.string.promo_thank_you_headline),
                description = context.getString(R.string.promo_thank_you_description),
                buttonText = context.getString(R.string.thank_you_button),
                textUnderButton = context.getString(R.string.qr_info_call) + " " + context.getString(R.string.qr_info_phone_number),
                purchasePromoId = promoId,
                promoOrderType = PromoOrderType.NONE
            )
        }
}
