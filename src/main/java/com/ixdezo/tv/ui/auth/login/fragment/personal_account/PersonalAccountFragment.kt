package com.ixdezo.tv.ui.auth.login.fragment.personal_account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.ixdezo.tv.ui.auth.login.utils.AuthEventListener
import theme.ComposeContainer

class PersonalAccountFragment : BasePersonalAccountFragment(), AuthEventListener {

    /**
     * Scoped to this fragment, so it outlives view recreation.
     */
    private val viewModel: PersonalAccountViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each call returns a new ComposeView.
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    ShowPersonalAccountScreen(
                        onBack = { authRouter.backNavigator.back() },
                        viewModel = viewModel
                    )
                }
            }
        }
    }

    /**
     * Any auth event reloads the personal account data through the view model.
     */
    override fun onAuthEvent() =
        viewModel.refresh()

    companion object {
        fun newInstance() = PersonalAccountFragment()
    }
}
