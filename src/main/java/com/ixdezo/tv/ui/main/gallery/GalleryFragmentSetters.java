/*
 * Static setters that each write one collaborator straight into a GalleryFragment field of the
 * same package. Each method does a single assignment with no checks: null is stored as given, and
 * a later call overwrites the earlier value. Setter names do not always match the field they
 * write, so each target is given below where it differs from the name.
 */
package com.ixdezo.tv.ui.main.gallery;

import app.tracing.FlowTracingGate;

import keyhandling.KeyEventDispatcher;

import androidx.leanback.widget.DiffCallback;

import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;

import promo.PromoOrderIdProvider;

import navigation.MainNavigator;

import tv.analytics.keys.NavigationHistory;

import tracking.ScreenTracker;

public abstract class GalleryFragmentSetters {

    /**
     * Stores the tracing gate into appFlowTracerHolder.
     */
    public static void setScreenCallbacks(GalleryFragment galleryFragment, FlowTracingGate flowTracingGate) {
        galleryFragment.appFlowTracerHolder = flowTracingGate;
    }

    /**
     * Stores the callback into contentGroupDiffCallback; no adapter is created here.
     */
    public static void setRowsAdapter(GalleryFragment yourTvFragment, DiffCallback contentGroupDiffCallback) {
        yourTvFragment.contentGroupDiffCallback = contentGroupDiffCallback;
    }

    public static void setHomeNavigation(GalleryFragment galleryFragment, HomeContentNavigation homeNavigator) {
        galleryFragment.homeNavigator = homeNavigator;
    }

    /**
     * Stores the dispatcher into keyEventDispatcher.
     */
    public static void setContentNavigator(GalleryFragment yourTvFragment, KeyEventDispatcher navigator) {
        yourTvFragment.keyEventDispatcher = navigator;
    }

    /**
     * Stores the navigator into mainNavigator.
     */
    public static void setConfigProvider(GalleryFragment yourTvFragment, MainNavigator contentConfigProvider) {
        yourTvFragment.mainNavigator = contentConfigProvider;
    }

    /**
     * Stores into screenTracker.
     */
    public static void setPlaybackTracker(GalleryFragment galleryFragment, ScreenTracker pinCodeHandler) {
        galleryFragment.screenTracker = pinCodeHandler;
    }

    /**
     * Stores into navigationEventDataHolder.
     */
    public static void setHeaderLoader(GalleryFragment galleryFragment, NavigationHistory navigationEventDataHolder) {
        galleryFragment.navigationEventDataHolder = navigationEventDataHolder;
    }

    public static void setPromoNavigator(GalleryFragment galleryFragment, PromoOrderIdProvider promoOrderIdProvider) {
        galleryFragment.promoOrderIdProvider = promoOrderIdProvider;
    }

    public static void setPromozoneManager(GalleryFragment galleryFragment, PromozoneManager promozoneManager) {
        galleryFragment.promozoneManager = promozoneManager;
    }
}
