/*
 * Stores channel rows and reads them back as LiveChannel objects, serving both ChannelDao and
 * LiveChannelDao from the channels table. insert updates name and number in place when the uuid is
 * present and replaces otherwise, so a stored channel's favourite flag and program columns outlive
 * a refresh. read maps one row and throws when there is none.
 */
package com.ixdezo.android.data.storage.db.asset;

import android.database.Cursor;

import com.ixdezo.android.domain.model.asset.Asset;
import com.ixdezo.android.domain.model.asset.StreamAspectRatio;
import com.ixdezo.android.domain.model.asset.live.ChannelType;
import com.ixdezo.android.domain.model.asset.live.LiveChannel;

import entity.GroupAssetEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * ChannelDao and LiveChannelDao over AssetsDb_Impl's channels table; a stored channel keeps its
 * favourite flag and current program when it is stored again.
 */
final class ChannelDaoImpl implements ChannelDao, LiveChannelDao {
    private final AssetsDb_Impl db;

    ChannelDaoImpl(AssetsDb_Impl db) {
        this.db = db;
    }

    @Override
    public long insert(Asset channel) {
        // Assets that are not live channels are stored with number 0.
        int number = channel instanceof LiveChannel ? ((LiveChannel) channel).getNumber() : 0;
        return db.write(() -> {
            // Updating first avoids a replace, which would reset favorite to 0 and the program
            // columns to NULL. When a row changed, its rowid is read back, so both branches return
            // a row id.
            if (db.update("channels", AssetsDb_Impl.values("name", channel.getName(), "number", number), "uuid = ?", channel.getUuid()) > 0) {
                return db.firstLong("SELECT rowid FROM channels WHERE uuid = ?", channel.getUuid());
            }
            return db.replace("channels", AssetsDb_Impl.values("uuid", channel.getUuid(), "name", channel.getName(), "number", number));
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

    @Override
    public LiveChannel getChannel(String channelId) {
        return read("SELECT * FROM channels WHERE uuid = ?", channelId);
    }

    @Override
    public ChannelWithGroups getChannelWithGroups(int number) {
        LiveChannel channel;
        try {
            // number has no unique constraint, so when several channels share it, the first row
            // the query returns is used.
            channel = read("SELECT * FROM channels WHERE number = ?", number);
        } catch (NoSuchElementException e) {
            return null; // as Room answers for no row: the caller's lookup fails and the group is loaded again
        }
        List<GroupAssetEntity> groups = new ArrayList<>();
        // Memberships come from group_assets by the channel's uuid; a channel in no group gets an
        // empty list.
        try (Cursor c = db.query("SELECT groupId FROM group_assets WHERE assetId = ?", new Object[]{channel.getUuid()})) {
            while (c.moveToNext()) groups.add(new GroupAssetEntity(c.getString(0), channel.getUuid()));
        }
        return new ChannelWithGroups(channel, groups);
    }

    private LiveChannel read(String sql, Object arg) {
        try (Cursor c = db.query(sql, new Object[]{arg})) {
            // An empty cursor throws, as LiveChannelDao states for a missing channel.
            if (!c.moveToFirst()) throw new NoSuchElementException("No channel " + arg);
            // Checked with isNull because getLong cannot tell NULL from 0; an unset finish becomes
            // a null Long.
            int finish = c.getColumnIndexOrThrow("programFinish");
            // Only uuid, name, number, favorite, programTitle and programFinish come from the row.
            // The other constructor arguments are fixed, such as ChannelType.REGULAR and
            // StreamAspectRatio.NOT_DEFINED. favorite is true for any nonzero value.
            return new LiveChannel(c.getString(c.getColumnIndexOrThrow("uuid")), c.getString(c.getColumnIndexOrThrow("name")),
                    c.getInt(c.getColumnIndexOrThrow("number")), null, null, ChannelType.REGULAR,
                    c.getInt(c.getColumnIndexOrThrow("favorite")) != 0, null, false, null, null, false, false, 0, 0,
                    StreamAspectRatio.NOT_DEFINED, false, null, c.getString(c.getColumnIndexOrThrow("programTitle")),
                    c.isNull(finish) ? null : c.getLong(finish));
        }
    }
}
