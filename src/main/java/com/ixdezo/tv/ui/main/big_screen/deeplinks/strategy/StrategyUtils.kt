/*
 * Connects a DeepLinkMatcher to the contract's deep link stream for a lifecycle owner. While the
 * owner is at least STARTED, each non-null link is passed to matches, and a true result hands it
 * to handleDeepLink.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixdezo.tv.ui.main.big_screen.deeplinks.BigScreenDeepLinkContract
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

fun DeepLinkMatcher.subscribe(
    lifecycleOwner: LifecycleOwner,
    delegate: BigScreenDeepLinkContract,
    clearAfterSubscribe: Boolean = true
) = lifecycleOwner.lifecycleScope.launch {
    // Collection is cancelled when the owner drops below STARTED and restarted when it returns.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        delegate.observeDeepLinks().onEach { deepLinkAction ->
            if (deepLinkAction == null) return@onEach
            if (matches(deepLinkAction)) {
                delegate.handleDeepLink(deepLinkAction)
            }
        }.collect()
    }
}.also {
    // This runs once, when launch returns the Job, rather than after each link is collected.
    if (clearAfterSubscribe) delegate.clearDeepLink()
}
