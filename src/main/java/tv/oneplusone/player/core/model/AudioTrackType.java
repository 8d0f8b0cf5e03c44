/*
 * Lists three audio track source kinds and keeps a static list of them.
 */
package tv.oneplusone.player.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioTrackType {
    HLS, MEDIA_SOURCE, FILES;

    private static final EnumEntries<AudioTrackType> entries = EnumEntriesKt.enumEntries(values());
}
