/*
 * Hosts one live playback fragment full screen and passes navigation, dialogs, player actions and
 * activity results on to it. onCreate first checks lifecycle logging and applies the locale. It
 * then reuses or creates the fragment under a fixed tag and places it in android.R.id.content.
 * Nearly every callback goes through the nullable playbackFragment reference, so each one does
 * nothing while it is null. The navigator gets this activity as router listener in onStart and
 * null in onStop. Promo code and login outcomes reach the fragment as onActivityResult calls with
 * fixed request codes.
 */
package com.ixdezo.tv.ui.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.core.handleIncorrectStart
import app.core.isLoggingLifecycle
import app.intent.PromocodeIntentContract
import app.locale2.LocaleUpdater
import app.player.PlayerAction
import app.restart.restartWithReason
import app.ui.router.AbstractRouter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.R
import com.ixdezo.tv.common.restart.RestartReason
import com.ixdezo.tv.navigation.NavigationActionType
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.DeepLinkMatcher
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.OpenChannelStrategy
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.subscribe
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import fragments.AppFragmentsCreationDelegate
import com.ixdezo.tv.base.dialog.BaseDialog
import javax.inject.Inject
import app.language.LanguageProvider
import navigation.activity.ActivityNavigationListener
import com.ixdezo.tv.navigation.NavigationData
import navigation.router.FragmentManagerHost
import com.ixdezo.tv.ui.result.ActivityResultHandler
import meltadex.BaseRightMeltaDex
import toast.TipsDataHolder
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.ui.tv.navigation.models.LivePlaybackBackPressedEvents

class LivePlaybackActivity :
    BaseLivePlaybackActivity(),
    LivePlaybackNavigator.LivePlaybackView,
    ActivityNavigationListener,
    BaseRightMeltaDex.ResultListener {

    @Inject
    lateinit var navigator: LivePlaybackNavigator

    @Inject
    lateinit var languageProvider: LanguageProvider

    @Inject
    lateinit var authNavigationHolder: AuthNavigationHolder

    @Inject
    lateinit var tipsDataHolder: TipsDataHolder

    @Inject
    lateinit var configHolder: AppFragmentsCreationDelegate

    /**
     * Assigned only in onCreate, from the fragment the manager restored under LIVE_PLAYBACK_TAG or
     * from a new one. It stays null on the incorrect-start path, or when the try block throws
     * before the assignment.
     */
    private var playbackFragment: LivePlaybackFragment? = null

    private val flowViewModel: LivePlaybackFlowViewModel by viewModels()

    /**
     * Built at field initialisation, before onCreate, but the lambda reads playbackFragment only
     * when a matched deep link fires. It then plays that channel in the default content group.
     */
    private val strategyHandler: DeepLinkMatcher = OpenChannelStrategy(this) {
        playbackFragment?.viewModel?.playChannel(it, ContentGroup.defaultGroup())
    }

    // Request code 4 is passed to the fragment as the promo code result
    private val resultLauncher = registerForActivityResult(PromocodeIntentContract()) { intent ->
        if (intent == null) {
            // A null intent means no promo code result came back. The fragment still receives
            // request code 4, with RESULT_CANCELED and an empty Intent instead of null data.
            playbackFragment?.apply {
                onActivityResult(4, Activity.RESULT_CANCELED, Intent())
            }
        } else {
            playbackFragment?.onActivityResult(4, Activity.RESULT_OK, intent)
        }
    }

    /**
     * Enabled from construction and registered in onCreate with this activity as lifecycle owner,
     * so it is removed with the activity.
     */
    override fun createBackPressedCallback(): OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishBackNavigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When lifecycle logging does not cover this activity, the start is treated as incorrect.
        // It is logged to Crashlytics and the app restarts with INCORRECT_APP_STATE. The early
        // return means nothing below super.onCreate(null) runs.
        if (!isLoggingLifecycle(this)) {
            handleIncorrectStart(this, savedInstanceState)
            FirebaseCrashlytics.getInstance().log("$this from BaseActivity resolveIfAppNotCorrectStarted")
            restartWithReason(RestartReason.INCORRECT_APP_STATE)
            super.onCreate(null)
            return
        }
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and reads the locale from the injected languageProvider on
        // every creation, including recreation.
        LocaleUpdater.applyLocale(
            applicationContext = applicationContext,
            newLocale = languageProvider.currentLocale(),
            resources = resources,
            createConfigurationContext = { createConfigurationContext(it) },
            manufacture = manufactureHelper
        )
        // Any Throwable, such as the failed check or the cast below, only calls finish. Because
        // the catch does not return, onScreenCreated and the deep link subscription still run.
        try {
            check(intent.extras != null)
            // After recreation the fragment manager has already restored the fragment under this
            // tag. Reusing it avoids a second instance, and a new one gets a copy of the extras.
            var fragment = supportFragmentManager.findFragmentByTag(LIVE_PLAYBACK_TAG)
            if (fragment == null) {
                fragment = LivePlaybackFragment.newInstance(Bundle(intent.extras))
            }
            // Throws ClassCastException, caught above, if another fragment type holds the tag.
            playbackFragment = fragment as LivePlaybackFragment
            onBackPressedDispatcher.addCallback(this, createBackPressedCallback())
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment, LIVE_PLAYBACK_TAG).commit()
        } catch (e: Throwable) {
            finish()
        }
        flowViewModel.onScreenCreated()
        strategyHandler.subscribe(this, flowViewModel)
    }

    override fun onStart() {
        super.onStart()
        navigator.setRouterListener(this)
        authNavigationHolder.setActivityNavigator { this }
    }

    override fun onStop() {
        super.onStop()
        // Runs before the router listener is cleared, while the activity is between stopped and
        // destroyed.
        flowViewModel.updateDeepLinkIfGrandmaMode()
        navigator.setRouterListener(null)
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart only follows onStop, so this resumes the player after the activity returns
        // from the background.
        playbackFragment?.onPlayerResume()
    }

    override fun onDestroy() {
        // Reset happens before super.onDestroy, while the view model is still reachable.
        flowViewModel.resetSeekBar()
        super.onDestroy()
    }

    /**
     * Once the fragment exists it receives every result and super is skipped. This includes
     * results from startActivityForResult in startActivityWithIntent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (playbackFragment != null) {
            playbackFragment?.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Both event kinds lead to the same fragment call.
     */
    override fun onBackPressedEvent(events: LivePlaybackBackPressedEvents) {
        when (events) {
            LivePlaybackBackPressedEvents.LivePlaybackBackPressedEvent -> {
                playbackFragment?.onLivePlaybackBackPressed()
            }

            LivePlaybackBackPressedEvents.CloseLoginDialogEvent -> {
                playbackFragment?.onLivePlaybackBackPressed()
            }
        }
    }

    override fun onNavigationAction(actionType: NavigationActionType) {
        when (actionType) {
            // The helpers only dismiss dialogs: first the anonymous dialog, then the login dialog.
            // The fragment is then told about success as request code 1 with RESULT_OK and an
            // empty Intent.
            NavigationActionType.SuccessLoginAction -> {
                stopPlayback()
                startPlayback()
                playbackFragment?.onActivityResult(1, Activity.RESULT_OK, Intent())
            }
        }
    }

    override fun onActivityResultNavigation(navigationData: NavigationData, contractType: ActivityResultContractsType) {
        when (contractType) {
            is ActivityResultContractsType.PromoCode -> {
                // The payment dialog closes before the promo screen launches. Its outcome comes
                // back through resultLauncher as request code 4.
                playbackFragment?.closePaymentDialog()
                resultLauncher.launch(Unit)
            }

            else -> Unit
        }
    }

    override fun onFragmentNavigation(child: Fragment, tag: String, typeTransaction: AbstractRouter.TransactionType) {
        // typeTransaction is ignored, so every child replaces the content container.
        navigator.replaceChildFragment(child, tag, supportFragmentManager, android.R.id.content)
    }

    override fun onDialogShown(dialog: DialogFragment, tag: String) {
        dialog.show(supportFragmentManager, tag)
    }

    override fun startActivityWithIntent(intent: Intent, requestCode: Int?) {
        // With no request code, no result is expected. Otherwise the result returns via
        // onActivityResult above.
        if (requestCode == null) {
            startActivity(intent)
        } else {
            startActivityForResult(intent, requestCode)
        }
    }

    override fun showFragment(fragment: Fragment) {
        playbackFragment?.handleFeature(fragment)
    }

    /**
     * Each player action goes to a fragment method whose name differs from the override, e.g.
     * handleMenu calls handleProgramUpdate.
     */
    override fun handleFeature(action: PlayerAction.PlayCatchUp) {
        playbackFragment?.handlePlayChannelAction(action)
    }

    override fun handleNavigation(action: PlayerAction.SelectChannel) {
        playbackFragment?.handleSelectChannel(action)
    }

    override fun handleRedirect(action: PlayerAction.PlayInLiveProgram) {
        playbackFragment?.handleSwitchProgram(action)
    }

    override fun handleMenu(action: PlayerAction.PlayStartOver) {
        playbackFragment?.handleProgramUpdate(action)
    }

    override fun handleHideEpgGrid(action: PlayerAction.HideEPGGrid) {
        playbackFragment?.closeEpgGrid()
    }

    /**
     * Results from dialogs shown through onGenericDialogShown arrive here and are dropped.
     */
    override fun onActionResult(action: String, data: Bundle) {
    }

    override fun onNavigationData(navigationData: NavigationData) {
        // The tips fragment manager with tipsDialogContainer wins. The fragment's child manager
        // with dialogsContainer is the fallback. The toast data is stored in both branches, even
        // if no manager exists.
        val manager = playbackFragment?.getTipsFragmentManager()
        if (manager != null) {
            // The cast throws if the data is not ToastNavigationData, and nothing here catches it.
            tipsDataHolder.setToastData(navigationData.data as ToastNavigationData)
            navigator.replaceTipsChild(manager, R.id.tipsDialogContainer)
            return
        }
        tipsDataHolder.setToastData(navigationData.data as ToastNavigationData)
        playbackFragment?.getChildFragmentManager()?.let { fragmentManager ->
            navigator.replaceTipsChild(fragmentManager, R.id.dialogsContainer)
        }
    }

    override fun onFullScreenDialogNavigation(
        dialog: BaseDialog,
        tag: String,
        resultListener: ActivityResultHandler?
    ) {
        // runCatching swallows any failure, including a show on a manager whose state is already
        // saved. Nothing is shown while the fragment is null.
        runCatching {
            playbackFragment?.let { fragment ->
                dialog.setCallbackFragment(fragment)
                dialog.show(fragment.getChildFragmentManager(), tag)
            }
        }
    }

    override fun onGenericDialogShown(dialog: BaseRightMeltaDex, tag: String) {
        runCatching {
            // The listener is set before show, so results route to onActionResult.
            dialog.setResultListener(this)
            dialog.show(supportFragmentManager, tag)
        }
    }

    /**
     * This is null when there is no playback fragment or getChildFragmentManager() returns null.
     */
    override fun getManagerProvider(): FragmentManagerHost? =
        playbackFragment?.getChildFragmentManager()?.let { manager -> object : FragmentManagerHost { override fun navigationHost() = manager } }

    private fun stopPlayback() {
        playbackFragment?.dismissAnonymousDialog()
    }

    private fun startPlayback() {
        playbackFragment?.dismissLoginDialog()
    }

    private companion object {
        /**
         * Both the lookup and the replace in onCreate use this tag, which is how a restored
         * fragment is found again.
         */
        const val LIVE_PLAYBACK_TAG = "root"
    }
}
