// Stand-in for AndroidX Room (androidx.room.util.DBUtil): dropFtsSyncTriggers drops the
// full-text-search sync triggers Room made, before a migration.
package androidx.room.util;

import androidx.sqlite.db.SupportSQLiteDatabase;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class DBUtil {
    private DBUtil() {
    }

    public static void dropFtsSyncTriggers(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor c = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
            while (c.moveToNext()) triggers.add(c.getString(0));
        }
        for (String trigger : triggers) {
            if (trigger.startsWith("room_fts_content_sync_")) db.execSQL("DROP TRIGGER IF EXISTS " + trigger);
        }
    }
}
