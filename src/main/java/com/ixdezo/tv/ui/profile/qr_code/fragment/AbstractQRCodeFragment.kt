/*
 * A base fragment for a Compose QR code screen whose header and subtitle come from subclasses. The
 * screen type passed in the arguments is read in onCreate and stored on the fragment's view model.
 * onViewCreated then ends the home loader and asks the view model to generate the code, and the
 * Compose content shows the bitmap by collecting qrBitmapFlow. The view model also holds the focus
 * requesters, and initial focus goes to the first one. newInstance picks the subclass from the
 * screen type and stores it under the key that readScreenType reads.
 */
package com.ixdezo.tv.ui.profile.qr_code.fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import base.BaseFragment
import androidx.compose.ui.res.stringResource
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.profile.qr_code.QRCodeViewModel
import com.ixdezo.tv.util.manager.loader.LoaderState
import createprofile.CreateProfileFragment
import focus.QRCodeFragmentHost
import recoverpassword.RecoverPasswordFragment
import ui.compose.ComposeContainer
import tv.oneplusone.qr_code.models.QRCodeScreenType

abstract class AbstractQRCodeFragment : BaseFragment(), QRCodeFragmentHost {

    /**
     * The navigator must be assigned before the back button is clicked, because reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: HomeContentNavigation

    /**
     * viewModels() scopes the view model to this fragment, so the focus requesters and QR bitmap
     * survive recreation of the view.
     */
    protected val viewModel: QRCodeViewModel by viewModels()

    abstract val screenTitle: String
    abstract val titleRes: Int

    // Falls back to the empty type when no screen type was passed in the arguments.
    private fun readScreenType(): QRCodeScreenType {
        // API 33 and later use the typed overload. Older versions use the untyped call with a safe
        // cast, so a stored value of another class also becomes null and falls back.
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getParcelable("SCREEN_TYPE", QRCodeScreenType::class.java)
        } else {
            @Suppress("DEPRECATION")
            (requireArguments().getParcelable<Parcelable>("SCREEN_TYPE") as? QRCodeScreenType)
        }
        return parcelable ?: QRCodeScreenType.EmptyType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, so the screen type is set before onCreateView and onViewCreated
        // use the view model.
        viewModel.screenType = readScreenType()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The superclass result is ignored, and the ComposeView returned below becomes the
        // fragment's whole view.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    val qrBitmap = viewModel.qrBitmapFlow.collectAsState().value
                    // The flag starts false, so the action button stays hidden until QRCodeScreen
                    // reports through onVisibilityChanged that the block is shown. remember keeps
                    // the flag across recompositions.
                    var showSuperPowerBlock by remember { mutableStateOf(false) }
                    // Nothing remembers this state, so it is rebuilt from the view model on every
                    // recomposition.
                    val superPowerState = viewModel.buildSuperPowerState()
                    // The menu animation goes through the activity's back dispatcher, so registered
                    // back callbacks run. The back button calls the navigator directly.
                    QRCodeScreen(
                        modifier = Modifier,
                        qrCodeImage = qrBitmap,
                        showBackButton = true,
                        onVisibilityChanged = { isShowedSuperPowerBlock ->
                            showSuperPowerBlock = isShowedSuperPowerBlock
                        },
                        onFragmentLoaded = this@AbstractQRCodeFragment::requestInitialFocus,
                        backButtonRequestFocus = viewModel.firstFocusRequester,
                        leftFocusRequester = viewModel.secondFocusRequester,
                        onAnimateMenu = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                        onBackButtonClick = { navigator.navigateBack() },
                        isActionButtonVisible = showSuperPowerBlock && superPowerState.isSuperPowerButtonDisplayed,
                        headerText = screenTitle,
                        subtitleText = stringResource(titleRes),
                        isLandscape = true,
                        hasTopPadding = true,
                        isHeaderVisible = true,
                        hasLeftFocus = false,
                        hasDownFocus = false,
                        showCallCenterInfo = superPowerState.showCallCenter,
                        actionButtonFocusRequester = viewModel.thirdFocusRequester,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The home loader is told to finish as soon as the view exists, even before the QR code
        // has been generated.
        viewModel.homeLoaderManager.updateState(LoaderState.FinishLoading)
        viewModel.generateQrCode()
    }

    /**
     * QRCodeScreen calls this through onFragmentLoaded, which moves focus to the back button's
     * requester.
     */
    override fun requestInitialFocus() {
        viewModel.firstFocusRequester.requestFocus()
    }

    companion object {
        fun newInstance(screenType: QRCodeScreenType): AbstractQRCodeFragment {
            val bundle = bundleOf("SCREEN_TYPE" to screenType)
            // Only CreateProfile and RecoverPassword have a fragment. Any other type, EmptyType
            // included, throws IllegalStateException.
            return when (screenType) {
                is QRCodeScreenType.CreateProfile -> CreateProfileFragment().apply { arguments = bundle }
                is QRCodeScreenType.RecoverPassword -> RecoverPasswordFragment().apply { arguments = bundle }
                else -> throw IllegalStateException("Typ is unsupported")
            }
        }
    }
}
