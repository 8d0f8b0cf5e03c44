/*
 * Declares observing deep links as a Kotlin Flow, handling one action with parameters, and
 * clearing.
 */
package com.ixdezo.tv.ui.main.big_screen.deeplinks;

import kotlinx.coroutines.flow.Flow;
import deeplink.DeepLinkActionWithParams;

public interface BigScreenDeepLinkContract {

    Flow<DeepLinkActionWithParams> observeDeepLinks();

    void handleDeepLink(DeepLinkActionWithParams deepLinkActionWithParams);

    void clearDeepLink();
}
