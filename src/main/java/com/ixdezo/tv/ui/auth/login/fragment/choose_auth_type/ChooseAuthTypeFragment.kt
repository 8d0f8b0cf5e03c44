package com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.router.AbstractRouter.TransactionType
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.main.home.HomeRouterContract
import com.ixdezo.tv.ui.auth.login.utils.ChooseAuthType
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import login.state.LoginState
import ui.compose.ComposeContainer

/**
 * The first sign-in screen: sign in by mobile number, by personal account or (where offered) by
 * QR code; each choice goes to its step through the sign-in navigation. The loader shows while the
 * main screen loads behind it; a click on a choice clears a loader left over.
 */
@AndroidEntryPoint
class ChooseAuthTypeFragment : HiltChooseAuthTypeFragmentBase() {
    @Inject
    lateinit var authNavigationHolder: AuthNavigationHolder

    @Inject
    lateinit var loaderManager: Loader

    @Inject
    lateinit var homeRouter: HomeRouterContract

    private val viewModel: ChooseAuthTypeViewModel by viewModels()

    /** Where the sign-in was opened from (live, VOD playback, promo code...), as the opener passed it. */
    val navigatorType: LoginNavigatorType?
        get() = arguments?.getParcelable(NAVIGATOR_TYPE)

    /**
     * The sign-in steps navigate through the holder: it learns where sign-in was opened from and listens (side panel, tips)
     * while this flow lives, and for the steps while the activity lives (a step's screen may replace the home this screen is in).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigatorType?.let(authNavigationHolder::setLoginNavigatorType)
        authNavigationHolder.startNavigationEventsListen(requireActivity().lifecycle)
        authNavigationHolder.startRightMeltaDexEventListener(this)
        authNavigationHolder.startTipsEventListener(lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    val loader by loaderManager.observeState().collectAsStateWithLifecycle()
                    ChooseLoginScreen(
                        onAuthTypeClick = ::onAuthTypeClick,
                        clickActionAlwaysEnable = { loaderManager.updateState(LoaderState.Default) },
                        mobileFocusRequester = remember { FocusRequester() },
                        showLoader = loader == LoaderState.Loading,
                        uiState = uiState,
                    )
                }
            }
        }

    private fun onAuthTypeClick(type: ChooseAuthType) {
        authNavigationHolder.navigateToDestination(
            when (type) {
                ChooseAuthType.MOBILE_NUMBER -> LoginState.LoginByMobileNumber(TransactionType.TransactionDefault)
                ChooseAuthType.PERSONAL_ACCOUNT -> LoginState.PersonalAccount
                ChooseAuthType.QR_CODE -> LoginState.QrCodeLogin
            }
        )
    }

    companion object {
        private const val NAVIGATOR_TYPE = "navigator_type"

        fun newInstance(navigatorType: LoginNavigatorType) =
            ChooseAuthTypeFragment().apply { arguments = bundleOf(NAVIGATOR_TYPE to navigatorType) }
    }
}
