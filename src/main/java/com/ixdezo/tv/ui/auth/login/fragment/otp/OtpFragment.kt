/*
 * Shows the code step of the mobile number sign-in as a Compose view inside ComposeContainer. Its
 * back button goes through the activity's back dispatcher, so it acts as the back key would.
 */
package com.ixdezo.tv.ui.auth.login.fragment.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.ixdezo.tv.ui.auth.login.utils.AuthStepFragment
import ui.compose.ComposeContainer

/** The code step of the mobile number sign-in: OtpScreen over its view model. */
class OtpFragment : AuthStepFragment() {
    /**
     * Comes from AuthStepFragment's default factory, one per fragment.
     */
    private val viewModel: OtpViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer { OtpScreen(onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }, viewModel = viewModel) }
            }
        }

    companion object {
        fun newInstance() = OtpFragment()
    }
}
