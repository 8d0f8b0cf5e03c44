package com.ixdezo.tv.ui.main.big_screen.deeplinks;

import deeplink.DeepLinkActionWithParams;

public interface BigScreenDeepLinkContract {

    /**
     * Flow of deep links for observers; handleDeepLink and clearDeepLink act on them.
     */
    kotlinx.coroutines.flow.Flow<DeepLinkActionWithParams> observeDeepLinks();

    void handleDeepLink(DeepLinkActionWithParams deepLinkActionWithParams);

    void clearDeepLink();
}
