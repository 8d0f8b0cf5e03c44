/*
 * Lets a view receive a chosen Sorting through onSortingSelected.
 */
package com.ixdezo.tv.ui.filters.sorting;

import mvp.BaseView;

import tv.oneplusone.core.model.filter.Sorting;

public interface SortingListener extends BaseView {

    void onSortingSelected(Sorting selectedSorting);
}
