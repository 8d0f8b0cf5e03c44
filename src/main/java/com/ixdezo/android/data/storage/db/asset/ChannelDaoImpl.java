package com.ixdezo.android.data.storage.db.asset;

import com.ixdezo.android.domain.model.asset.Asset;

/** ChannelDao and LiveChannelDao over AssetsDb_Impl's channels table; a stored channel keeps its favourite flag. */
final class ChannelDaoImpl implements ChannelDao, LiveChannelDao {
    private final AssetsDb_Impl db;

    ChannelDaoImpl(AssetsDb_Impl db) {
        this.db = db;
    }

    @Override
    public long insert(Asset channel) {
        return db.write(() -> {
            long favorite = db.firstLong("SELECT favorite FROM channels WHERE uuid = ?", channel.getUuid());
            return db.replace("channels", AssetsDb_Impl.values("uuid", channel.getUuid(), "name", channel.getName(), "favorite", favorite));
        });
    }

    @Override
    public int deleteAll() {
        return db.delete("channels", null);
    }

    @Override
    public int setFavorite(String channelId, boolean favorite) {
        return db.update("channels", AssetsDb_Impl.values("favorite", favorite), "uuid = ?", channelId);
    }

    @Override
    public int updateCurrentProgram(String channelId, String title, String details) {
        return db.update("channels", AssetsDb_Impl.values("programTitle", title, "programDetails", details), "uuid = ?", channelId);
    }

    @Override
    public int updateCurrentProgram(String id, String title, long finish) {
        return db.update("channels", AssetsDb_Impl.values("programTitle", title, "programFinish", finish), "uuid = ?", id);
    }
}
