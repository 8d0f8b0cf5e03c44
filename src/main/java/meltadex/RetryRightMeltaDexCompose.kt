/*
 * A dialog base that fills the container with a ComposeView showing RetryErrorScreen inside
 * ComposeContainer. The subclass supplies the view model, the retry content and whether back
 * dismisses.
 */
package meltadex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ixdezo.tv.compose.RetryErrorScreen
import ui.compose.ComposeContainer
import retry.RetryViewModel

abstract class RetryRightMeltaDexCompose<T : RetryViewModel> :
    BaseRightMeltaDex() {

    abstract fun shouldDismissOnBack(): Boolean
    abstract fun getViewModel(): T
    abstract fun getContent(): () -> Unit

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, bundle: Bundle?): View? =
        ComposeView(requireContext()).apply {
            // getViewModel and getContent are called when the composition runs, not when the view
            // is built.
            setContent {
                ComposeContainer {
                    RetryErrorScreen(
                        viewModel = getViewModel(),
                        retryContent = getContent()
                    )
                }
            }
        }

    /**
     * A true value makes the base consume back presses without dismissing.
     */
    override fun isBackDismissEnabled(): Boolean = shouldDismissOnBack()

    companion object
}
