/*
 * Lists three crew kinds (Unknown, Director, Actor) and keeps a static list of its entries.
 */
package tv.oneplusone.core.model.crew;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CrewType {
    Unknown,
    Director,
    Actor;

    private static final EnumEntries<CrewType> entries = EnumEntriesKt.enumEntries(values());
}
