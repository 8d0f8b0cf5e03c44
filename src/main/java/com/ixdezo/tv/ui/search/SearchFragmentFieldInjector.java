/*
 * Static setters that assign six SearchFragment fields directly; several setter and parameter
 * names differ from the field they fill, so go by each assignment.
 */
package com.ixdezo.tv.ui.search;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.navigation.main.home.HomeRouterContract;
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper;
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;

import app.error.ToastErrorHandler;

import menu.state.MenuDataHolder;

public abstract class SearchFragmentFieldInjector {
  /**
   * The tracker is stored in analyticsManager.
   */
  public static void injectAnalyticsTracker(SearchFragment instance,
      AnalyticsEventTracker analyticsTracker) {
    instance.analyticsManager = analyticsTracker;
  }

  /**
   * A ToastErrorHandler passed as searchDelegate becomes errorHandler.
   */
  public static void injectSearchDelegate(SearchFragment instance,
      ToastErrorHandler searchDelegate) {
    instance.errorHandler = searchDelegate;
  }

  public static void injectHomeBackgroundHelper(SearchFragment instance,
      HomeBackgroundHelper homeBackgroundHelper) {
    instance.homeBackgroundHelper = homeBackgroundHelper;
  }

  /**
   * The MenuDataHolder passed as searchConfig is kept as menuDataHolder.
   */
  public static void injectSearchConfig(SearchFragment instance, MenuDataHolder searchConfig) {
    instance.menuDataHolder = searchConfig;
  }

  /**
   * The router is stored in navigator.
   */
  public static void injectHomeRouter(SearchFragment instance, HomeRouterContract homeRouter) {
    instance.navigator = homeRouter;
  }

  public static void injectPromozoneManager(SearchFragment instance,
      PromozoneManager promozoneManager) {
    instance.promozoneManager = promozoneManager;
  }

}
