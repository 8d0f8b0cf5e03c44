/*
 * Declares what a filter screen offers its presenter: applying a filter, resetting, selecting
 * values, dismissing and navigating back. A static helper fills in an omitted updated argument.
 */
package com.ixdezo.tv.ui.filters;

import com.ixdezo.android.domain.model.filter.Filter;

import mvp.BaseView;

public interface FilterView extends BaseView {

    void applyFilter(Filter selectedFilter, boolean updated);

    void reset();

    void apply();

    void selectFilterValue(String filterKey, String value);

    void dismiss();

    void onDismissRequested();

    void navigateBack();

    abstract class FilterViewDefaults {

        // Bit 2 of the mask means updated was omitted and defaults to true.
        public static void toFilterSelection(
                FilterView view,
                Filter selectedFilter,
                boolean updated,
                int mask,
                Object marker
        ) {
            // A non-null marker makes the helper throw instead of delegating to the view.
            if (marker != null) {
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, "
                                + "function: toFilterSelection"
                );
            }
            // Only the value-2 bit is tested. With updated false, a mask of 2 or 3 calls
            // applyFilter(filter, true), while a mask of 0 passes false through.
            if ((mask & 2) != 0) {
                updated = true;
            }
            view.applyFilter(selectedFilter, updated);
        }
    }
}
