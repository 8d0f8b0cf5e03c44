/*
 * Hosts the not-connected screen in a ComposeView wrapped by ComposeContainer; the screen receives
 * the fragment's view model, while back presses go to the activity's dispatcher and input
 * validation and token login are handed to the view model.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import ui.compose.ComposeContainer

class MobileNumberNotConnectedFragment : HiltMobileNumberNotConnectedFragmentBase() {

  /**
   * Scoped to this fragment by viewModels(), so it outlives configuration changes but not the
   * fragment itself.
   */
  private val viewModel: MobileNumberNotConnectedViewModel by viewModels()

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return ComposeView(requireContext()).apply {
      setContent {
        ComposeContainer {
          // Arguments are positional, so their order must match the screen function's parameters.
          ShowPersonalAccountNotConnectedScreen(
            { requireActivity().onBackPressedDispatcher.onBackPressed() },
            viewModel,
            { viewModel.validateMobileNumberInput() },
            { viewModel.loginByToken() }
          )
        }
      }
    }

  }

  companion object {

    fun newInstance() = MobileNumberNotConnectedFragment()
  }
}
