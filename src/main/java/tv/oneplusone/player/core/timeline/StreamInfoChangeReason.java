/*
 * Lists the reasons stream info can change and keeps a static list of them built from values().
 */
package tv.oneplusone.player.core.timeline;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StreamInfoChangeReason {
    PREPARED, RESET, DYNAMIC, UNKNOWN;

    private static final EnumEntries<StreamInfoChangeReason> entries = EnumEntriesKt.enumEntries(values());
}
