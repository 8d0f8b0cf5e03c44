/*
 * Shows a Compose dialog built from parcelled SuperPowerState2DialogData, along with a QR code
 * bitmap. newInstance stores the data in the arguments, onCreate reads it back, and CreateContent
 * renders the page, showing nothing while the data is missing. Each time the view reaches STARTED,
 * onViewCreated starts QR generation, which pushes bitmaps into a state flow that recomposes the
 * page. The continue button and the back key both report the same data under result_continue and
 * then dismiss the dialog.
 */
package com.ixdezo.tv.ui.profile.subscription.promo

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixdezo.android.domain.model.SuperPowerState2DialogData
import com.ixdezo.tv.compose.ComposeDialogFragment
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.QRGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class SuperPowerState2Dialog(
    private var fragmentTag: String = "Promo"
) : ComposeDialogFragment() {

    companion object {
        private const val ARG_SP_STATE2_DATA = "arg_sp_state2_data"

        /**
         * The data travels in the fragment arguments rather than in a constructor parameter, so it
         * is read from the Bundle in onCreate.
         */
        fun newInstance(thankYouPageData: SuperPowerState2DialogData) = SuperPowerState2Dialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_SP_STATE2_DATA, thankYouPageData) }
        }
    }

    private val qrGenerator = QRGenerator()
    /**
     * Starts as null, so the page first renders without a QR code until a bitmap arrives.
     */
    private val qrBitmap: MutableStateFlow<Bitmap?> = MutableStateFlow(null)
    /**
     * Stays null when the arguments are absent or hold another type.
     */
    private var stateData: SuperPowerState2DialogData? = null

    override val screenInfo = ScreenConfig(type = ScreenType.SuperPowerState2, name = SuperPowerState2Dialog::class.simpleName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stateData = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_SP_STATE2_DATA, SuperPowerState2DialogData::class.java)
            } else {
                args.getParcelable<Parcelable>(ARG_SP_STATE2_DATA) as? SuperPowerState2DialogData
            }
        }
    }

    @Composable
    override fun CreateContent() {
        val bitmap = qrBitmap.collectAsStateWithLifecycle().value
        val data = stateData ?: return
        SuperPowerState2Page(
            onContinueClicked = { onContinueClick() },
            title = data.headline,
            subTitle = data.description,
            description = data.learnMoreText,
            buttonText = data.buttonText,
            qrCodeBitmap = bitmap
        )
    }

    override fun getFragmentTag(): String = fragmentTag

    fun onContinueClick() {
        // With no resultHandler set, the dialog closes without reporting anything.
        resultHandler?.onFragmentResult(
            "result_continue",
            Bundle().apply { putParcelable(ARG_SP_STATE2_DATA, stateData) }
        )
        dismiss()
    }

    override fun onBackPressed(): Boolean {
        // Sends the same result as the continue button, so going back counts as continuing.
        resultHandler?.onFragmentResult(
            "result_continue",
            Bundle().apply { putParcelable(ARG_SP_STATE2_DATA, stateData) }
        )
        dismiss()
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Calls generateQRCode again each time the view lifecycle returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                generateQRCode()
            }
        }
    }

    private suspend fun generateQRCode() {
        // launchIn hands the collection to the fragment's lifecycleScope, so this IO block returns
        // right after setting up the flow and the bitmaps are collected in that scope.
        withContext(Dispatchers.IO) {
            qrGenerator.generate("https://promo.example/8ZC8", 1000)
                .onEach { bitmap ->
                    qrBitmap.update { bitmap }
                }
                .launchIn(lifecycleScope)
        }
    }
}
