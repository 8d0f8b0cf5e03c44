package com.ixdezo.tv.ui.search.history;

import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

public abstract class HistoryFragmentFieldInjector {
  public static void injectHistoryDelegate(HistoryFragment instance,
      X8.a_2 historyDelegate) {
    instance.errorHandler = historyDelegate;
  }

  public static void injectHomeRouter(HistoryFragment instance, HomeRouterContract homeRouter) {
    // The router is stored in navigator.
    instance.navigator = homeRouter;
  }

}
