package com.ixdezo.tv.ui.auth.login.fragment.inactive_fttb

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.profile.qr_code.QRCodeViewModel
import container.ComposeContainer
import dagger.hilt.android.AndroidEntryPoint
import events.ScreenConfig
import events.ScreenType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.oneplusone.qr_code.models.QRCodeScreenType

@AndroidEntryPoint
class FttbInactiveFragment : HiltFttbInactiveFragmentBase() {

    companion object {
        fun newInstance(): FttbInactiveFragment = FttbInactiveFragment()
    }

    @Inject
    lateinit var analyticsManager: AnalyticsEventTracker

    private val viewModel by viewModels<QRCodeViewModel>()

    private fun logViewPopupEvent() {
        // Runs off the main thread and is cancelled if the fragment is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            analyticsManager.trackDialog(
                screenConfig = ScreenConfig(
                    screenType = ScreenType.AUTH_INACTIVE_FTTB_USER,
                    eventLocation = "account_deactivated"
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.apply {
            // Set in onCreate so the screen type is in place before generateQrCode runs in
            // onViewCreated.
            setScreenType(QRCodeScreenType.AuthInactiveFFTBUser)
        }

        // Runs once per fragment instance, not each time the view is rebuilt.
        logViewPopupEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    val bitmap by viewModel.qrBitmapFlow.collectAsState()
                    val discountHint = viewModel.stringStateFlow.collectAsState().value
                    // Reset only when this composition is recreated, and set one frame after
                    // bitmap changes through the LaunchedEffect below.
                    val isVisible = remember { mutableStateOf(false) }
                    // Show the QR content only once a bitmap is available
                    LaunchedEffect(bitmap) {
                        isVisible.value = bitmap != null
                    }

                    if (isVisible.value) {
                        // The if and AnimatedVisibility both read isVisible, so this block is only
                        // composed while it is already true.
                        AnimatedVisibility(visible = isVisible.value) {
                            FttbInactiveUser(
                                onOpenFaq = { requireActivity().getOnBackPressedDispatcher().onBackPressed() },
                                tip = discountHint ?: "",
                                qrBitmap = bitmap
                            )
                        }
                    } else {
                        // Fills the screen with nothing while there is no bitmap.
                        Box(modifier = Modifier.fillMaxSize())
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the QR code is regenerated when the view is rebuilt.
        viewModel.generateQrCode()
    }
}
