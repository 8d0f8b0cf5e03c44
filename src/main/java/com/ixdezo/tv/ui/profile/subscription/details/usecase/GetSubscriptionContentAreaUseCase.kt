/*
 * Builds the content shown for one content area as groups of display items. The invoke chain
 * fetches the area's groups, requests assets for each group in turn, and collects group–asset
 * pairs into one list. buildContentArea then turns each group with assets into a keyed entry.
 * Within that step, mapAssets converts raw assets into live-channel or asset items, and
 * appendFooterItem trims long lists and adds a footer.
 */
package com.ixdezo.tv.ui.profile.subscription.details.usecase

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.data.repository.SubscriptionContentAreaRepository
import cg.LabelProvider
import io.reactivex.Single
import vl.ContentAreaGroupKey
import vl.ContentAreaItem
import vl.ContentAreaWithItems

class GetSubscriptionContentAreaUseCase(
    private val repository: SubscriptionContentAreaRepository,
    private val labelProvider: LabelProvider
) {
    companion object {
        private const val MAX_VISIBLE_ASSETS = 9
    }

    operator fun invoke(contentAreaId: String): Single<ContentAreaWithItems> {
        // concatMapSingle runs the asset requests one group at a time and keeps the groups'
        // original order; a failure in any request fails the whole Single.
        return repository.getContentAreaGroups(contentAreaId).toObservable()
            .flatMapIterable { it }
            .concatMapSingle { group ->
                repository.getAssets(group.id, 0, 10)
                    .map { assets ->
                        Pair(group, assets)
                    }
            }.toList().map { items ->
                buildContentArea(contentAreaId, items)
            }
    }

    private fun buildContentArea(
        contentAreaId: String,
        list: List<Pair<ContentGroup, List<Asset>>>
    ): ContentAreaWithItems {
        // A linked map keeps entries in the order the groups arrived, so the result lists them as
        // the repository returned them.
        val map = linkedMapOf<ContentAreaGroupKey, List<ContentAreaItem>>()
        list.filter { (_, assets) ->
            assets.isNotEmpty()
        }.forEach { (group, assets) ->
            map[ContentAreaGroupKey(
                group.id,
                group.name,
                group.type == ContentGroup.Type.EXTRA
            )] = mapAssets(assets)
                .appendFooterItem(MAX_VISIBLE_ASSETS, group.id, group.name)
        }
        return ContentAreaWithItems(
            contentAreaId = contentAreaId,
            itemsByGroup = map
        )
    }

    // Keeps the first items and adds a footer matching the type of the last original item
    private fun List<ContentAreaItem>.appendFooterItem(
        limit: Int,
        groupId: String,
        groupName: String
    ): List<ContentAreaItem> {
        // With the limit of 9, a group of 10 items becomes its first 9 plus one footer; a group of
        // 9 or fewer is returned unchanged with no footer.
        return if (size > limit) {
            take(limit).toMutableList().apply {
                when (this@appendFooterItem.last()) {
                    is ContentAreaItem.Asset -> {
                        add(ContentAreaItem.AssetFooter(groupId, groupName))
                    }

                    is ContentAreaItem.LiveChannel -> {
                        add(ContentAreaItem.LiveChannelFooter(groupId, groupName))
                    }

                    else -> {
                        // ignore
                    }
                }
            }
        } else this
    }

    private fun mapAssets(assets: List<Asset>) = assets.mapNotNull { asset ->
        when (asset.type) {
            // Assets of type NONE are dropped, so the mapped list can be shorter than the fetched
            // one.
            Asset.AssetType.NONE -> null
            // Live channels use the logo image and other types the poster, each falling back to
            // imageUrl when images or that field is null.
            Asset.AssetType.LIVE_CHANNEL -> ContentAreaItem.LiveChannel(
                id = asset.id,
                name = asset.name,
                logo = asset.images?.logo ?: asset.imageUrl
            )

            else -> ContentAreaItem.Asset(
                id = asset.id,
                name = asset.name,
                label = labelProvider.labelFor(asset),
                poster = asset.images?.poster ?: asset.imageUrl,
                assetType = asset.type,
                contentAreaId = asset.contentAreaId
            )
        }
    }
}
