/*
 * Stores which asset sits in which group, with a timestamp, in the asset_groups table, which is
 * keyed by group and asset.
 */
package com.ixdezo.android.data.storage.db.asset;

import com.ixdezo.android.domain.model.asset.AssetsWelviLia;

/** AssetGroupDao over AssetsDb_Impl's asset_groups table. */
final class AssetGroupDaoImpl implements AssetGroupDao {
    private final AssetsDb_Impl db;

    AssetGroupDaoImpl(AssetsDb_Impl db) {
        this.db = db;
    }

    @Override
    public long insert(AssetsWelviLia entry) {
        // insertOrThrow, unlike the replace helper, raises a constraint error for a pair that is
        // already present, so the existing timestamp is kept.
        return db.write(() -> db.sqlite().insertOrThrow("asset_groups", null, AssetsDb_Impl.values(
                "groupId", entry.getGroupId(), "assetId", entry.getAssetId(), "timestamp", entry.getTimestamp())));
    }

    @Override
    public int delete(String groupId, String assetId) {
        return db.delete("asset_groups", "groupId = ? AND assetId = ?", groupId, assetId);
    }

    @Override
    public int deleteAll() {
        return db.delete("asset_groups", null);
    }

    @Override
    public long getFirstTimestamp(String groupId) {
        // MIN over no rows is NULL, which firstLong turns into 0.
        return db.firstLong("SELECT MIN(timestamp) FROM asset_groups WHERE groupId = ?", groupId);
    }
}
