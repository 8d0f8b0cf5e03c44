/*
 * Hosts the mobile-number login screen as Compose content inside a fragment, wiring it to a
 * fragment-scoped view model. The screen's back button is routed to the activity's back
 * dispatcher, and auth events from outside reach the view model as a focus-change signal.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.ixdezo.tv.ui.auth.login.utils.AuthEventListener
import com.ixdezo.tv.compose.theme.AppTheme

class MobileNumberFragment : HiltMobileNumberFragmentBase(), AuthEventListener {

    /**
     * Scoped to this fragment, so the screen and onAuthEvent share one instance for the fragment's
     * lifetime.
     */
    private val viewModel by viewModels<MobileNumberViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(context = requireContext()).apply {
            setContent {
                AppTheme {
                    EnterMobileNumberScreen(
                        onBackButtonCLick = ::invokeAction,
                        viewModel = viewModel
                    )
                }
            }
        }

    /**
     * Forwards the event so the view model emits FocusChanged on its event flow.
     */
    override fun onAuthEvent() {
        viewModel.onFocusChanged()
    }

    private fun invokeAction() {
        requireActivity().getOnBackPressedDispatcher().onBackPressed()
    }

    companion object {
        fun newInstance() =
            MobileNumberFragment()
    }
}
