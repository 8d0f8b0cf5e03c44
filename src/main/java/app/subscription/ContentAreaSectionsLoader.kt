/*
 * Builds the sections of a subscription content area. It fetches the area's groups, loads each
 * group's first assets one group at a time, and turns them into display items keyed by SectionKey.
 * Each list is capped at MAX_ITEMS, with a trailing "more" item when extra assets came back, which
 * is why loadGroupAssets asks for one more asset than is shown.
 */
package app.subscription

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.data.repository.SubscriptionContentAreaRepository
import asset.description.AssetDescriptionFormatter
import com.ixdezo.tv.ui.profile.subscription.details.model.ContentGroupAsset
import com.ixdezo.tv.ui.profile.subscription.details.model.SectionKey
import com.ixdezo.tv.ui.profile.subscription.details.model.SubscriptionContentArea
import io.reactivex.Single
import io.reactivex.SingleSource

class ContentAreaSectionsLoader(
    private val subscriptionContentAreaRepository: SubscriptionContentAreaRepository,
    private val contentAreaAssetShortInfoMapper: AssetDescriptionFormatter,
) {
    companion object {
        /**
         * This is the number of visible items per group; loadGroupAssets fetches MAX_ITEMS + 1, so
         * an extra result signals that the group has more content.
         */
        private const val MAX_ITEMS = 9
    }

    /**
     * concatMapSingle runs one group's request at a time and keeps the repository's group order.
     * toList waits for all of them, so one failing request fails the whole Single, and an empty
     * group list gives an area with no sections.
     */
    fun getContentAreaSections(contentAreaId: String): Single<SubscriptionContentArea> =
        subscriptionContentAreaRepository.getContentAreaGroups(contentAreaId)
            .toObservable()
            .flatMapIterable { it }
            .concatMapSingle { group -> loadGroupAssets(group) }
            .toList()
            .map { groupAssets -> buildAreaSection(contentAreaId, groupAssets) }

    // Cuts the list to MAX_ITEMS and appends a "more" item matching the kind of the last asset.
    private fun addTrailingItem(items: List<ContentGroupAsset>, groupId: String, groupName: String): List<ContentGroupAsset> {
        // The size is counted after mapping, so dropped NONE assets can keep a list at the cap: 10
        // assets with one NONE give 9 items and no "more" item. The kind check uses the last item
        // of the uncut list, and if that item is neither kind, the list is only cut.
        if (items.size > MAX_ITEMS) {
            return items.take(MAX_ITEMS).toMutableList().also { list ->
                when (val last = items.last()) {
                    is ContentGroupAsset.ContentGroupAssetVod -> list.add(ContentGroupAsset.MoreVodItem(groupId, groupName))
                    is ContentGroupAsset.ChannelItem -> list.add(ContentGroupAsset.MoreChannelsItem(groupId, groupName))
                }
            }
        }
        return items
    }

    // One asset more than shown, so that a "more" item can be added.
    private fun loadGroupAssets(group: ContentGroup): SingleSource<Pair<ContentGroup, List<Asset>>> =
        subscriptionContentAreaRepository.getAssets(group.uuid, 0, MAX_ITEMS + 1)
            .map { assets -> group to assets }

    /**
     * Channels use the channel logo, and every other type except NONE uses the cover. Each falls
     * back to providerLogo when the image pool or that URL is null.
     */
    private fun mapAssetsToItems(assets: List<Asset>): List<ContentGroupAsset> =
        assets.mapNotNull { asset ->
            when (asset.type) {
                Asset.AssetType.LIVE_CHANNEL -> ContentGroupAsset.ChannelItem(
                    id = asset.uuid,
                    title = asset.name,
                    imageUrl = asset.imagePool?.channelLogoUrl ?: asset.providerLogo,
                )

                Asset.AssetType.NONE -> null
                else -> ContentGroupAsset.ContentGroupAssetVod(
                    id = asset.uuid,
                    title = asset.name,
                    description = contentAreaAssetShortInfoMapper.mapSingle(asset),
                    coverUrl = asset.imagePool?.coverUrl ?: asset.providerLogo,
                    type = asset.type,
                    providerName = asset.providerName,
                )
            }
        }

    private fun buildAreaSection(contentAreaId: String, groups: List<Pair<ContentGroup, List<Asset>>>): SubscriptionContentArea =
        buildSections(contentAreaId, groups)

    private fun buildSections(
        contentAreaId: String,
        groups: List<Pair<ContentGroup, List<Asset>>>,
    ): SubscriptionContentArea {
        val groupsMap = mutableMapOf<SectionKey, List<ContentGroupAsset>>()
        // Groups with empty asset lists are skipped, but a group whose assets are all NONE still
        // gets an entry with an empty list. mutableMapOf keeps insertion order, and an equal
        // SectionKey overwrites the earlier group.
        groups.filter { (_, assets) -> assets.isNotEmpty() }.forEach { (group, assets) ->
            val items = mapAssetsToItems(assets)
            val cutItems = addTrailingItem(items, group.uuid, group.name)
            groupsMap[SectionKey(group.uuid, group.name, group.type == ContentGroup.Type.EXTRA)] = cutItems
        }

        return SubscriptionContentArea(
            contentAreaId,
            groupsMap,
        )
    }
}
