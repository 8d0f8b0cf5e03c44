/*
 * Shows the QR sign-in step as a Compose view inside ComposeContainer, with QrCodeLoginScreenEntry
 * over the fragment's view model. Its back button goes through the activity's back dispatcher, so
 * it acts as the back key would.
 */
package com.ixdezo.tv.ui.auth.login.fragment.qr_code_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.ixdezo.tv.ui.auth.login.utils.AuthStepFragment
import ui.compose.ComposeContainer

/** The QR sign-in step: QrCodeLoginScreenEntry over its view model. */
class QrCodeLoginFragment : AuthStepFragment() {
    /**
     * Comes from AuthStepFragment's default factory, one per fragment.
     */
    private val viewModel: QrCodeLoginViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer { QrCodeLoginScreenEntry(onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }, model = viewModel) }
            }
        }

    companion object {
        fun newInstance() = QrCodeLoginFragment()
    }
}
