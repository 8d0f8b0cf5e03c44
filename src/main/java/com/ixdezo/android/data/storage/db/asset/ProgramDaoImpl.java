/*
 * Stores EPG programs and reads them back by key, by channel or by time window. Rows are keyed by
 * id and start time, and insert replaces each program of a list in one transaction. Every read
 * goes through read, which maps rows to Program objects.
 */
package com.ixdezo.android.data.storage.db.asset;

import android.database.Cursor;

import com.ixdezo.android.domain.model.live.epg.PlayType;
import com.ixdezo.android.domain.model.live.epg.Program;
import com.ixdezo.android.domain.model.live.epg.ProgramId;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/** ProgramDao over AssetsDb_Impl's programs table; a program with the same id and start is replaced. */
final class ProgramDaoImpl implements ProgramDao {
    /**
     * Selects programs that overlap the window. A program with startTime 1000 and finish 2000
     * matches from 1500 to 3000, while one whose finish is 1500 does not. from and to are bound as
     * text, and SQLite's numeric affinity for the INTEGER columns compares them as numbers.
     */
    private static final String RANGE = "channelId = ? AND finish > ? AND startTime < ?";

    private final AssetsDb_Impl db;

    ProgramDaoImpl(AssetsDb_Impl db) {
        this.db = db;
    }

    @Override
    public List<Long> insert(List<Program> programs) {
        return db.write(() -> {
            List<Long> ids = new ArrayList<>(programs.size());
            for (Program p : programs) {
                // The same id at another startTime is a separate row.
                ids.add(db.replace("programs", AssetsDb_Impl.values("id", p.getId().getId(), "startTime", p.getId().getStartTime(),
                        "finish", p.getFinish(), "title", p.getTitle(), "description", p.getDescription(),
                        "channelId", p.getAssetId(), "type", p.getType().name())));
            }
            return ids;
        });
    }

    @Override
    public Program getProgram(ProgramId id) {
        List<Program> found = read("SELECT * FROM programs WHERE id = ? AND startTime = ?", id.getId(), id.getStartTime());
        // Throws for a missing program, as ProgramDao states; the key on id and startTime allows
        // at most one match.
        if (found.isEmpty()) throw new NoSuchElementException("No program " + id);
        return found.get(0);
    }

    @Override
    public List<Program> getPrograms(String channelId) {
        return read("SELECT * FROM programs WHERE channelId = ? ORDER BY startTime", channelId);
    }

    @Override
    public List<Program> getProgramsInRange(String channelId, String from, String to) {
        return read("SELECT * FROM programs WHERE " + RANGE + " ORDER BY startTime", channelId, from, to);
    }

    @Override
    public int deletePrograms(String channelId, String from, String to) {
        // Deletes exactly the rows that getProgramsInRange returns for the same arguments.
        return db.delete("programs", RANGE, channelId, from, to);
    }

    @Override
    public int deleteAll() {
        return db.delete("programs", null);
    }

    private List<Program> read(String sql, Object... args) {
        List<Program> result = new ArrayList<>();
        try (Cursor c = db.query(sql, args)) {
            while (c.moveToNext()) {
                long start = c.getLong(c.getColumnIndexOrThrow("startTime"));
                // A NULL type reads as VIDEO; a name that PlayType does not know makes valueOf
                // throw IllegalArgumentException.
                String type = c.getString(c.getColumnIndexOrThrow("type"));
                result.add(new Program(new ProgramId(c.getString(c.getColumnIndexOrThrow("id")), start), start,
                        c.getLong(c.getColumnIndexOrThrow("finish")), c.getString(c.getColumnIndexOrThrow("title")),
                        c.getString(c.getColumnIndexOrThrow("description")), c.getString(c.getColumnIndexOrThrow("channelId")),
                        type == null ? PlayType.VIDEO : PlayType.valueOf(type)));
            }
        }
        return result;
    }
}
