/*
 * Static setters that put each injected collaborator (info widget, cache, navigators, error
 * handler, home dependencies) directly into a SportEventDetailsGridFragment field, storing null as
 * given and overwriting any earlier value.
 */
package com.ixdezo.tv.ui.details.sportEventDetails;

import app.di.HomeDependencies;

import app.error.ToastErrorHandler;

import com.ixdezo.tv.navigation.main.GlobalRouterContract;
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;

import app.grid.widget.HolderListenerWidget;
import cache.LocalCache;

/**
 * Uses only static methods; each assignment compiles only because the target field is not private.
 */
public abstract class SportEventDetailsGridFragmentInjections {
   public static void injectAssetInfoWidget(SportEventDetailsGridFragment instance,
       HolderListenerWidget assetInfoWidget) {
      instance.assetInfoWidget = assetInfoWidget;
   }

   /**
    * This LocalCache is cache.LocalCache, not the app.profile type used by the asset details
    * fragment.
    */
   public static void injectLocalCache(SportEventDetailsGridFragment instance,
       LocalCache localCache) {
      instance.localCache = localCache;
   }

   public static void injectNavigator(SportEventDetailsGridFragment instance,
       HomeContentNavigation navigator) {
      instance.navigator = navigator;
   }

   public static void injectGlobalNavigation(SportEventDetailsGridFragment instance,
       GlobalRouterContract globalNavigation) {
      instance.globalNavigation = globalNavigation;
   }

   public static void injectErrorHandler(SportEventDetailsGridFragment instance,
       ToastErrorHandler errorHandler) {
      instance.errorHandler = errorHandler;
   }

   public static void injectProviderGridFragmentInjection(SportEventDetailsGridFragment instance,
       HomeDependencies providerGridFragmentInjection) {
      instance.providerGridFragmentInjection = providerGridFragmentInjection;
   }
}
