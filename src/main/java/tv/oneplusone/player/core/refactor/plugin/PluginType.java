/*
 * Lists four plugin kinds and keeps a static list of them built from values().
 */
package tv.oneplusone.player.core.refactor.plugin;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PluginType {
    VIDEO, AUDIO, MODIFIER, SETTING;

    private static final EnumEntries<PluginType> entries = EnumEntriesKt.enumEntries(values());
}
