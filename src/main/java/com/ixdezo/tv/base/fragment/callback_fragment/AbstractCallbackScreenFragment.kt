package com.ixdezo.tv.base.fragment.callback_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** What the call-back screen reports to its host as the user works it. */
sealed interface CallbackScreenEvent {
    /** The call-me button (or the keyboard's done) was pressed. */
    data object Submit : CallbackScreenEvent
    data class TextChanged(val text: String) : CallbackScreenEvent
}

/**
 * A "call me back" request screen: the number field and button of CallbackScreen, driven by the
 * host the subclass names; the host's events come back to the subclass as results.
 */
abstract class AbstractCallbackScreenFragment<S : CallbackScreenConfig, R : CallbackState> : Fragment() {

    abstract fun getCallbackScreenHost(): CallbackScreenHost

    @Composable
    abstract fun provideState(): S

    @StringRes
    abstract fun getTitleRes(): Int

    @StringRes
    abstract fun getMessageRes(): Int

    abstract fun onCallbackResult(result: R)

    /** The screen was left with back. */
    abstract fun onCallbackClosed()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val host = getCallbackScreenHost()
                CallbackScreen(
                    state = provideState(),
                    title = getTitleRes(),
                    subtitle = getMessageRes(),
                    // The host's "closed" call validates the number and sends the request.
                    onCallMeBackClick = { host.onCallbackClosed() },
                    onBackClick = { onCallbackClosed() },
                    onViewModelChanged = { event ->
                        when (event) {
                            CallbackScreenEvent.Submit -> host.onCallbackClosed()
                            is CallbackScreenEvent.TextChanged -> host.onCallbackResult(event.text)
                        }
                    }
                )
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            getCallbackScreenHost().callbackEvents.collect { onCallbackResult(it as R) }
        }
    }
}
