/*
 * Shows the forgot-password screen in Compose and passes it the string returned when the stored
 * login state is cleared.
 */
package com.ixdezo.tv.ui.auth.login.fragment.restore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.ui.auth.login.utils.data_store.AuthDataStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.compose.ComposeContainer

@AndroidEntryPoint
class ForgotPasswordFragment : ForgotPasswordHiltFragment() {

    @Inject
    lateinit var authDataStore: AuthDataStore

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Starts empty, so SecondaryConstraints first renders with an empty password and
        // recomposes once the background assignment below replaces it.
        var result by mutableStateOf("")
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Runs on an IO thread, and the result is cast to String, so a value of any other
                // type makes this coroutine throw.
                result = authDataStore.clearLoginState() as String
            }
        }
        setContent {
            ComposeContainer {
                // Back clicks are passed to the activity's back dispatcher rather than handled
                // here.
                SecondaryConstraints(onBackClicked = { requireActivity().getOnBackPressedDispatcher().onBackPressed() }, password = result)
            }
        }
    }

    companion object {
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }
}
