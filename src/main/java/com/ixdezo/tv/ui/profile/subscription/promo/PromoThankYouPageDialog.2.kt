package com.ixdezo.tv.ui.profile.subscription.promo

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.Composable
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.PromoThankYouPageData
import com.ixdezo.tv.R
import com.ixdezo.tv.util.extension.stripHtmlTags
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class PromoThankYouPageDialog(private var thankYouPageTag: String = "Promo") : PromoComposeFragmentBase() {

    companion object {
        private const val ARG_SUCCESS_PAYMENT_DATA: String = "arg_success_payment_data"

        /**
         * The data travels in the arguments Bundle, which onCreate reads back.
         */
        fun newInstance(thankYouPageData: PromoThankYouPageData) = PromoThankYouPageDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_SUCCESS_PAYMENT_DATA, thankYouPageData) }
        }
    }

    private var thankYouData: PromoThankYouPageData? = null

    override val screenInfo = ScreenConfig(
        type = ScreenType.PromoThankYouPage,
        name = PromoThankYouPageDialog::class.simpleName
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and later the typed overload is used, and older releases use a safe cast. A
        // missing or mismatched argument leaves thankYouData null, and then nothing is drawn.
        thankYouData = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_SUCCESS_PAYMENT_DATA, PromoThankYouPageData::class.java)
            } else {
                args.getParcelable<Parcelable>(ARG_SUCCESS_PAYMENT_DATA) as? PromoThankYouPageData
            }
        }
    }

    @Composable
    override fun CreateContent() {
        val data = thankYouData ?: return
        PromoThankYouPage(
            onStartWatchClicked = { onStartWatchClick() },
            title = data.headline,
            subTitle = data.description.stripHtmlTags(),
            description = data.textUnderButton,
            buttonText = data.buttonText,
            purchaseTitle = getTitleForOrderType(data.promoOrderType)
        )
    }

    /**
     * All three SUPER_POWER variants share one title. Any order type not listed maps to an empty
     * string.
     */
    private fun getTitleForOrderType(orderType: PromoOrderType): String {
        return when (orderType) {
            PromoOrderType.LIGHT_START -> getString(R.string.tariff_type_light_start)
            PromoOrderType.SUPER_POWER,
            PromoOrderType.SUPER_POWER_STATE_2,
            PromoOrderType.SUPER_POWER_B2B -> getString(R.string.tariff_type_super_power)
            PromoOrderType.SUPER_POWER_PLUS -> getString(R.string.tariff_type_super_power_plus)
            else -> ""
        }
    }

    override fun getFragmentTag(): String = thankYouPageTag

    /**
     * Back sends the same "result_start_watch" result and payload as the button. Unlike
     * onStartWatchClick, this method does not call dismiss.
     */
    override fun onBackPressed(): Boolean {
        resultHandler?.onFragmentResult(
            "result_start_watch",
            Bundle().apply { putParcelable(ARG_SUCCESS_PAYMENT_DATA, thankYouData) }
        )
        return false
    }

    fun onStartWatchClick() {
        resultHandler?.onFragmentResult(
            "result_start_watch",
            Bundle().apply { putParcelable(ARG_SUCCESS_PAYMENT_DATA, thankYouData) }
        )
        dismiss()
    }
}
