/*
 * Declares the injection entry point FilterListHiltBase calls on its generated component.
 */
package com.ixdezo.tv.ui.filters.list;

public interface FilterListFragmentInjector {

  void injectFilterListFragment(FilterListFragment filterListFragment);
}
