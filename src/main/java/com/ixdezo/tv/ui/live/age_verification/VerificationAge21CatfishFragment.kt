/*
 * Shows an age verification banner built from a TvCatfishBanner.Verification and reports whether
 * the user accepts or declines. newInstance stores the banner and the analytics screen info as
 * Parcelable arguments. provideBanner reads both back and sets screenInfo as a side effect.
 * populateBanner runs from onViewCreated, fills the views from currentBanner and wires the
 * buttons. Each press logs the choice on the IO dispatcher and hands the banner to callback.
 */
package com.ixdezo.tv.ui.live.age_verification

import analytics.page.PageEvent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import databinding.CatfishBannerBinding
import com.bumptech.glide.Glide
import com.ixdezo.tv.analytics.model.AnalyticsScreenInfoModel
import com.ixdezo.tv.util.extension.setDebouncedClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import views.setTextOrGone
import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState
import tv.oneplusone.core.ui.tv.utils.setBackgroundFromUrl

class VerificationAge21CatfishFragment : BaseAgeVerificationFragment<TvCatfishBanner.Verification>() {

    lateinit var layout: CatfishBannerBinding

    override fun provideBanner(): TvCatfishBanner.Verification? {
        // API 33 and later use the typed getParcelable overload, while older versions use the
        // untyped one with a safe cast, so a missing or wrong-typed argument gives null on either
        // path.
        val savedScreenInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("arg_screen_info", AnalyticsScreenInfoModel::class.java)
        } else {
            requireArguments().getParcelable<Parcelable>("arg_screen_info") as? AnalyticsScreenInfoModel
        }
        // A missing screen info falls back to a model of two empty strings instead of failing.
        screenInfo = savedScreenInfo ?: AnalyticsScreenInfoModel("", "")

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("arg_verification_catfish", TvCatfishBanner.Verification::class.java)
        } else {
            requireArguments().getParcelable<Parcelable>("arg_verification_catfish") as? TvCatfishBanner.Verification
        }
    }

    override fun createShowEvent(data: TvCatfishBanner.Verification): PageEvent =
        PageEvent.ShowEvent(screenInfo.pageLocationId, "age_verification")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // layout is lateinit and assigned only here, so setBannerVisible and populateBanner must
        // not run before onCreateView.
        layout = CatfishBannerBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateBanner()
    }

    override fun setBannerVisible(visible: Boolean) {
        if (visible) {
            layout.bannerButtonAccept.apply {
                setProgressButtonState(ProgressButtonState.IDLE)
                requestFocus()
            }
        } else {
            layout.bannerButtonAccept.setProgressButtonState(ProgressButtonState.DISABLED)
        }
    }

    private fun populateBanner() {
        // With no banner, nothing is filled and neither button gets a click listener.
        val verificationData = currentBanner ?: return
        layout.apply {
            verificationData.data.bannerImages.bgBannerImageUrl?.url?.let { url ->
                Glide.with(requireContext()).setBackgroundFromUrl(itemPromoCatfish, url)
            }

            areaBannerTitle.setTextOrGone(verificationData.data.title)
            areaBannerDescription.setTextOrGone(verificationData.data.description)
            bannerButtonAccept.setPopcornText(verificationData.data.actionButtonTitle)
            bannerButtonClose.setTextOrGone(verificationData.data.closeButtonTitle)
            // Accept logs true, switches the button to IN_PROGRESS and then passes the banner on.
            // Within this class, only setBannerVisible moves the button back to IDLE or DISABLED.
            bannerButtonAccept.setDebouncedClickListener {
                logCatfishAction(true)
                bannerButtonAccept.setProgressButtonState(ProgressButtonState.IN_PROGRESS)
                callback?.onVerificationAccepted(verificationData)
            }
            bannerButtonClose.setDebouncedClickListener {
                logCatfishAction(false)
                callback?.onVerificationDeclined(verificationData)
            }
            bannerButtonAccept.requestFocus()
        }
    }

    private fun logCatfishAction(isAge21Confirmed: Boolean) {
        // The log call runs on the IO dispatcher so the click handler is not blocked, and it is
        // cancelled if the fragment's lifecycle ends first.
        lifecycleScope.launch(Dispatchers.IO) {
            analyticsManager.logAgeVerification(isAge21Confirmed, screenInfo.pageLocationId)
        }
    }

    companion object {
        /**
         * Keys must match the ones provideBanner reads, or it returns null.
         */
        fun newInstance(
            catfishData: TvCatfishBanner.Verification,
            screenInfo: AnalyticsScreenInfoModel
        ): VerificationAge21CatfishFragment =
            VerificationAge21CatfishFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("arg_verification_catfish", catfishData)
                    putParcelable("arg_screen_info", screenInfo)
                }
            }
    }
}
