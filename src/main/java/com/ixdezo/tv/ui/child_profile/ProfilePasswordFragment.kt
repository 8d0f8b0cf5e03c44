/*
 * Asks for a profile's password, sends it to ProfilePasswordViewModel and, once the view model
 * confirms it, returns the profile id to the caller as a fragment result before closing. A blank
 * entry is rejected locally with an error message. The secondary action opens a QR-code dialog for
 * password recovery.
 */
package com.ixdezo.tv.ui.child_profile

import com.ixdezo.tv.di.FragmentComponentHolder
import android.os.Bundle
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.util.extension.observeIfNotNull
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import tv.oneplusone.qr_code.models.QRCodeScreenType

class ProfilePasswordFragment : ProfilePasswordBaseFragment<ProfilePasswordViewModel>(), FragmentComponentHolder {
    private lateinit var profileId: String

    override val viewModel by viewModels<ProfilePasswordViewModel>()

    override val trackingScreen: ScreenConfig =
        ScreenConfig(ScreenType.Profile, ProfilePasswordFragment::class.simpleName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave an empty id, which is still passed to submitPassword.
        profileId = arguments?.getString("PROFILE_ID_KEY", "") ?: ""
    }

    override fun getTitle(): String {
        return getString(R.string.profile_create_enter_password)
    }

    /**
     * A blank password never reaches the view model: focus moves down and the error text is shown
     * instead.
     */
    override fun onFocusChanged(localFocusManager: FocusManager) {
        if (password.isBlank()) {
            localFocusManager.moveFocus(FocusDirection.Down)
            viewModel.setErrorMessage(getString(R.string.profile_password_error))
        } else {
            viewModel.submitPassword(profileId, password)
        }
    }

    override fun getPrimaryAction(): () -> Unit = {
        val qrCodeDialog = AbstractQRCodeDialog.create(QRCodeScreenType.RecoverPassword)
        qrCodeDialog.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Going back reports "BACK_BUTTON_ACTION" with an empty bundle, so the caller can tell a
     * cancel from a confirmed password.
     */
    override fun getBackAction(): () -> Unit = {
        setFragmentResult("BACK_BUTTON_ACTION", Bundle())
        closeScreen()
    }

    override fun getLabel(): String {
        return getString(R.string.profile_forget_password)
    }

    override fun initLiveData() {
        observeIfNotNull(viewModel.subscriptionEvents) { observerSubscriptionEvent(it) }
        // Failures go to handleFailure, while a wrong password arrives as the view model's error
        // message.
        observeIfNotNull(viewModel.errorEvents) { handleFailure(it) }
    }

    override fun requestPrimaryFocus() {
        secondaryFocusRequester.requestFocus()
    }

    private fun observerSubscriptionEvent(event: SubscriptionEvent) {
        // Only PasswordConfirmed closes the screen, and every other event is ignored.
        when (event) {
            is SubscriptionEvent.PasswordConfirmed -> {
                setFragmentResult("password_confirmed", bundleOf("PROFILE_ID_KEY" to profileId))
                closeScreen()
            }
            else -> {}
        }
    }

    companion object
}
