package com.ixdezo.tv.ui.auth.login.fragment.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.core2.AppDefaults
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import ui.compose.ComposeContainer

/** The code step of the mobile number sign-in (missing from the first commit; the navigators open it): OtpScreen over its view model. */
class OtpFragment : AppDefaults() {
    private val viewModel: OtpViewModel by viewModels()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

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
