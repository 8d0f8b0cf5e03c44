// Stand-in for Media3 (androidx.media3.database.StandaloneDatabaseProvider): the cache's index
// store; the stand-in cache keeps no index, so this only holds the context.
package androidx.media3.database;

import android.content.Context;

public final class StandaloneDatabaseProvider {
    public final Context context;

    public StandaloneDatabaseProvider(Context context) {
        this.context = context;
    }
}
