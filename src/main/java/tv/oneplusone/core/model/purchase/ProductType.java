package tv.oneplusone.core.model.purchase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes ordinal() values and the order getEntries() returns.
 */
public enum ProductType {
    SVOD, TVOD, EST, AVOD, FREE;

    private static final EnumEntries<ProductType> entries = EnumEntriesKt.enumEntries(values());

    /**
     * Returns every constant in declaration order as a read-only list.
     */
    public static EnumEntries<ProductType> getEntries() {
        return entries;
    }
}
