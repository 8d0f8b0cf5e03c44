/*
 * Declares the injection entry point the result fragment base calls on its component.
 */
package com.ixdezo.tv.ui.filters.result;

public interface FilterDialogResultInjector {

  void injectFilterDialogResult(FilterDialogResultFragment providerGridFragment);
}
