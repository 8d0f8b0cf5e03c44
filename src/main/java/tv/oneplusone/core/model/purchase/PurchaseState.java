/*
 * Lists four purchase states and keeps a static list of them, built once from values().
 */
package tv.oneplusone.core.model.purchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PurchaseState {
    AVAILABLE, PURCHASE, SUBSCRIPTION, RESTORE_ACCESS;

    private static final EnumEntries<PurchaseState> entries = EnumEntriesKt.enumEntries(values());
}
