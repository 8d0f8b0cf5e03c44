package com.ixdezo.tv.navigation.main

import android.view.View
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import navigation.router.LivePlaybackData

/** The routes any screen may ask for, whichever navigator (home or main) can serve them. */
interface GlobalRouterContract {
    fun playVideo(index: Int)

    fun startPurchase(productId: String, assetId: String)

    fun openContentGroup(
        id: String,
        name: String?,
        index: Int,
        isFirst: Boolean,
        isCompact: Boolean,
        contentGroupType: ContentGroup.Type,
        isFocused: Boolean,
    )

    fun openLogin(loginType: LoginNavigatorType, intent: RestoreIntent?)

    fun openGridAssetDetail(gridAssetDetailNavigationData: GridAssetDetailNavigationData, view: View?)

    fun showAnonymousAuth(loginNavigatorType: LoginNavigatorType, intent: RestoreIntent?)

    fun navigate(navigationData: NavigationData)

    fun playLive(liveData: LivePlaybackData, origin: PlayEventOrigin?, area: ContentArea?)

    /** Thrown by a navigator asked for a route while no host listens to it. */
    object ChildRouterListenerNull : IllegalStateException("router listener is not attached")
}
