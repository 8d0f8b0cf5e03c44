/*
 * Declares the injection entry point FilterSelectionHiltBase calls on its generated component.
 */
package com.ixdezo.tv.ui.filters.selection;

public interface FilterSelectionFragmentInjector {

  void injectFilterSelectionFragment(FilterSelectionFragment filterSelectionFragment);
}
