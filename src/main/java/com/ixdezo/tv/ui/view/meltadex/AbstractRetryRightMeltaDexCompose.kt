/*
 * Renders a retry dialog fragment with Compose, where subclasses provide three things: whether
 * retry is allowed, the dialog model and the action for the retry button. provideView reads the
 * model and the action inside the theme and passes both to Content. isRetryAvailable forwards to
 * isRetryEnabled.
 */
package com.ixdezo.tv.ui.view.meltadex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ixdezo.tv.compose.Content
import com.ixdezo.tv.compose.theme.ThemeProvider
import retry.RetryDialogModel

abstract class AbstractRetryRightMeltaDexCompose<T : RetryDialogModel> : BaseMeltaDexFragment() {

    /**
     * Delegates to isRetryEnabled on every read, so the value is never cached.
     */
    override val isRetryAvailable: Boolean
        get() = isRetryEnabled()

    override fun provideView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemeProvider {
                    // Read inside composition, so getModel runs when this content composes rather
                    // than when the view is created.
                    val model = getModel()
                    Content(
                        onRetryButtonClick = getRetryAction(),
                        model = model,
                    )
                }
            }
        }
    }

    abstract fun isRetryEnabled(): Boolean

    abstract fun getModel(): RetryDialogModel

    abstract fun getRetryAction(): () -> Unit

    companion object
}
