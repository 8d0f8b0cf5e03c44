/*
 * Shows a blocked-content promo banner with accept and close buttons, built from a Bundle that
 * newInstance writes. provideBanner reads the banner and the analytics screen info back from that
 * Bundle. onCreateView inflates the binding, then onViewCreated fills in the text, image, styles
 * and click handlers. Each button click logs an analytics event on a background coroutine and
 * passes the banner to the callback. setBannerVisible either resets the accept button or disables
 * it. layout must be inflated before bindContent or setBannerVisible runs.
 */
package com.ixdezo.tv.ui.live.blocked

import analytics.page.PageEvent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.model.AnalyticsScreenInfoModel
import com.ixdezo.tv.ui.catfish.analytics.CatfishAnalyticsActions
import com.ixdezo.tv.util.extension.setDebouncedClickListener
import com.ixdezo.tv.util.extension.setBackgroundTint
import com.ixdezo.tv.util.extension.setFocusTextColors
import com.ixdezo.tv.util.extension.setFocusedTextColor
import databinding.BlockedCatfishBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import views.setTextAppearance
import views.setTextOrGone
import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.core.ui.tv.recycler.button.ProgressButtonState
import tv.oneplusone.core.ui.tv.utils.setBackgroundFromUrl

class BlockedCatfishFragment : BaseBlockedFragment<TvCatfishBanner.Blocked>() {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var layout: BlockedCatfishBinding

    override fun provideBanner(): TvCatfishBanner.Blocked? {
        // Also restores the analytics screen info from the arguments.
        screenInfo = arguments
            ?.let { args ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // API 33 and later use the typed lookup. Older versions use the deprecated
                    // untyped call with a safe cast, so a value of the wrong type becomes null,
                    // not a crash.
                    args.getParcelable("arg_blocked_screen_info", AnalyticsScreenInfoModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("arg_blocked_screen_info") as? AnalyticsScreenInfoModel
                }
            }
            ?: AnalyticsScreenInfoModel("", "")
        // Returns null when there are no arguments, the key is absent or the stored value is not a
        // Blocked banner.
        return arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("arg_blocked_catfish", TvCatfishBanner.Blocked::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("arg_blocked_catfish") as? TvCatfishBanner.Blocked
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded and this fragment's own binding root is returned, but the
        // base setup still runs.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        layout = BlockedCatfishBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun bindContent() {
        // With no banner nothing is bound, so the view keeps its layout defaults and has no click
        // handlers.
        currentBanner?.let { blocked ->
            blocked.data.bannerImages.bgBannerImageUrl?.url?.let { imageUrl ->
                Glide.with(requireContext()).setBackgroundFromUrl(layout.itemPromoCatfish, imageUrl)
            }
            // The text appearance goes first, so the colors set next are not replaced by any color
            // that style carries.
            applyTitleStyle()
            applyThemeColors()
            layout.apply {
                blockedBannerTitle.setTextOrGone(blocked.data.title)
                blockedBannerDescription.setTextOrGone(blocked.data.description)
                bannerButtonAccept.setPopcornText(blocked.data.actionButtonTitle)
                bannerButtonClose.setTextOrGone(blocked.data.closeButtonTitle)
                // The accept button stays IN_PROGRESS after a click until setBannerVisible sets it
                // back to IDLE.
                bannerButtonAccept.setDebouncedClickListener {
                    logCatfishAction(CatfishAnalyticsActions.OPEN)
                    bannerButtonAccept.setProgressButtonState(ProgressButtonState.IN_PROGRESS)
                    callback?.onAcceptBlocked(blocked)
                }
                bannerButtonClose.setDebouncedClickListener {
                    logCatfishAction(CatfishAnalyticsActions.CLOSE)
                    callback?.onCloseBlocked(blocked)
                }
                // Focus starts on accept so a remote's select key acts on it at once.
                bannerButtonAccept.requestFocus()
            }
        }
    }

    private fun applyTitleStyle() {
        layout.blockedBannerTitle.setTextAppearance(R.style.BlockedCatfishTitle, requireContext())
    }

    /**
     * Both buttons get the same focused and default colors, through two different extensions.
     */
    private fun applyThemeColors() {
        val onBackgroundColor = ContextCompat.getColor(requireContext(), R.color.on_background_default)
        layout.blockedBannerTitle.setTextColor(onBackgroundColor)
        layout.blockedBannerDescription.setTextColor(onBackgroundColor)

        val primaryOnSurfaceColor = ContextCompat.getColor(requireContext(), R.color.primary_on_surface)
        val primaryColor = ContextCompat.getColor(requireContext(), R.color.primary)

        layout.bannerButtonAccept.apply {
            setFocusedTextColor(
                focusedColor = primaryOnSurfaceColor,
                defaultColor = primaryColor
            )
            setButtonBackgroundTintColor(primaryColor)
        }

        layout.bannerButtonClose.apply {
            setFocusTextColors(
                focusedColor = primaryOnSurfaceColor,
                defaultColor = primaryColor
            )
            setBackgroundTint(primaryColor)
        }
    }

    /**
     * true makes the accept button IDLE and focused again after a pending accept. false leaves it
     * DISABLED.
     */
    override fun setBannerVisible(needToShow: Boolean) {
        if (needToShow) {
            layout.bannerButtonAccept.apply {
                setProgressButtonState(ProgressButtonState.IDLE)
                requestFocus()
            }
        } else {
            layout.bannerButtonAccept.setProgressButtonState(ProgressButtonState.DISABLED)
        }
    }

    /**
     * The banner data is not used; the event carries only the page location id and a fixed label,
     * the same one logCatfishAction uses for SHOW.
     */
    override fun createShowEvent(data: TvCatfishBanner.Blocked): PageEvent {
        return PageEvent.ShowEvent(screenInfo.pageLocationId, "return_fttb_blocked")
    }

    private fun logCatfishAction(action: CatfishAnalyticsActions) {
        // Tracking runs on the IO dispatcher inside lifecycleScope, so it is cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            // currentBanner is read again inside the coroutine; if it is null by then, no event is
            // sent.
            currentBanner?.let {
                // All four actions share the page location id and label and differ only in event
                // type.
                val event = when (action) {
                    CatfishAnalyticsActions.SHOW -> PageEvent.ShowEvent(screenInfo.pageLocationId, "return_fttb_blocked")
                    CatfishAnalyticsActions.OPEN -> PageEvent.OpenEvent(screenInfo.pageLocationId, "return_fttb_blocked")
                    CatfishAnalyticsActions.DETAILS -> PageEvent.DetailsEvent(screenInfo.pageLocationId, "return_fttb_blocked")
                    CatfishAnalyticsActions.CLOSE -> PageEvent.CloseEvent(screenInfo.pageLocationId, "return_fttb_blocked")
                }
                analyticsManager.trackCatfishVisible(event)
            }
        }
    }

    companion object {

        /**
         * Data goes through the arguments Bundle, which the framework restores when it recreates
         * the fragment. The keys must match the ones provideBanner reads.
         */
        fun newInstance(catfishData: TvCatfishBanner.Blocked, screenInfo: AnalyticsScreenInfoModel): BlockedCatfishFragment {
            return BlockedCatfishFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("arg_blocked_catfish", catfishData)
                    putParcelable("arg_blocked_screen_info", screenInfo)
                }
            }
        }
    }
}
