/*
 * Runs the logout confirmation screen. It applies the chosen locale, shows a progress frame, adds
 * LogoutDialogFragment as the guided-step root and then observes LogoutViewModel. The dialog
 * fragment gets the same view model instance through activityViewModels, so its clicks change the
 * state watched here. A logout request from the repository leads to restartWithReason(LOGOUT). A
 * completion flag sets the activity result and finishes. A server error opens a popup that can
 * retry the logout or go back.
 */
package com.ixdezo.tv.ui.auth.logout

import android.os.Bundle
import androidx.activity.viewModels
import androidx.leanback.app.GuidedStepSupportFragment
import app.ui.binding.ProgressFrameBinding
import com.ixdezo.tv.ui.result.ActivityResultHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.android.domain.exception.Failure
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.R
import com.ixdezo.tv.common.restart.RestartReason
import com.ixdezo.tv.ui.error.dialog.ServerErrorPopupDialog
import com.ixdezo.tv.util.extension.observeIfNotNull
import dagger.hilt.android.AndroidEntryPoint
import extensions.setVisible
import javax.inject.Inject
import app.language.LanguageProvider
import app.locale2.LocaleUpdater
import app.restart.restartWithReason

@AndroidEntryPoint
class LogoutActivity : LogoutHiltActivity() {
    private lateinit var layout: ProgressFrameBinding

    @Inject
    lateinit var languageProvider: LanguageProvider

    private val viewModelDelegate = viewModels<LogoutViewModel>()
    private val logoutViewModel: LogoutViewModel get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated and before the fragment is added.
        LocaleUpdater.applyLocale(
            applicationContext,
            languageProvider.currentLocale(),
            resources,
            { config -> createConfigurationContext(config) },
            manufactureHelper
        )

        layout = ProgressFrameBinding.inflate(layoutInflater)
        setContentView(layout.root)

        // On recreation the fragment manager restores the dialog itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, LogoutDialogFragment(), R.id.content_view)
        }

        // Observers are registered on every creation, including after a configuration change.
        initLiveData()
    }

    /**
     * Only General.ServerError gets a reaction; every other failure is ignored here.
     */
    private fun handlingFailure(failure: Failure) {
        when (failure) {
            is General.ServerError -> {
                ServerErrorPopupDialog.create().run {
                    show(supportFragmentManager, ServerErrorPopupDialog::class.java.name)
                    // "result_ok" retries through logoutWithDelay, which waits 2000 ms;
                    // "result_cancel" acts like a back press; any other action string does
                    // nothing.
                    setCallbackFragment(object : ActivityResultHandler {
                        override fun onFragmentResult(action: String, data: Bundle) {
                            when (action) {
                                "result_ok" -> logoutViewModel.logoutWithDelay()
                                "result_cancel" -> onBackPressedDispatcher.onBackPressed()
                            }
                        }
                    })
                }
            }
            else -> Unit
        }
    }

    private fun initLiveData() {
        observeIfNotNull(logoutViewModel.progressState, ::observeProgressState)
        observeIfNotNull(logoutViewModel.logoutCompleted, ::observeLogoutState)
        observeIfNotNull(logoutViewModel.logOutRequested, ::observeLogOut)
        observeIfNotNull(logoutViewModel.errorEvents, ::handlingFailure)
    }

    private fun observeLogOut(logOut: Boolean) {
        // logOutRequested starts as false, so the first value delivered does nothing; only a true
        // from the repository restarts the app.
        if (logOut) {
            FirebaseCrashlytics.getInstance().log("LogoutActivity observeLogOut")
            restartWithReason(RestartReason.LOGOUT)
        }
    }

    /**
     * Maps the flag to RESULT_OK or RESULT_CANCELED and finishes in both cases.
     */
    private fun observeLogoutState(success: Boolean) {
        if (success) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun observeProgressState(show: Boolean) {
        layout.progress.setVisible(show)
    }
}
