package com.ixdezo.android.data.storage.db.asset;

import com.ixdezo.android.domain.model.asset.Asset;
import com.ixdezo.android.domain.model.content.ContentGroup;

import java.util.ArrayList;
import java.util.List;

/** ContentGroupDao over AssetsDb_Impl's content_groups and group_assets tables. */
final class ContentGroupDaoImpl implements ContentGroupDao {
    private final AssetsDb_Impl db;

    ContentGroupDaoImpl(AssetsDb_Impl db) {
        this.db = db;
    }

    @Override
    public List<Long> insert(List<ContentGroup> groups) {
        return db.write(() -> {
            List<Long> ids = new ArrayList<>(groups.size());
            for (ContentGroup group : groups) {
                ids.add(db.replace("content_groups", AssetsDb_Impl.values("uuid", group.getUuid(),
                        "contentAreaId", group.getContentAreaId(), "name", group.getName(), "type", group.getType().name())));
                for (Asset asset : group.getAssets()) {
                    db.replace("group_assets", AssetsDb_Impl.values("groupId", group.getUuid(), "assetId", asset.getUuid()));
                }
            }
            return ids;
        });
    }

    @Override
    public int getAssetCount(String groupId) {
        return (int) db.firstLong("SELECT COUNT(*) FROM group_assets WHERE groupId = ?", groupId);
    }
}
