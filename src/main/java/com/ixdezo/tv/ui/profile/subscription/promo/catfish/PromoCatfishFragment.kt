/*
 * Shows a promotional catfish banner built from a TvCatfishBanner.Promo passed in the arguments.
 * It styles the banner by subtype and forwards button clicks to the base class's listener, logging
 * an analytics event for each. The overridden promo getter reads both the banner and the analytics
 * screen info from the arguments, passing the screen info to setScreenInfo as a side effect.
 * bindBanner then works from currentPromo. Views are inflated in onCreateView and bound in
 * onViewCreated, so layout must exist before bindBanner or updateAcceptState runs.
 */
package com.ixdezo.tv.ui.profile.subscription.promo.catfish

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import banner.mapping2.AreaBannerPreviewMapper
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.model.AnalyticsScreenInfoModel
import com.ixdezo.tv.ui.catfish.analytics.CatfishAnalyticsActions
import com.ixdezo.tv.util.extension.setBackgroundTint
import com.ixdezo.tv.util.extension.setDebouncedClickListener
import com.ixdezo.tv.util.extension.setFocusTextColors
import com.ixdezo.tv.util.extension.setFocusedTextColor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.page.PageEvent
import tv.oneplusone.banner.model.BannerItemColors
import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState
import tv.oneplusone.core.ui.tv.utils.setBackgroundFromUrl
import databinding.CatfishBannerBinding
import views.setTextAppearance
import views.setTextOrGone as setTextOrHide
import viewutils.setShown as setVisibleOrGone

@AndroidEntryPoint
class PromoCatfishFragment : PromoCatfishBase<TvCatfishBanner.Promo>() {

    /**
     * Builds the preview whose bannerItemColors supply every custom color the apply*Colors helpers
     * set.
     */
    @Inject
    lateinit var tvAreaBannerMapper: AreaBannerPreviewMapper

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var layout: CatfishBannerBinding

    companion object {
        /**
         * Both keys must match the ones the promo getter reads back.
         */
        fun newInstance(catfishData: TvCatfishBanner.Promo, screenInfo: AnalyticsScreenInfoModel): PromoCatfishFragment {
            return PromoCatfishFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("arg_promo_catfish", catfishData)
                    putParcelable("arg_promo_screen_info", screenInfo)
                }
            }
        }
    }

    private fun onCloseClicked(data: TvCatfishBanner.Promo) {
        logCatfishAction(CatfishAnalyticsActions.CLOSE)
        ageVerificationListener?.onCloseClicked(data)
    }

    private fun onDetailsClicked(data: TvCatfishBanner.Promo) {
        logCatfishAction(CatfishAnalyticsActions.DETAILS)
        ageVerificationListener?.onDetailsClicked(data)
    }

    /**
     * The accept button enters IN_PROGRESS before the listener is told, and stays there until
     * updateAcceptState moves it to IDLE or DISABLED.
     */
    private fun onAcceptClicked(binding: CatfishBannerBinding, data: TvCatfishBanner.Promo) {
        logCatfishAction(CatfishAnalyticsActions.OPEN)
        binding.bannerButtonAccept.setProgressButtonState(ProgressButtonState.IN_PROGRESS)
        ageVerificationListener?.onOpenClicked(data)
    }

    private fun logCatfishAction(action: CatfishAnalyticsActions) {
        // Runs on the IO dispatcher inside lifecycleScope, so it is cancelled with the lifecycle.
        // currentPromo is read inside the coroutine, not at click time, and a null promo logs
        // nothing.
        lifecycleScope.launch(Dispatchers.IO) {
            val promo = currentPromo ?: return@launch
            // Every action builds its event from the screen name and the banner id; only the event
            // class differs.
            val event = when (action) {
                CatfishAnalyticsActions.SHOW -> PageEvent.ShowEvent(
                    screenInfo.screenName,
                    promo.banner.id
                )
                CatfishAnalyticsActions.OPEN -> PageEvent.OpenEvent(
                    screenInfo.screenName,
                    promo.banner.id
                )
                CatfishAnalyticsActions.DETAILS -> PageEvent.DetailsEvent(
                    screenInfo.screenName,
                    promo.banner.id
                )
                CatfishAnalyticsActions.CLOSE -> PageEvent.CloseEvent(
                    screenInfo.screenName,
                    promo.banner.id
                )
            }
            // The tracker is chosen by subtype, not by action. For example, CLOSE on
            // KinoUltraWarning goes to trackWarning, on KinoUltra to trackPlus, and on any
            // unlisted subtype to trackDefault.
            when (promo) {
                is TvCatfishBanner.Promo.KinoUltraWarning,
                is TvCatfishBanner.Promo.SuperPowerPlusWarning,
                is TvCatfishBanner.Promo.NasnagaWarning -> tracker.trackWarning(event)
                is TvCatfishBanner.Promo.KinoUltra,
                is TvCatfishBanner.Promo.SuperPowerPlus,
                is TvCatfishBanner.Promo.Nasnaga -> tracker.trackPlus(event)
                is TvCatfishBanner.Promo.SuperPowerState2 -> tracker.trackState2(event)
                else -> tracker.trackDefault(event)
            }
        }
    }

    /**
     * Each color is applied only when non-null, so absent colors keep the layout's defaults.
     */
    private fun CatfishBannerBinding.applyCloseButtonColors(bannerColors: BannerItemColors) {
        bannerColors.buttonTextColor?.let { bannerButtonClose.setTextColor(it.toInt()) }
        bannerColors.buttonColor?.run {
            bannerButtonClose.backgroundTintList = ColorStateList.valueOf(this.toInt())
        }
    }

    /**
     * The details button is not recolored on this path.
     */
    private fun CatfishBannerBinding.applyTextAndButtonColors(bannerColors: BannerItemColors) {
        bannerColors.titleColor?.let { areaBannerTitle.setTextColor(it.toInt()) }
        bannerColors.descriptionColor?.let { areaBannerDescription.setTextColor(it.toInt()) }
        bannerColors.buttonTextColor?.let { bannerButtonAccept.setTextColor(it.toInt()) }
        bannerColors.buttonColor?.run { bannerButtonAccept.setButtonBackgroundTintColor(this.toInt()) }
    }

    /**
     * Used for the Nasnaga and KinoUltra families. buttonColor drives the focus text colors and
     * the background tint of all three buttons, with gray_80 as the other focus color, while
     * buttonTextColor is ignored. The bare return inside runCatching exits this whole function
     * because runCatching is inline. Exceptions from the mapper or view calls are swallowed,
     * possibly after some colors were already applied.
     */
    private fun CatfishBannerBinding.applyLegacyBannerColors(data: TvCatfishBanner.Promo) {
        runCatching {
            val bannerColors = tvAreaBannerMapper.createPreview(data.banner).bannerItemColors ?: return
            val secondaryColor = ContextCompat.getColor(requireContext(), R.color.gray_80)

            bannerColors.titleColor?.let { areaBannerTitle.setTextColor(it.toInt()) }
            bannerColors.descriptionColor?.let { areaBannerDescription.setTextColor(it.toInt()) }
            bannerColors.buttonColor?.let { backgroundColor ->
                bannerButtonAccept.setFocusedTextColor(
                    secondaryColor,
                    backgroundColor.toInt()
                )
                bannerButtonClose.setFocusTextColors(
                    secondaryColor,
                    backgroundColor.toInt()
                )
                bannerButtonDetails.setFocusTextColors(
                    secondaryColor,
                    backgroundColor.toInt()
                )
                bannerButtonAccept.setButtonBackgroundTintColor(backgroundColor.toInt())
                bannerButtonDetails.setBackgroundTint(backgroundColor.toInt())
                bannerButtonClose.setBackgroundTint(backgroundColor.toInt())
            }
        }
    }

    /**
     * Uses the same early exit and exception swallowing as the legacy path, but keeps separate
     * text and button colors.
     */
    private fun CatfishBannerBinding.applyBannerColors(data: TvCatfishBanner.Promo) {
        runCatching {
            val bannerColors = tvAreaBannerMapper.createPreview(data.banner).bannerItemColors ?: return
            applyCloseButtonColors(bannerColors)
            applyTextAndButtonColors(bannerColors)
        }
    }

    private fun CatfishBannerBinding.setTitleStyle(data: TvCatfishBanner.Promo) {
        // For example, SuperPowerPlusWarning gets Oswald while SuperPowerPlus falls to else and
        // gets Popcorn.
        val appearance = when (data) {
            is TvCatfishBanner.Promo.KinoUltra,
            is TvCatfishBanner.Promo.KinoUltraWarning,
            is TvCatfishBanner.Promo.Nasnaga,
            is TvCatfishBanner.Promo.NasnagaWarning -> R.style.TitleStyle_Opensans

            is TvCatfishBanner.Promo.SuperPowerPlusWarning -> R.style.TitleStyle_Oswald
            else -> R.style.TitleStyle_Popcorn
        }
        areaBannerTitle.setTextAppearance(appearance, requireContext())
    }

    private fun CatfishBannerBinding.bindBanner() {
        // With no promo, nothing is bound: default texts and colors remain and no click listeners
        // are set.
        val promo = currentPromo ?: return
        // The background image is loaded only when a URL is present.
        promo.data.bannerImages.bgBannerImageUrl?.url?.let { url ->
            Glide.with(requireContext()).setBackgroundFromUrl(itemPromoCatfish, url)
        }
        setTitleStyle(promo)
        // KinoUltra and Nasnaga, including their warning variants, take the legacy coloring; all
        // other subtypes use applyBannerColors.
        when (promo) {
            is TvCatfishBanner.Promo.Nasnaga,
            is TvCatfishBanner.Promo.NasnagaWarning,
            is TvCatfishBanner.Promo.KinoUltra,
            is TvCatfishBanner.Promo.KinoUltraWarning -> applyLegacyBannerColors(promo)

            else -> applyBannerColors(promo)
        }
        areaBannerTitle.setTextOrHide(promo.data.title)
        areaBannerDescription.setTextOrHide(promo.data.description)
        bannerButtonAccept.setPopcornText(promo.data.actionButtonTitle)
        bannerButtonClose.setTextOrHide(promo.data.closeButtonTitle)
        bannerButtonDetails.setVisibleOrGone(promo.data.isDetailsAvailable)

        // Each listener captures the promo read at bind time, while logging reads currentPromo
        // again later.
        bannerButtonAccept.setDebouncedClickListener { onAcceptClicked(this, promo) }
        bannerButtonClose.setDebouncedClickListener { onCloseClicked(promo) }
        bannerButtonDetails.setDebouncedClickListener { onDetailsClicked(promo) }

        // The screen opens with the accept button focused.
        bannerButtonAccept.requestFocus()
    }

    override val promo: TvCatfishBanner.Promo?
        get() {
            // Being a getter, this reruns on every read, parsing both arguments again and calling
            // setScreenInfo each time.
            val screenInfoArgs = arguments
            val screenInfoModel = if (screenInfoArgs != null) {
                // The typed getParcelable overload exists only since API 33
                if (Build.VERSION.SDK_INT >= 33) {
                    screenInfoArgs.getParcelable("arg_promo_screen_info", AnalyticsScreenInfoModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    screenInfoArgs.getParcelable<Parcelable>("arg_promo_screen_info") as? AnalyticsScreenInfoModel
                }
            } else {
                null
            }
            // Missing screen info is replaced with a default model, so setScreenInfo is called
            // even when the argument is absent.
            setScreenInfo(screenInfoModel ?: AnalyticsScreenInfoModel("", ""))
            // A missing bundle yields a null promo, and the null-promo early returns elsewhere
            // then apply.
            val promoArgs = arguments ?: return null
            return if (Build.VERSION.SDK_INT >= 33) {
                promoArgs.getParcelable("arg_promo_catfish", TvCatfishBanner.Promo::class.java)
            } else {
                @Suppress("DEPRECATION")
                promoArgs.getParcelable<Parcelable>("arg_promo_catfish") as? TvCatfishBanner.Promo
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's view is discarded; this fragment shows only its own binding.
        super.onCreateView(inflater, container, savedInstanceState)
        layout = CatfishBannerBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layout.bindBanner()
    }

    /**
     * A null promo and the three warning subtypes return before the base call, so they never
     * auto-dismiss; every other subtype defers to the base.
     */
    override fun maybeAutoDismiss() {
        val promo = currentPromo ?: return
        when (promo) {
            is TvCatfishBanner.Promo.SuperPowerPlusWarning,
            is TvCatfishBanner.Promo.KinoUltraWarning,
            is TvCatfishBanner.Promo.NasnagaWarning -> return
            else -> Unit
        }
        super.maybeAutoDismiss()
    }

    /**
     * true restores IDLE and focus after the IN_PROGRESS set on accept, while false leaves the
     * button DISABLED. Both branches need layout to be initialized.
     */
    override fun updateAcceptState(isAccept: Boolean) {
        if (isAccept) {
            with(layout.bannerButtonAccept) {
                setProgressButtonState(ProgressButtonState.IDLE)
                requestFocus()
            }
        } else {
            layout.bannerButtonAccept.setProgressButtonState(ProgressButtonState.DISABLED)
        }
    }

    /**
     * Builds the same ShowEvent as the SHOW branch of logCatfishAction, but from the passed data
     * rather than currentPromo.
     */
    override fun createAnalyticsEvent(data: TvCatfishBanner.Promo): PageEvent {
        return PageEvent.ShowEvent(
            screenInfo.screenName,
            data.banner.id
        )
    }
}
