/*
 * Satisfies the manufacturer provider contract with nothing to offer: both the main list and the
 * fallback list are always empty.
 */
package com.ixdezo.tv.util;

import java.util.List;

import com.ixdezo.tv.util.manufacture.ManufactureProvider;

import kotlin.collections.CollectionsKt;

public final class EmptyManufactureProvider implements ManufactureProvider {
    @Override
    public List getItems() {
        return CollectionsKt.emptyList();
    }

    @Override
    public List getFallbackItems() {
        return CollectionsKt.emptyList();
    }
}
