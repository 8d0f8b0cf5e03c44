/*
 * Hosts the VOD playback screen: it checks how the app was started, applies the locale, places the
 * VodPlaybackFragment under the "root" tag, and relays navigator callbacks to the fragment or the
 * fragment manager. It registers itself as the router listener of VodPlaybackNavigator only
 * between onStart and onStop. Every way out writes a result intent built from the fragment's
 * current state. A plain finish records no event, a back press adds a backPressed flag, and
 * account-error or restart-details play actions finish with their event attached.
 */
package com.ixdezo.tv.ui.vod

import com.ixdezo.tv.ui.result.ActivityResultHandler
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.core.handleIncorrectStart
import app.core.isLoggingLifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.tv.R
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.common.restart.RestartReason
import com.ixdezo.tv.navigation.NavigationActionType
import com.ixdezo.tv.navigation.playback.PlaybackRouter
import com.ixdezo.tv.navigation.playback.VodPlaybackNavigator
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.DeepLinkMatcher
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.FinishActivityStrategy
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.subscribe
import dagger.hilt.android.AndroidEntryPoint
import com.ixdezo.tv.base.dialog.BaseDialog
import fragments.AppFragmentsCreationDelegate
import javax.inject.Inject
import app.language.LanguageProvider
import app.locale2.LocaleUpdater
import app.logging.Logger
import com.ixdezo.tv.navigation.NavigationData
import app.restart.restartWithReason
import app.ui.router.AbstractRouter
import app.player.series.PlaybackDataHolder
import meltadex.BaseRightMeltaDex
import toast.TipsDataHolder
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData

@AndroidEntryPoint
class VodPlaybackActivity :
    VodPlaybackActivityBase(),
    PlaybackRouter,
    BaseRightMeltaDex.ResultListener,
    PlayActionListener {

    @Inject
    lateinit var vodPlaybackNavigator: VodPlaybackNavigator

    @Inject
    lateinit var languageProvider: LanguageProvider
    /**
     * Set by setupRootFragment, and every use is null-safe, so calls made before that do nothing.
     */
    private var playbackFragment: VodPlaybackFragment? = null
    /**
     * True only while super.onBackPressed runs, so a finish triggered by it keeps the backPressed
     * flag.
     */
    private var isBackPressing = false

    @Inject
    lateinit var tipsDataHolder: TipsDataHolder

    @Inject
    lateinit var appFragmentsCreationDelegate: AppFragmentsCreationDelegate

    @Inject
    lateinit var stateChecker: PlaybackDataHolder

    private val viewModel: VodViewModel by viewModels()
    private val deeplinkStrategy: DeepLinkMatcher = FinishActivityStrategy(this)

    private fun resumePlayback() {
        playbackFragment?.dismissLoginDialog()
    }

    /**
     * Calls super.finish directly so that this class's finish does not replace the result that
     * carries the event.
     */
    private fun finishWithResult(event: PlayActionEvent) {
        setPlaybackResult(false, event)
        super.finish()
    }

    private fun setPlaybackResult(backPressed: Boolean, event: PlayActionEvent? = null) {
        // Any failure while building or setting the result is logged to the console and Firebase
        // instead of propagating.
        runCatching {
            setResult(
                RESULT_OK,
                Intent().apply {
                    // The fragment's VOD extras are built with a flag telling whether an event is
                    // being reported, and they go both into the copied playback data and under
                    // lastPosition.
                    val seconds = playbackFragment?.createVodAdditional(event != null)
                    val playbackData = playbackFragment?.playbackData
                        ?.copy(vodAdditional = seconds)
                    putExtra("key_pb_data", playbackData)
                    putExtra("lastPosition", seconds)
                    putExtra("playActionEvent", event)
                    putExtra("firstPlaybackData", playbackFragment?.getInitialPlaybackData())
                    if (backPressed) putExtra("backPressed", backPressed)
                    putExtra("KEY_VOD_IS_FAVORITE", playbackFragment?.isFavorite())
                }
            )
        }.onFailure {
            Logger.withLogSenders(*arrayOf(LogSenderType.CONSOLE, LogSenderType.FIREBASE))
                .log("setPlaybackResult(),  $it")
        }
    }

    private fun setupRootFragment() {
        // After recreation the fragment manager already holds the "root" fragment, which is
        // reused; otherwise a new one is made from the intent extras. The cast fails for any other
        // fragment type.
        val fragment = supportFragmentManager.findFragmentByTag("root")
            ?: appFragmentsCreationDelegate.createPlaybackFragment(intent.extras)
        playbackFragment = fragment as VodPlaybackFragment

        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, "root")
            .commit()
    }

    @Suppress("SwallowedException", "UnusedPrivateMember", "TooGenericExceptionCaught")
    private fun checkIntentExtras() {
        try {
            // checkNotNull throws when the extras are null, and the catch turns that into a toast
            // and a finish.
            checkNotNull(intent.extras)
        } catch (exc: Throwable) {
            Toast.makeText(this, getString(R.string.can_not_handle_your_click), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun pausePlayback() {
        playbackFragment?.dismissAnonymousDialog()
    }

    override fun onNavigationAction(actionType: NavigationActionType) {
        when (actionType) {
            // After a successful login both dialogs are dismissed, and the fragment receives a
            // result with request code 1 and RESULT_OK.
            NavigationActionType.SuccessLoginAction -> {
                pausePlayback()
                resumePlayback()
                playbackFragment?.onActivityResult(1, RESULT_OK, Intent())
            }
        }
    }

    override fun startActivityWithIntent(intent: Intent, requestCode: Int?) {
        // With a request code the activity expects a result, and without one it is started
        // plainly.
        requestCode
            ?.let { startActivityForResult(intent, it) }
            ?: startActivity(intent)
    }

    override fun onFullScreenDialogNavigation(
        dialog: BaseDialog,
        tag: String,
        resultHandler: ActivityResultHandler?
    ) {
        // The dialog is shown only when the fragment exists, with the fragment as its callback
        // target, and any failure is swallowed.
        runCatching {
            playbackFragment?.apply {
                dialog.setCallbackFragment(this)
                dialog.show(supportFragmentManager, tag)
            }
        }
    }

    override fun onFragmentNavigation(
        child: Fragment,
        tag: String,
        typeTransaction: AbstractRouter.TransactionType
    ) {
        vodPlaybackNavigator.replaceChildFragment(child, tag, supportFragmentManager, android.R.id.content)
    }

    override fun onDialogShown(dialog: DialogFragment, tag: String) {
        dialog.show(supportFragmentManager, tag)
    }

    override fun onActionResult(action: String, data: Bundle) = Unit

    override fun onGenericDialogShown(
        dialog: BaseRightMeltaDex,
        tag: String
    ) {
        runCatching {
            dialog.setResultListener(this)
            dialog.show(supportFragmentManager, tag)
        }
    }

    override fun onNavigationData(navigationData: NavigationData) {
        // The data must be a ToastNavigationData, and the tips fragment is then placed into
        // toast_container through the fragment manager returned by the playback fragment.
        tipsDataHolder.setToastData(navigationData.data as ToastNavigationData)

        playbackFragment?.getFragmentManager()?.apply {
            vodPlaybackNavigator.replaceTipsChild(this, containerId = R.id.toast_container)
        }
    }

    /**
     * Every finish records a result with no event; backPressed is present only when finishing from back.
     */
    override fun finish() {
        setPlaybackResult(isBackPressing)
        super.finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result is written before super.onBackPressed; if that call finishes the activity,
        // finish writes it again with backPressed set, because isBackPressing is true at that
        // moment.
        setPlaybackResult(true)
        isBackPressing = true
        super.onBackPressed()
        isBackPressing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The app was not started through its normal flow: restart it instead of building this screen
        if (!isLoggingLifecycle(this)) {
            handleIncorrectStart(this, savedInstanceState)
            FirebaseCrashlytics.getInstance().log("$this from BaseActivity resolveIfAppNotCorrectStarted")
            restartWithReason(RestartReason.INCORRECT_APP_STATE)
            // The framework still requires super.onCreate here, and passing null means no saved
            // state is restored.
            super.onCreate(null)
            return
        }
        super.onCreate(savedInstanceState)
        // Applied before setupRootFragment, so the locale is in place before the playback fragment
        // is created.
        LocaleUpdater.applyLocale(
            applicationContext = applicationContext,
            newLocale = languageProvider.currentLocale(),
            resources = resources,
            createConfigurationContext = { createConfigurationContext(it) },
            manufacture = manufactureHelper
        )
        deeplinkStrategy.subscribe(this, viewModel)
        checkIntentExtras()
        setupRootFragment()
        viewModel.viewModelScope
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from the stopped state resumes the player through the fragment.
        playbackFragment?.onPlayerResume()
    }

    override fun onStart() {
        super.onStart()
        // Navigator callbacks reach this activity only while it is started, because onStop clears
        // the listener.
        vodPlaybackNavigator.setRouterListener(this)
    }

    override fun onStop() {
        super.onStop()
        vodPlaybackNavigator.setRouterListener(null)
    }

    override fun onPlayAction(event: PlayActionEvent) {
        // Only these two events end the screen, each with its event in the result, and all others
        // are ignored.
        when (event) {
            is AccountErrorPlayActionEvent -> finishWithResult(event)
            is PlayActionEvent.RestartAssetDetails -> finishWithResult(event)
            else -> Unit
        }
    }
}
