/*
 * Lists nine player setting kinds, from playback speed to storage, and keeps a static list of
 * them.
 */
package tv.oneplusone.player.core.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingType {
    PLAYBACK_SPEED, QUALITY, QUALITY_NEW, AUDIO_TRACK, AUDIO_FILE, SUBTITLE, IS_SUBTITLE_AVAILABLE, RATIO, STORAGE;

    private static final EnumEntries<SettingType> entries = EnumEntriesKt.enumEntries(values());
}
