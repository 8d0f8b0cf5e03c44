/*
 * Static setters that write a ToastErrorHandler into HistoryFragment's errorHandler and a
 * HomeRouterContract into its navigator, each overwriting the earlier value.
 */
package com.ixdezo.tv.ui.search.history;

import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

import app.error.ToastErrorHandler;

public abstract class HistoryFragmentFieldInjector {
  public static void injectHistoryDelegate(HistoryFragment instance,
      ToastErrorHandler historyDelegate) {
    instance.errorHandler = historyDelegate;
  }

  public static void injectHomeRouter(HistoryFragment instance, HomeRouterContract homeRouter) {
    instance.navigator = homeRouter;
  }

}
