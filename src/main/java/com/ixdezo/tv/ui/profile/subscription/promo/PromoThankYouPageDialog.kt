/*
 * Shows a promo purchase thank-you screen on TV. PromoBannerThankYouPage lays out a background
 * image loaded by URL, a centered title/description block with one focus-trapped button, and a
 * footer line pinned to the bottom-right corner. PromoThankYouPageDialog reads a
 * PromoThankYouPageData from its arguments in onCreate and renders it through PromoThankYouPage.
 * Pressing back or the start-watch button reports "result_start_watch" with the same data to
 * resultHandler; only the button path also dismisses the dialog.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.ixdezo.tv.compose.FlatButton
import com.ixdezo.tv.compose.FullscreenDialogViews
import com.ixdezo.tv.compose.ScreenLoader
import compose.theme.Dimens
import compose.theme.SharedTextStyle
import com.ixdezo.tv.compose.theme.Sizes
import resources.R
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.ixdezo.android.domain.model.banner.promoBanner.PromoOrderType
import com.ixdezo.android.domain.model.billing.PromoThankYouPageData
import com.ixdezo.tv.util.extension.stripHtmlTags
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import com.ixdezo.tv.di.FragmentComponentHolder

/**
 * Stateless page: all text and the image URL come from the caller, and clicks go only to
 * onMainButtonClick.
 */
@Composable
fun PromoBannerThankYouPage(
    onMainButtonClick: () -> Unit,
    title: String,
    description: String,
    footerText: String,
    buttonText: String,
    backgroundImage: String
) {
    ConstraintLayout(
        modifier = Modifier.fillMaxWidth().background(colorResource(id = R.color.gray_10))
    ) {
        // The image and loader have no constraints, so they sit at the layout's origin. Only the
        // button column and the footer are positioned.
        val (buttonsRef, subTextRef) = createRefs()

        val focusRequester = remember { FocusRequester() }
        // The effect runs once, after the first composition. By then the button's modifier has
        // attached focusRequester, and requesting focus before that attachment would throw.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        val painter = rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current).data(data = backgroundImage)
                .apply(block = fun ImageRequest.Builder.() {
                    crossfade(true)
                }).build()
        )
        // The loader is in the tree only while the painter is in the Loading state. On success or
        // error it leaves on the next recomposition.
        if (painter.state is AsyncImagePainter.State.Loading) {
            ScreenLoader()
        }

        Image(
            modifier = Modifier.fillMaxWidth(),
            painter = painter,
            contentDescription = "image"
        )

        Column(
            verticalArrangement = Arrangement.Center, modifier = Modifier
                .padding(start = Dimens.dp24)
                .constrainAs(buttonsRef) {
                    bottom.linkTo(parent.bottom)
                    // Linking both start and end centers the column horizontally, while the bottom
                    // link keeps it along the parent's bottom edge.
                    linkTo(start = parent.start, end = parent.end)
                }, horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The third text argument is passed as an empty string, so only title and description
            // carry content.
            FullscreenDialogViews(
                modifier = Modifier.height(Sizes.dp300),
                title,
                description,
                "",
            )

            FlatButton(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .focusRequester(focusRequester)
                    // Keeps focus on the button whichever direction is pressed
                    .focusProperties {
                        left = focusRequester
                        right = focusRequester
                        up = focusRequester
                        down = focusRequester
                    }
                    .padding(top = Dimens.dp32),
                textModifier = Modifier.padding(horizontal = 32.dp),
                text = buttonText,
                onBtnClick = onMainButtonClick
            )
        }
        // The footer is constrained to the bottom-end corner. Its 40dp bottom padding lifts it
        // above the edge that the button column touches.
        Text(
            modifier = Modifier
                .padding(start = Dimens.dp24, bottom = Dimens.dp40)
                .constrainAs(subTextRef) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
            text = footerText,
            color = colorResource(id = R.color.white_100),
            style = SharedTextStyle.subline
        )
    }
}

/**
 * thankYouPageTag defaults to "Promo" and is returned unchanged by getFragmentTag.
 */
class PromoThankYouPageDialog(private var thankYouPageTag: String = "Promo") : PromoComposeFragmentBase(), FragmentComponentHolder {

    companion object {
        private const val ARG_SUCCESS_PAYMENT_DATA: String = "arg_success_payment_data"

        /**
         * The constructor is called without a tag, so instances built here always use the "Promo"
         * tag.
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
        // On API 33+ the typed getParcelable is used. Older levels read an untyped Parcelable, and
        // as? turns a wrong type into null. Missing arguments also leave thankYouData null.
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
        // With no data the composable emits nothing, leaving an empty dialog rather than crashing.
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
     * Maps the order type to a tariff label. For example, SUPER_POWER_B2B yields the same super
     * power string as SUPER_POWER. Any type not listed, such as a new enum value, yields "".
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
     * Sends the same result key and payload as the button, but leaves dismissal to the caller. The
     * false return is passed up to whatever invokes onBackPressed.
     */
    override fun onBackPressed(): Boolean {
        resultHandler?.onFragmentResult(
            "result_start_watch",
            Bundle().apply { putParcelable(ARG_SUCCESS_PAYMENT_DATA, thankYouData) }
        )
        return false
    }

    /**
     * The result is delivered before dismiss(), so the handler receives it while this dialog is
     * still attached. If thankYouData is null, a null parcelable is put under the key.
     */
    fun onStartWatchClick() {
        resultHandler?.onFragmentResult(
            "result_start_watch",
            Bundle().apply { putParcelable(ARG_SUCCESS_PAYMENT_DATA, thankYouData) }
        )
        dismiss()
    }
}
