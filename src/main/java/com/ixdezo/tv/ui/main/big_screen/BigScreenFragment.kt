/*
 * Shows a single full-screen banner passed in through fragment arguments, loads its image with
 * Glide, and reveals the main and secondary buttons only when the banner defines them.
 * `newInstance` stores the banner in a Bundle, and `bannerItem` lazily reads it back on first use.
 * Clicks are sent to a `BigScreenViewModel` shared with the activity. The main button also sends
 * an analytics navigation event. The view binding is valid only between `onCreateView` and
 * `onDestroyView`.
 */
package com.ixdezo.tv.ui.main.big_screen

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.ixdezo.android.domain.model.banner.BannerAssetType
import com.ixdezo.android.domain.model.banner.BannerButton
import com.ixdezo.android.domain.model.banner.TVBanner.TVBannerItem
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.analytics.model.ScreenNavigationEventModel
import com.ixdezo.tv.util.extension.hideKeyboardFromActivity
import com.ixdezo.tv.util.extension.show
import dagger.hilt.android.AndroidEntryPoint
import databinding.BigScreenBinding
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class BigScreenFragment : HiltBigScreenFragment() {

    @Inject
    lateinit var analyticsNavigationEventListener: AnalyticsNavigationEventListener

    /**
     * `activityViewModels` scopes the view model to the host activity, so the activity and other
     * fragments there see the same click and close calls.
     */
    private val viewModel: BigScreenViewModel by activityViewModels()
    /**
     * `bannerItem` is resolved on first access, during `onCreateView`. It is null when the
     * arguments are missing or hold a different type.
     */
    private val bannerItem: TVBannerItem? by lazy { extractBannerItem(this) }

    private var binding: BigScreenBinding? = null
    /**
     * `getBinding` is a non-null accessor that throws if it is used after `onDestroyView` has
     * cleared `binding`.
     */
    private val getBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BigScreenBinding.inflate(inflater, container, false)
        bindBanner(bannerItem, getBinding)
        return getBinding.root
    }

    override fun onDestroyView() {
        // `binding` is cleared so the fragment stops holding the view hierarchy, since the
        // fragment can outlive its view.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        focusAndHideKeyboard()
        setupClickListeners()
        // `logBannerView` receives a possibly null id when the arguments carried no banner.
        viewModel.logBannerView(bannerItem?.id)
    }

    private fun focusAndHideKeyboard() {
        // Requesting focus here makes the main action the initially focused control once the view
        // exists.
        getBinding.bannerMainAction.requestFocus()
        requireActivity().hideKeyboardFromActivity()
    }

    private fun setupClickListeners() {
        getBinding.bannerMainAction.setOnClickListener { onMainActionClicked(it) }
        getBinding.bannerSecondaryAction.setOnClickListener { onSecondaryActionClicked(it) }
        getBinding.bannerClose.setOnClickListener { onCloseClicked(it) }
    }

    private fun bindBanner(item: TVBannerItem?, binding: BigScreenBinding) {
        Glide.with(requireContext())
            .load(item?.image)
            .into(binding.bannerImage)

        // A button with no definition keeps whatever visibility the layout gives it. `show` is
        // only called when the banner provides that button.
        item?.button?.let { button ->
            binding.bannerMainAction.show()
            binding.bannerMainAction.text = button.text
        }
        item?.secondaryButton?.let { secondaryButton ->
            binding.bannerSecondaryAction.show()
            binding.bannerSecondaryAction.text = secondaryButton.text
        }
    }

    private fun selectBanner(id: String?) {
        // A null id skips `onBannerClick`, but the calling handlers still run `processClick`
        // afterwards.
        if (id == null) return
        viewModel.onBannerClick(id)
    }

    private fun onMainActionClicked(view: View) {
        // The navigation event passes the same lowercase "splash" string three times, plus the
        // main button's `entityId`, or an empty string when there is none.
        analyticsNavigationEventListener.onNavigationEvent(
            ScreenNavigationEventModel(
                "SPLASH".lowercase(Locale.ROOT),
                "SPLASH".lowercase(Locale.ROOT),
                "SPLASH".lowercase(Locale.ROOT),
                bannerItem?.button?.entityId.orEmpty()
            )
        )
        // Selection is reported before the button is processed, for both the main and the
        // secondary action.
        selectBanner(bannerItem?.id)
        viewModel.processClick(bannerItem?.button)
    }

    private fun onSecondaryActionClicked(view: View) {
        selectBanner(bannerItem?.id)
        viewModel.processClick(bannerItem?.secondaryButton)
    }

    private fun onCloseClicked(view: View) {
        viewModel.onBannerClose(bannerItem?.id)
        // Closing also goes through `processClick`, using a synthetic `BannerButton` whose asset
        // type is `UNKNOWN`, so closing shares the click-processing path.
        viewModel.processClick(BannerButton(bannerAssetType = BannerAssetType.UNKNOWN))
    }

    companion object BigScreenFragmentFactory {
        private const val BANNER_EXTRA = "BANNER_DATA"

        fun newInstance(bannerItem: TVBannerItem): BigScreenFragment {
            return BigScreenFragment().apply {
                // The banner travels as a Parcelable in the arguments Bundle, so it survives
                // fragment recreation and is read back by `extractBannerItem`.
                arguments = Bundle().apply { putParcelable(BANNER_EXTRA, bannerItem) }
            }
        }

        private fun extractBannerItem(fragment: BigScreenFragment): TVBannerItem? {
            val bundle = fragment.arguments ?: return null
            // On API 33 and above, the typed `getParcelable` overload is used. Older versions use
            // the deprecated untyped call, and the safe cast returns null if the stored value is
            // not a `TVBannerItem`.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(BANNER_EXTRA, TVBannerItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(BANNER_EXTRA) as? TVBannerItem
            }
        }
    }
}
