/*
 * Connects the deep-link use case to a view model. handleDeepLink passes actions to the use case
 * on the delegate's own scope. clearDeepLink restarts a collector that copies actions from the
 * repository into a local state flow, which observeDeepLinks exposes. Collection errors are logged
 * and published on errorFlow. Until clearDeepLink has run once, observers see only the initial
 * null.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks

import deeplink.DeepLinkActionWithParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger

class DefaultDeeplinkViewModelDelegate(
    private val deepLinkUseCase: DeepLinkHandleUseCase
) : BigScreenDeepLinkContract {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope and the collector.
     */
    var scope = CoroutineScope(SupervisorJob())
        private set
    private val deepLinkActionFlow = MutableStateFlow<DeepLinkActionWithParams?>(null)
    private var observeJob: Job? = null
    val errorFlow = MutableStateFlow<Throwable?>(null)

    override fun handleDeepLink(action: DeepLinkActionWithParams) {
        scope.launch { deepLinkUseCase.saveAction(action) }
    }

    fun hasPendingDeepLink(): Boolean = deepLinkUseCase.hasPendingAction()

    override fun clearDeepLink() {
        // Nulls from a cleared action are dropped, so observers keep the last non-null action.
        // Each call replaces the previous collector.
        observeJob?.cancel()
        observeJob = deepLinkUseCase.observeActions()
            .filterNotNull()
            .onEach { deepLinkActionFlow.emit(it) }
            .catch { error ->
                Logger.error(error)
                errorFlow.emit(error)
            }
            .launchIn(scope)
    }

    override fun observeDeepLinks(): Flow<DeepLinkActionWithParams?> =
        deepLinkActionFlow
}
