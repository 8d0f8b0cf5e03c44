package com.ixdezo.android.data.storage.db.asset;

import com.ixdezo.android.domain.model.live.epg.Program;

import java.util.ArrayList;
import java.util.List;

/** ProgramDao over AssetsDb_Impl's programs table; a program with the same id and start is replaced. */
final class ProgramDaoImpl implements ProgramDao {
    private final AssetsDb_Impl db;

    ProgramDaoImpl(AssetsDb_Impl db) {
        this.db = db;
    }

    @Override
    public List<Long> insert(List<Program> programs) {
        return db.write(() -> {
            List<Long> ids = new ArrayList<>(programs.size());
            for (Program p : programs) {
                ids.add(db.replace("programs", AssetsDb_Impl.values("id", p.getId().getId(), "startTime", p.getId().getStartTime(),
                        "finish", p.getFinish(), "title", p.getTitle(), "description", p.getDescription(), "channelId", p.getAssetId())));
            }
            return ids;
        });
    }

    @Override
    public int deletePrograms(String channelId, long from, long to) {
        return db.delete("programs", "channelId = ? AND startTime >= ? AND startTime < ?", channelId, String.valueOf(from), String.valueOf(to));
    }

    @Override
    public int deleteAll() {
        return db.delete("programs", null);
    }
}
