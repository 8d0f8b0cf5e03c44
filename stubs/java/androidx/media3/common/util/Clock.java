// Stand-in for Media3 (androidx.media3.common.util.Clock): the time source of the player's
// position; DEFAULT reads SystemClock, which Robolectric drives.
package androidx.media3.common.util;

import android.os.SystemClock;

public interface Clock {
    Clock DEFAULT = SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
