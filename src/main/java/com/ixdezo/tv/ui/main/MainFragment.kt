/*
 * Runs the TV home screen: it decides whether a big-screen banner is shown before home, and
 * carries out the navigation requests that MainNavigator sends back to it. BigScreenViewModel
 * emits banners and button actions, which are observed per view. A banner with an image is
 * preloaded through Glide and opened only once ready; in every other case the flow ends in
 * openArguments, which opens home. Activity-result launchers feed their outcomes back to
 * mainNavigator. The shared Loader state toggles the progress bar, and onCreateView must wire the
 * navigator before onViewCreated starts observing.
 */
package com.ixdezo.tv.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import closetips.CloseTipsDataHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixdezo.android.domain.model.banner.TVBanner
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.databinding.FragmentMainBinding
import com.ixdezo.tv.navigation.NavigationActionType
import com.ixdezo.tv.ui.main.big_screen.BigScreenBannerButtonAction
import com.ixdezo.tv.ui.main.big_screen.BigScreenViewModel
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.NavigatorDeepLinkStrategy
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.subscribe
import com.ixdezo.tv.ui.profile.subscription.model.PurchaseData
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import com.ixdezo.tv.ui.result.PlayResult
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageDialog
import com.ixdezo.tv.util.extension.observeFlowStarted
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.util.extension.popToRoot
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.brimetec.domain.navigation.AssetId
import app.intent.LivePlaybackIntentContract
import app.intent.MoreDetailsIntentContract
import app.intent.PromocodeIntentContract
import app.intent.PurchaseIntentContract
import app.intent.SubscriptionIntentContract
import app.intent.VodPlaybackIntentContract
import javax.inject.Inject
import kotlin.properties.Delegates.notNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.ixdezo.tv.navigation.NavigationData
import navigation.MainNavigator
import navigation.NavigatorHost
import app.player.series.PlaybackDataHolder
import com.ixdezo.tv.ui.profile.qr_code.dialog.super_power_b2b.CoordinatorQRCodeDialog
import navigation.router.FragmentManagerHost
import navigation.router.LivePlaybackData
import meltadex.BaseRightMeltaDex
import toast.TipsDataHolder
import toast.ToastDialogFragment
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData

/**
 * As NavigatorHost, the navigator calls back here to show dialogs and launch activities. As
 * ResultListener, BaseRightMeltaDex dialogs report to onActionResult, which ignores every action.
 */
class MainFragment : BaseFragment(), NavigatorHost, FragmentManagerHost, BaseRightMeltaDex.ResultListener {
    /**
     * Scoped to the activity, so banner and deeplink state is shared with the activity and
     * outlives this fragment's view.
     */
    private val bigScreenViewModel: BigScreenViewModel by activityViewModels()

    @Inject
    lateinit var mainLoaderManager: Loader

    @Inject
    lateinit var tipsDataHolder: TipsDataHolder

    @Inject
    lateinit var closeTipsDataHolder: CloseTipsDataHolder

    @Inject
    override lateinit var mainNavigator: MainNavigator

    @Inject
    lateinit var actionHandler: PlaybackDataHolder

    /**
     * Reading this before onCreateView assigns it throws IllegalStateException from the notNull
     * delegate.
     */
    private var binding by notNull<FragmentMainBinding>()

    /**
     * Registered during construction, before the fragment is created, as the Activity Result API
     * requires.
     */
    private val bannerSubscriptionResult = registerForActivityResult(SubscriptionIntentContract()) { result: Any? ->
        handleBackResult(result)
    }

    private val moreDetailsResult = registerForActivityResult(MoreDetailsIntentContract()) {
        handleMoreDetailsResult(it)
    }

    private val promoCodeResult = registerForActivityResult(PromocodeIntentContract()) {
        handlePromoCodeResult(it)
    }

    private val purchaseResult = registerForActivityResult(PurchaseIntentContract()) {
        // A null result is treated as RESULT_CANCELED, so the navigator always receives an Int.
        handlePurchaseResult(it ?: Activity.RESULT_CANCELED)
    }

    /**
     * These three launchers are assigned in onCreate; launching any of them before then throws
     * from the notNull delegate.
     */
    private var playContract by notNull<ActivityResultLauncher<PlaybackData>>()
    private var bannerLiveResult by notNull<ActivityResultLauncher<List<Pair<String, Any?>>>>()
    private var playLiveResult by notNull<ActivityResultLauncher<List<Pair<String, Any?>>>>()

    val strategyHandler by lazy {
        NavigatorDeepLinkStrategy(mainNavigator, mainLoaderManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bannerLiveResult = registerForActivityResult(LivePlaybackIntentContract()) {
            // Ending banner-started live playback brings the user back to home.
            onBannerLiveClosed()
        }
        // Live TV the home opens (its result is not read).
        playLiveResult = registerForActivityResult(LivePlaybackIntentContract()) {}

        playContract = registerForActivityResult(VodPlaybackIntentContract()) {
            handlePlayResult(it)
        }

        // Tied to this fragment's lifecycle, this callback takes back presses while the fragment
        // is started, instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }

        // While a deeplink is pending, banner subscription is skipped, so this call starts no
        // banner flow.
        if (!bigScreenViewModel.isDeeplinkPending()) {
            bigScreenViewModel.subscribeToBanners()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The navigator gets this fragment as its listener and the loader before onViewCreated
        // attaches observers and the deep-link strategy that call into it.
        mainNavigator.routerListener = this
        mainNavigator.loaderManager = mainLoaderManager
        binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are attached again for a new view.
        viewLifecycleOwner.observeIfNotNull(bigScreenViewModel.getBanners(), ::observeBigScreenBanner)
        viewLifecycleOwner.observeIfNotNull(bigScreenViewModel.getButtonActions(), ::buttonAction)
        mainLoaderManager.observeState().observeFlowStarted(
            viewLifecycleOwner,
            ::observeMainLoader
        )

        // Deep links are handled through the same navigator and loader that the banner path uses.
        strategyHandler.subscribe(viewLifecycleOwner, bigScreenViewModel)
    }

    override fun onResume() {
        // shouldClose runs on the IO dispatcher, and each navigation is posted back to Main. Each
        // ToastDialogFragment found posts one EmptyType toast navigation, so two open toasts
        // produce two navigations.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (closeTipsDataHolder.shouldClose()) {
                childFragmentManager.fragments.forEach {
                    if (it is ToastDialogFragment) {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            mainNavigator.navigate(
                                NavigationData(ToastNavigationData(type = ToastType.EmptyType))
                            )
                        }
                    }
                }
            }
        }
        // The launch above only schedules work, so super.onResume runs before the check completes.
        super.onResume()
    }

    override fun provideTipsDataHolder(): TipsDataHolder = tipsDataHolder

    /** Signed in (the sign-in's success hides the main navigator's graph): its steps close and home opens anew. */
    override fun onNavigationAction(actionType: NavigationActionType) {
        childFragmentManager.popToRoot()
        openArguments()
    }

    override fun onDialogShown(dialog: DialogFragment, tag: String) {
        // Dialogs go into childFragmentManager, so they are among the fragments scanned in
        // onResume and handleBackResult.
        dialog.show(childFragmentManager, tag)
    }

    override fun onActionResult(action: String, data: Bundle) {}

    override fun onGenericDialogShown(dialog: BaseRightMeltaDex, tag: String) {
        // Any exception from setting the listener or showing the dialog is swallowed, for example
        // the IllegalStateException a commit throws after state is saved; the dialog then simply
        // does not appear.
        runCatching {
            dialog.setResultListener(this)
            dialog.show(childFragmentManager, tag)
        }
    }

    override fun onActivityResultNavigation(navigationData: NavigationData, contractType: ActivityResultContractsType) {
        // Each contract type expects one payload type, and a payload of another type is dropped by
        // the safe cast without a launch. Because of erasure, the List casts only check for a
        // List, not for its element types.
        when (contractType) {
            is ActivityResultContractsType.PromoCode -> promoCodeResult.launch(Unit)

            is ActivityResultContractsType.Play -> {
                (navigationData.data as? PlaybackData)?.let {
                    playContract.launch(it)
                }
            }

            is ActivityResultContractsType.PlayLive -> {
                (navigationData.data as? List<Pair<String, Any?>>)?.let { playLiveResult.launch(it) }
            }

            is ActivityResultContractsType.BannerLive -> {
                (navigationData.data as? List<Pair<String, Any?>>)?.let {
                    bannerLiveResult.launch(it)
                }
            }

            is ActivityResultContractsType.BannerSubscription -> {
                (navigationData.data as? List<Pair<String, Any?>>)?.let {
                    bannerSubscriptionResult.launch(it)
                }
            }

            is ActivityResultContractsType.PurchaseSubscription -> {
                (navigationData.data as? PurchaseData)?.let {
                    purchaseResult.launch(it)
                }
            }

            is ActivityResultContractsType.MoreDetails -> {
                (navigationData.data as? List<Pair<String, Any?>>)?.let {
                    moreDetailsResult.launch(it)
                }
            }

            else -> {}
        }
    }

    private fun observeBigScreenBanner(banner: TVBanner) {
        // Only a TVBannerItem with a non-blank image goes through preloading; any other banner, or
        // a blank image, takes the else branch.
        if (banner is TVBanner.TVBannerItem && !banner.image.isNullOrBlank()) {
            Glide
                .with(requireContext())
                .load(banner.image)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .L0(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed image load falls back to home; returning false leaves Glide's
                        // own failure handling in place.
                        openArguments()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The banner opens only after its image has loaded; returning true marks
                        // the result as handled by this listener.
                        mainNavigator.openBigBanner(banner)
                        return true
                    }
                })
                .preload()
        } else {
            // Loading shows the progress bar through observeMainLoader until some other code sets
            // FinishLoading.
            mainLoaderManager.updateState(LoaderState.Loading)
            openArguments()
        }
    }

    private fun observeMainLoader(state: LoaderState) {
        // Default leaves the progress bar's visibility as it is.
        when (state) {
            is LoaderState.Loading -> {
                binding.mainProgressBar.isVisible = true
            }

            is LoaderState.FinishLoading -> {
                binding.mainProgressBar.isVisible = false
            }

            is LoaderState.Default -> {}
        }
    }

    private fun handleBackPress() {
        // If the current banner is an item, the view model is told of its close by id before home
        // opens.
        val finishedBanner = (bigScreenViewModel.getBanners().value as? TVBanner.TVBannerItem)
        if (finishedBanner != null) {
            bigScreenViewModel.onBannerClose(finishedBanner.id)
        }
        openArguments()
        // Only a Default state moves to Loading; Loading and FinishLoading are left unchanged.
        if (mainLoaderManager.observeState().value is LoaderState.Default) {
            mainLoaderManager.updateState(LoaderState.Loading)
        }
    }

    private fun onBannerLiveClosed() {
        openArguments()
    }

    private fun handlePlayResult(result: PlayResult?) {
        // A null result is ignored; otherwise the current, first and event data are passed on
        // together.
        result?.let {
            mainNavigator.dispatchPlaybackResult(
                currentPlaybackData = it.playbackData,
                event = it.playActionEvent,
                oldPlaybackData = it.firstPlaybackData
            )
        }
    }

    private fun handlePromoCodeResult(intent: Intent?) {
    }

    private fun handlePurchaseResult(resultData: Int) {
        // The result code is forwarded unchanged, including the RESULT_CANCELED substituted for
        // null.
        mainNavigator.dispatchActivityResult(resultData)
    }

    private fun handleMoreDetailsResult(intent: Intent?) {
    }

    private fun handleBackResult(result: Any?) {
        // For a result of 12, only a CoordinatorQRCodeDialog that is the last child fragment is
        // notified; with any other fragment on top nothing happens, and home is not opened.
        if (result == 12) {
            val fragment = childFragmentManager.fragments.lastOrNull()
            if (fragment is CoordinatorQRCodeDialog) {
                fragment.onSubscriptionResult()
            }
        } else {
            // navigate to home
            openArguments()
        }
    }

    private fun buttonAction(action: BigScreenBannerButtonAction) {
        // Observers are removed on the first action, so this view handles one button action at
        // most; a later view observes again in onViewCreated.
        bigScreenViewModel.getButtonActions().removeObservers(
            this@MainFragment.viewLifecycleOwner
        )
        when (action) {
            is BigScreenBannerButtonAction.LiveChanelAction -> {
                // Live playback is opened for the banner's entity id, with the big-screen banner
                // recorded as the play origin.
                mainNavigator.openBannerLive(
                    LivePlaybackData(AssetId(action.bannerEntityId), null, "", true),
                    PlayEventOrigin.Outside.BigScreenBanner,
                    null,
                )
            }

            is BigScreenBannerButtonAction.ProductAction -> {
                mainNavigator.openSubscriptionBanner(action.bannerEntityId, "", true, false)
            }

            is BigScreenBannerButtonAction.StartPageSelectionAction -> {
                openArguments()
                // Home opens first, so the start-page dialog appears on top of it in the child
                // fragment manager.
                StartPageDialog.newInstance(true).showDialog(childFragmentManager)
            }

            else -> {
                // Any other action is handed to home under the "BUTTONS_TAG" key, as the
                // Parcelable the argument list requires, and the loader is set to Loading.
                openArguments(listOf("BUTTONS_TAG" to action))
                mainLoaderManager.updateState(LoaderState.Loading)
            }
        }
    }

    /**
     * Every route back to home in this class goes through here. The deep-link strategy's fallback
     * is flagged as shown before home opens; with no arguments, home receives an empty list.
     */
    fun openArguments(argumentsList: List<Pair<String, Parcelable>> = emptyList()) {
        strategyHandler.setFallbackShown(true)
        mainNavigator.openHome(argumentsList)
    }

    companion object
}
