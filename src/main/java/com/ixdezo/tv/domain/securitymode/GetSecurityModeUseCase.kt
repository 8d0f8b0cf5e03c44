/*
 * Loads the previews of a security-mode content group, up to ten items from offset zero, through a
 * cache whose time-based validity comes from remote config. When the items are channel previews,
 * their programs are loaded as well; otherwise the items are returned as loaded. A blank id or any
 * failure other than cancellation yields an empty list.
 */
package com.ixdezo.tv.domain.securitymode

import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.CancellationException
import app.logging.Logger
import app.expiration.CgTimeExpirationRemoteConfig
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource
import tv.gallery.preview.ChannelProgramLoader as GetChannelProgramUseCase
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewExpanded

class GetSecurityModeUseCase(
    private val contentGroupResource: ContentGroupResource,
    private val cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig,
    private val getChannelProgramUseCase: GetChannelProgramUseCase
) {

    suspend operator fun invoke(groupId: String): List<ChannelBasePreview> {
        // A blank id returns at once without touching the cache or the network.
        if (groupId.isBlank()) {
            return emptyList()
        } else {
            return fetchSecurityModeContentGroupAssets(groupId)
        }
    }

    private suspend fun fetchSecurityModeContentGroupAssets(groupId: String): List<ChannelBasePreview> {
        // Any failure other than cancellation is logged and yields an empty list instead of propagating.
        return runCatching {
            val cachePolicy = CachePolicy(
                type = CachePolicy.Type.TIME_CHECK,
                validity = cgTimeExpirationRemoteConfig.expirationTime()
            )

            val contentGroupRequest = CacheParams.ContentGroupRequest(
                contentGroupId = groupId,
                offset = 0,
                limit = 10,
                contentGroupType = ContentGroup.Type.SECURITY_MODE
            )

            val securityGroupAssets = contentGroupResource.load<List<ChannelBasePreview>>(contentGroupRequest, cachePolicy).await()

            // Only the first item's type is checked, and it decides for the whole list. An empty
            // list makes first() throw, which lands in the empty-list fallback below.
            if (securityGroupAssets.first() is ChannelBasePreview.ChannelPreview) {
                // The program loader's results are narrowed back to ChannelBasePreview, dropping
                // items of any other type.
                getChannelProgramUseCase.loadChannelPrograms(securityGroupAssets as List<WidgetPreviewExpanded>).await().filterIsInstance<ChannelBasePreview>()
            } else {
                securityGroupAssets
            }
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            // runCatching would also catch coroutine cancellation, which is why it is rethrown
            // above. Other errors are logged with the group id.
            Logger.error("Failed to fetch content group assets for group ID: $groupId, ${throwable.message}")
            emptyList()
        }
    }
}
