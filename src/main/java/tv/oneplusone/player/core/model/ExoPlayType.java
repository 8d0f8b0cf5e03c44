/*
 * Lists five playback kinds for the player and keeps a static list of them.
 */
package tv.oneplusone.player.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExoPlayType {
    LIVE_CHANNEL, VIDEO, LIVE, SILENCE, AD;

    private static final EnumEntries<ExoPlayType> entries = EnumEntriesKt.enumEntries(values());
}
