/*
 * Lists three keeper kinds, including NONE, and keeps a static list of them.
 */
package tv.oneplusone.player.keepalive.keeper;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AliveKeeperType {
    NONE, KS, OVVA_VOD;

    private static final EnumEntries<AliveKeeperType> entries = EnumEntriesKt.enumEntries(values());
}
