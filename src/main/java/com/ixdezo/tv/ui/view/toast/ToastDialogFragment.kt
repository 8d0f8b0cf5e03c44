/*
 * Shows a toast as a dialog fragment whose Compose content renders toastNavigationData.toastData
 * through TipsHolder, and schedules a delayed P4 call once the view exists. toastNavigationData
 * must be assigned before the view is created, because reading an unset lateinit property throws.
 * P4 is also called in onDestroyView before the superclass teardown.
 */
package com.ixdezo.tv.ui.view.toast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ixdezo.tv.compose.theme.ThemeProvider
import navigationdata.ToastNavigationData

class ToastDialogFragment : BaseToastDialogFragment() {
    companion object {
        private const val DEFAULT_TOAST_DELAY_TIMEOUT = 5000L
    }

    lateinit var toastNavigationData: ToastNavigationData

    override fun onDestroyView() {
        P4()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is posted on the view. The delay comes from hideDelay, or is 5000 ms when
        // toastData or its hideDelay is null.
        requireView().postDelayed(
            { dismissSafely() },
            toastNavigationData.toastData?.hideDelay ?: DEFAULT_TOAST_DELAY_TIMEOUT
        )
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContent {
                ThemeProvider {
                    // A null toastData leaves the content empty.
                    toastNavigationData.toastData?.let {
                        TipsHolder(it)
                    }
                }
            }
        }

    /**
     * runCatching catches and discards any exception P4 throws when the delayed callback fires.
     */
    private fun dismissSafely() = runCatching(::P4)
}
