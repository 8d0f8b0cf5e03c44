package com.ixdezo.tv.ui.auth.login.fragment.qr_code_login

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

/** The QR sign-in step (missing from the first commit; the navigators open it): QrCodeLoginScreenEntry over its view model. */
class QrCodeLoginFragment : AppDefaults() {
    private val viewModel: QrCodeLoginViewModel by viewModels()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())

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
