// Stand-in for AndroidX Room (androidx.room.util.DBUtil), under the name the callers use: b drops
// the full-text-search sync triggers Room made, before a migration.
package J2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    private b_2() {
    }

    public static void b(N2.g_2 db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor c = db.G0("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
            while (c.moveToNext()) triggers.add(c.getString(0));
        }
        for (String trigger : triggers) {
            if (trigger.startsWith("room_fts_content_sync_")) db.t("DROP TRIGGER IF EXISTS " + trigger);
        }
    }
}
