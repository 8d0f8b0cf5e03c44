/*
 * Static setters that store the navigation holder, the loader and the home router into the
 * matching fields of a ChooseAuthTypeFragment. Each assigns one field and returns.
 */
package com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type;

import com.ixdezo.tv.navigation.auth.AuthNavigationHolder;
import com.ixdezo.tv.navigation.main.home.HomeRouterContract;
import com.ixdezo.tv.util.manager.loader.Loader;

public abstract class ChooseAuthTypeFragmentMembersInjector {
  public static void injectAuthNavigationHolder(ChooseAuthTypeFragment instance,
      AuthNavigationHolder authNavigationHolder) {
    instance.authNavigationHolder = authNavigationHolder;
  }

  /**
   * The Loader argument lands in the loaderManager field.
   */
  public static void injectLoaderManager(ChooseAuthTypeFragment instance, Loader loaderManager) {
    instance.loaderManager = loaderManager;
  }

  public static void injectHomeRouter(ChooseAuthTypeFragment instance, HomeRouterContract homeRouter) {
    instance.homeRouter = homeRouter;
  }
}
