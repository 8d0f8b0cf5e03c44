/*
 * Declares the injection entry point SortingFragmentHiltBase calls on its generated component.
 */
package com.ixdezo.tv.ui.filters.sorting;

public interface SortingFragmentInjector {

  void injectSortingFragment(SortingFragment sortingFragment);
}
