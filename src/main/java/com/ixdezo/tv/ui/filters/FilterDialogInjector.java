/*
 * Declares the injection entry point the dialog base calls on its component.
 */
package com.ixdezo.tv.ui.filters;

public interface FilterDialogInjector {

  void injectFilterDialog(FilterDialog filterDialog);
}
