/*
 * Lists monitoring modes, each paired with a delay in milliseconds. DISABLED is 0, and the others
 * are 10, 30 and 60 seconds.
 */
package tv.oneplusone.player.debug.monitoring;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MonitoringModeState {

    DISABLED(0),
    TEN_SECONDS(10000),
    HALF_MINUTE(30000),
    MINUTE(60000);

    MonitoringModeState(int millis) {
        this.delayMillis = millis;
    }

    private static final EnumEntries<MonitoringModeState> entries = EnumEntriesKt.enumEntries(values());

    private final int delayMillis;
}
