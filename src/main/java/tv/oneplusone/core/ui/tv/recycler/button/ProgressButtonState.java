/*
 * Lists three states for a progress button and keeps a static list of them, built from values().
 */
package tv.oneplusone.core.ui.tv.recycler.button;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProgressButtonState {
    IDLE, IN_PROGRESS, DISABLED;

    private static final EnumEntries<ProgressButtonState> entries = EnumEntriesKt.enumEntries(values());
}
