/*
 * Keeps asset rows and their liked and disliked flags in the assets table through the write
 * helpers of AssetsDb_Impl. insert reads the row's current flags before it replaces the row, and
 * the four mark methods share one update by uuid.
 */
package com.ixdezo.android.data.storage.db.asset;

import com.ixdezo.android.domain.model.asset.Asset;

/** AssetDao over AssetsDb_Impl's assets table; a stored asset keeps its like marks on replace. */
final class AssetDaoImpl implements AssetDao {
    private final AssetsDb_Impl db;

    AssetDaoImpl(AssetsDb_Impl db) {
        this.db = db;
    }

    @Override
    public long insert(Asset asset) {
        return db.write(() -> {
            // A replace deletes the old row, so both flags are read first and written back. For a
            // new uuid, firstLong finds no row and gives 0, so a fresh asset starts unmarked.
            long liked = db.firstLong("SELECT liked FROM assets WHERE uuid = ?", asset.getUuid());
            long disliked = db.firstLong("SELECT disliked FROM assets WHERE uuid = ?", asset.getUuid());
            return db.replace("assets", AssetsDb_Impl.values("uuid", asset.getUuid(), "name", asset.getName(),
                    "type", asset.getType().name(), "liked", liked, "disliked", disliked));
        });
    }

    @Override
    public int deleteAll() {
        return db.delete("assets", null);
    }

    @Override
    public int setLiked(String assetId) {
        return mark(assetId, "liked", true);
    }

    @Override
    public int clearLiked(String assetId) {
        return mark(assetId, "liked", false);
    }

    @Override
    public int setDisliked(String assetId) {
        return mark(assetId, "disliked", true);
    }

    @Override
    public int clearDisliked(String assetId) {
        return mark(assetId, "disliked", false);
    }

    private int mark(String assetId, String column, boolean value) {
        // true is stored as 1 and false as 0. Returns 0 when no asset has the uuid.
        return db.update("assets", AssetsDb_Impl.values(column, value), "uuid = ?", assetId);
    }
}
