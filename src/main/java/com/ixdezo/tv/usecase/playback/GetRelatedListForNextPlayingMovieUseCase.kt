package com.ixdezo.tv.usecase.playback

import app.expiration.CgTimeExpirationRemoteConfig
import app.freeaccess.FeatureToggleManager
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.util.UserTypeProvider
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/**
 * The movies the auto-play panel may offer after the one played now: the related VODs of the
 * playing asset, none when recommendations are off; pin-locked ones are left out for a guest.
 */
class GetRelatedListForNextPlayingMovieUseCase(
    private val featureToggleManager: FeatureToggleManager,
    private val userTypeProvider: UserTypeProvider,
    contentGroupResource: ContentGroupResource,
    cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig,
) {
    suspend fun execute(related: List<WidgetPreview>): List<WidgetPreview> {
        if (!featureToggleManager.isRecommendationEnabled()) return emptyList()
        val guest = userTypeProvider.isNotAuthenticated()
        return related.filterIsInstance<VodGridPreview>().filter { !(guest && it.pinProtected) }
    }
}
