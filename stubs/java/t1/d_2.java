// Stand-in for AndroidX Leanback's transport control glue (androidx.leanback.media), under the name
// its callers use: the base glue plus seeking the player it drives.
package t1;

import android.content.Context;

public abstract class d_2<T extends e_2> extends a_2<T> {
    public d_2(Context context, T playerAdapter) {
        super(context, playerAdapter);
    }

    public void seekTo(long positionInMs) {
        e().seekTo(positionInMs);
        M();
    }
}
