/*
 * Writes content groups with their asset links and counts a group's links, using the
 * content_groups and group_assets tables through AssetsDb_Impl.
 */
package com.ixdezo.android.data.storage.db.asset;

import com.ixdezo.android.domain.model.asset.Asset;
import com.ixdezo.android.domain.model.content.ContentGroup;

import entity.GroupAssetEntity;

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
                // Only the content_groups row ids go into the result, one per group in input
                // order.
                ids.add(db.replace("content_groups", AssetsDb_Impl.values("uuid", group.getUuid(),
                        "contentAreaId", group.getContentAreaId(), "name", group.getName(), "type", group.getType().name())));
                List<GroupAssetEntity> entries = new ArrayList<>();
                for (Asset asset : group.getAssets()) entries.add(new GroupAssetEntity(group.getUuid(), asset.getUuid()));
                // Runs inside the outer write, so a failure on any group undoes the whole list.
                // Links are only added or replaced here, so earlier links of the group that are
                // absent now remain.
                insertGroupAssets(entries);
            }
            return ids;
        });
    }

    @Override
    public List<Long> insertGroupAssets(List<GroupAssetEntity> entries) {
        return db.write(() -> {
            List<Long> ids = new ArrayList<>(entries.size());
            for (GroupAssetEntity e : entries) {
                ids.add(db.replace("group_assets", AssetsDb_Impl.values("groupId", e.getContentGroupId(), "assetId", e.getAssetId())));
            }
            return ids;
        });
    }

    @Override
    public int getAssetCount(String groupId) {
        // COUNT(*) always yields one row, so an unknown group gives 0.
        return (int) db.firstLong("SELECT COUNT(*) FROM group_assets WHERE groupId = ?", groupId);
    }
}
