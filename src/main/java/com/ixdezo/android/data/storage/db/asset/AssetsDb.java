package com.ixdezo.android.data.storage.db.asset;

import androidx.room.RoomDatabase;

/**
 * The in-memory database of assets, channels, their groups and programs; the concrete class is
 * AssetsDb_Impl. d(), e(), f() and g() are the short names some callers reach the DAOs by.
 */
public abstract class AssetsDb extends RoomDatabase {
    public abstract AssetDao assetDao();

    public abstract AssetGroupDao assetGroupDao();

    public abstract ChannelDao channelDao();

    public abstract ContentGroupDao contentGroupDao();

    public abstract ProgramDao programDao();

    public abstract LiveChannelDao liveChannelDao();

    public AssetDao d() {
        return assetDao();
    }

    public AssetGroupDao e() {
        return assetGroupDao();
    }

    public ProgramDao f() {
        return programDao();
    }

    public ChannelDao g() {
        return channelDao();
    }
}
