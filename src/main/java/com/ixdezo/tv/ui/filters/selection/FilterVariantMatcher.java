/*
 * Declares a test for whether a given filter variant counts as selected.
 */
package com.ixdezo.tv.ui.filters.selection;

import com.ixdezo.android.domain.model.filter.FilterVariant;

public interface FilterVariantMatcher {
    boolean isVariantSelected(FilterVariant variant);
}
