package com.ixdezo.tv.ui.search;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.navigation.main.home.HomeRouterContract;
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper;
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;

/**
 * Static setters for SearchFragment fields. Each one overwrites its field without a null check.
 */
public abstract class SearchFragmentFieldInjector {
  public static void injectAnalyticsTracker(SearchFragment instance,
      AnalyticsEventTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectSearchDelegate(SearchFragment instance,
      X8.a_2 searchDelegate) {
    instance.errorHandler = searchDelegate;
  }

  public static void injectHomeBackgroundHelper(SearchFragment instance,
      HomeBackgroundHelper homeBackgroundHelper) {
    instance.homeBackgroundHelper = homeBackgroundHelper;
  }

  public static void injectSearchConfig(SearchFragment instance, yk.a_2 searchConfig) {
    instance.searchConfig = searchConfig;
  }

  public static void injectHomeRouter(SearchFragment instance, HomeRouterContract homeRouter) {
    instance.homeRouter = homeRouter;
  }

  public static void injectPromozoneManager(SearchFragment instance,
      PromozoneManager promozoneManager) {
    instance.promozoneManager = promozoneManager;
  }

}
