/*
 * Stores content groups and incoming assets from the remote content service in the local asset
 * database, and forwards group invalidation and the content area id to a delegate repository.
 * Incoming assets are split by type: live channels go through the channel DAO inside one
 * transaction, while every other type is deduplicated by key within its type and goes through the
 * general asset DAO. Both paths insert the assets, update those whose insert returned a negative
 * row id, and then link each asset to the group with a group-asset row. Subclasses read the page
 * size through getPageSize and pass the assets they load to insertIncomingAssets.
 */
package com.ixdezo.android.data.feature.content

import timber.log.Timber
import channel.Channel
import com.ixdezo.android.data.storage.db.asset.AssetsDb
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.content.ContentGroup
import dao.AssetDao
import datasource.ContentAreaDataSource
import entity.GroupAssetEntity
import remote.ContentService
import repository.ContentAreaRepository
import io.reactivex.Single

abstract class BaseContentAreaRepository(
    private val api: ContentService,
    private val delegate: ContentAreaRepository,
    private val database: AssetsDb,
    private val pageSize: Int
) : ContentAreaDataSource, ContentAreaRepository by delegate {

    protected fun getPageSize(): Int = pageSize

    protected fun insertIncomingAssets(groupId: String, assets: List<Asset>) {
        // An empty list returns before logging or touching the database.
        if (assets.isEmpty()) return

        Timber.tag(LOGGER_ASSET_DB).d("Incoming asset size: ${assets.size}, groupId: $groupId")

        // Deduplication runs per type, so two assets with the same key but different types are
        // both kept.
        assets.groupBy { asset -> asset.type }
            .filterKeys { assetType -> assetType != Asset.AssetType.LIVE_CHANNEL }
            .flatMap { (_, assetList) -> distinctKnownAssets(assetList) }
            .also { assets -> persistAssets(groupId, assets) }

        // Live channels are not deduplicated, and every LIVE_CHANNEL asset must be a Channel or
        // the cast throws.
        assets.groupBy { asset -> asset.type }[Asset.AssetType.LIVE_CHANNEL]
            ?.map { asset -> asset as Channel }
            ?.also { liveAssets -> insertLiveAssetsInTransaction(groupId, liveAssets) }
    }

    override fun invalidateGroup(groupId: String) {
        delegate.invalidateGroup(groupId)
    }

    override fun countAssetsInGroup(groupId: String): Single<Int> {
        // The count query runs only when the Single is subscribed, on the subscriber's thread.
        return Single.fromCallable {
            database.contentGroupDao().getAssetCount(groupId)
        }
    }

    override fun getContentAreaId(): String = delegate.getContentAreaId()

    override fun loadWelviLia(contentAreaId: String): Single<List<ContentGroup>> {
        // Groups are requested with a page size of 100. Each group's name is copied to
        // originalName before updateGroupName, and the resulting list is passed to insertWelviLia.
        return api.requestWelviLia(contentAreaId, DEFAULT_GROUPS_PAGE_SIZE, true)
            .D { groups ->
                groups.forEach { group ->
                    group.originalName = group.name
                    // originalName keeps the server name, while name may be replaced by the
                    // type name for special groups.
                    updateGroupName(group)
                }
                groups.toList()
            }
            .r { groups ->
                insertWelviLia(contentAreaId, groups)
            }
    }

    override fun loadContentGroup(contentAreaId: String, offset: Int, limit: Int): Single<ContentGroup> {
        return api.requestContentGroup(contentAreaId, offset, limit)
    }

    private fun insertWelviLia(contentAreaId: String, groups: List<ContentGroup>) {
        if (groups.isEmpty()) return
        // Each group is stamped with the area id before insert, so the stored rows belong to this
        // content area.
        groups.forEach { it.contentAreaId = contentAreaId }
        val insertedGroupsIds = database.contentGroupDao().insert(groups)
        Timber.d("Insert ${insertedGroupsIds.size} welviLia for contentAreaId=$contentAreaId into DB ")
    }

    private fun persistAssets(groupId: String, assets: List<Asset>) {
        if (assets.isNotEmpty()) {
            syncAssets(groupId, assets, database.assetDao())
            insertGroupAssets(groupId, assets)
        }
    }

    private fun insertGroupAssets(groupId: String, assets: List<Asset>) {
        // One GroupAssetEntity is built per asset, pairing the group id with the asset id.
        database.contentGroupDao().insertGroupAssets(assets.map { asset -> GroupAssetEntity(groupId, asset.id) })
            .also { insertedIds ->
                Timber.tag(LOGGER_ASSET_DB)
                    .d("Inserted ${insertedIds.size} content data for groupId {$groupId} into DB")
            }
    }

    // Keeps the first asset for each key; assets with a blank key are always kept.
    private fun distinctKnownAssets(assetList: List<Asset>): List<Asset> {
        val distinctEntities = assetList.distinctBy { asset -> asset.key }
        // Membership uses equals. For distinct objects A1 and A2 with key "a" and B1 and B2 with a
        // blank key, distinctEntities is [A1, B1], and the filter returns A1, B1 and B2.
        return assetList.filter { asset -> asset in distinctEntities || asset.key.isBlank() }
    }

    private fun insertLiveAssetsInTransaction(
        groupId: String,
        assets: List<Asset>
    ) {
        if (assets.isNotEmpty()) {
            // The channel inserts, the updates and the group links commit or roll back together.
            database.runInTransaction {
                syncAssets(groupId, assets, database.channelDao())
                insertGroupAssets(groupId, assets)
            }
        }
    }

    private fun updateGroupName(group: ContentGroup) {
        // Special group types take their enum type name, and all other groups keep the server
        // name.
        group.name =
            if (ContentGroup.isSpecialType(group.type)) {
                group.type.name
            } else {
                group.name
            }
    }

    private fun syncAssets(
        groupId: String,
        assets: List<Asset>,
        dao: AssetDao
    ) {
        // The returned row ids line up by index with the assets list, which the conflict mapping
        // relies on.
        val insertResults = dao
            .insert(assets)
            .also {
                Timber.tag(LOGGER_ASSET_DB)
                    .d("{$groupId} -> try to insert ${it.size} assets into DB")
            }

        // A negative row id marks an asset that already exists; those are updated instead.
        val conflicts = insertResults
            .mapIndexedNotNull { index, id ->
                if (id < 0) assets[index] else null
            }.also {
                Timber.tag(LOGGER_ASSET_DB)
                    .d("{$groupId} -> conflicts size  ${it.map(Asset::name)}")
            }

        // Only conflicting assets are updated. For example, ids [12, -1, 13] lead to an update of
        // assets[1] alone.
        dao
            .update(conflicts)
            .also {
                Timber.tag(LOGGER_ASSET_DB).d("{$groupId} -> update result size  $it")
            }
    }

    companion object {
        private const val DEFAULT_GROUPS_PAGE_SIZE = 100
        private const val LOGGER_ASSET_DB = "ASSET_DB"
    }
}
