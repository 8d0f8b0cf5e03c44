/*
 * Static setters that assign each injected collaborator, from item widgets to navigation, the
 * cache and error handling, straight into the matching field of an AssetDetailsGridFragment. They
 * do no checks: a null is stored as given and a second call replaces the earlier value.
 */
package com.ixdezo.tv.ui.details.assetDetails;

import app.di.HomeDependencies;

import app.error.ToastErrorHandler;

import com.ixdezo.tv.navigation.main.GlobalRouterContract;
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;

import app.grid.widget.HolderListenerWidget;
import app.grid.widget.CastAndCrewCompositeWidget;
import app.grid.widget.EpisodeCompositeWidget;
import app.grid.widget.ListCompositeWidget;
import app.profile.LocalCache;

/**
 * Holds only static methods; the target fields must be non-private for these direct assignments to
 * compile.
 */
public abstract class AssetDetailsGridFragmentInjections {
   public static void injectEpisodeItemWidget(AssetDetailsGridFragment instance,
       EpisodeCompositeWidget episodeItemWidget) {
      instance.episodeItemWidget = episodeItemWidget;
   }

   public static void injectCastAndCrewItemWidget(AssetDetailsGridFragment instance,
       CastAndCrewCompositeWidget castAndCrewItemWidget) {
      instance.castAndCrewItemWidget = castAndCrewItemWidget;
   }

   /**
    * The seasons widget is a ListCompositeWidget, while episodes and cast use their own composite
    * widget types.
    */
   public static void injectSeasonsItemWidget(AssetDetailsGridFragment instance,
       ListCompositeWidget seasonsItemWidget) {
      instance.seasonsItemWidget = seasonsItemWidget;
   }

   public static void injectAssetInfoWidget(AssetDetailsGridFragment instance,
       HolderListenerWidget assetInfoWidget) {
      instance.assetInfoWidget = assetInfoWidget;
   }

   /**
    * LocalCache here is app.profile.LocalCache, a different type from the cache.LocalCache given
    * to the sport event fragment.
    */
   public static void injectLocalCache(AssetDetailsGridFragment instance, LocalCache localCache) {
      instance.localCache = localCache;
   }

   public static void injectNavigator(AssetDetailsGridFragment instance,
       HomeContentNavigation navigator) {
      instance.navigator = navigator;
   }

   public static void injectGlobalNavigation(AssetDetailsGridFragment instance,
       GlobalRouterContract globalNavigation) {
      instance.globalNavigation = globalNavigation;
   }

   public static void injectErrorHandler(AssetDetailsGridFragment instance,
       ToastErrorHandler errorHandler) {
      instance.errorHandler = errorHandler;
   }

   public static void injectProviderGridFragmentInjection(AssetDetailsGridFragment instance,
       HomeDependencies providerGridFragmentInjection) {
      instance.providerGridFragmentInjection = providerGridFragmentInjection;
   }
}
