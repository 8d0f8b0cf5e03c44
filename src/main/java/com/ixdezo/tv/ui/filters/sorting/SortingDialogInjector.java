/*
 * Declares the injection entry point SortingDialogHiltBase calls on its component.
 */
package com.ixdezo.tv.ui.filters.sorting;

public interface SortingDialogInjector {

  void injectSortingDialog(SortingDialog sortingDialog);
}
