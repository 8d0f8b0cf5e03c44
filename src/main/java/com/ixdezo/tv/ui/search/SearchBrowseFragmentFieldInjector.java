/*
 * Writes dependencies straight into SearchBrowseFragment fields, so those fields must be visible
 * from this package, and nothing here checks the values for null.
 */
package com.ixdezo.tv.ui.search;

import androidx.lifecycle.ViewModelProvider;

import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper;
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;

/**
 * Static setters for SearchBrowseFragment fields. Each call replaces the earlier value.
 */
public abstract class SearchBrowseFragmentFieldInjector {
  /**
   * The ViewModelProvider.Factory passed as searchBrowseDelegate ends up in the viewModelFactory
   * field.
   */
  public static void injectSearchBrowseDelegate(SearchBrowseFragment instance,
      ViewModelProvider.Factory searchBrowseDelegate) {
    instance.viewModelFactory = searchBrowseDelegate;
  }

  public static void injectHomeBackgroundHelper(SearchBrowseFragment instance,
      HomeBackgroundHelper homeBackgroundHelper) {
    instance.homeBackgroundHelper = homeBackgroundHelper;
  }

  public static void injectPromozoneManager(SearchBrowseFragment instance,
      PromozoneManager promozoneManager) {
    instance.promozoneManager = promozoneManager;
  }

}
