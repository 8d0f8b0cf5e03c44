package com.ixdezo.tv.ui.main.gallery;

import app.tracing.FlowTracingGate;

import contentnav.ContentNavigator;

import androidx.leanback.widget.DiffCallback;

import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;

import promo.PromoOrderIdProvider;

import navigation.MainNavigator;

import tv.analytics.keys.NavigationHistory;

import menu.state.MenuDataHolder;

/**
 * Setters write GalleryFragment fields directly; those fields must stay package-visible. Several
 * names differ from the field they set.
 */
public abstract class GalleryFragmentSetters {

    public static void setScreenCallbacks(GalleryFragment galleryFragment, FlowTracingGate flowTracingGate) {
        galleryFragment.flowTracingGate = flowTracingGate;
    }

    public static void setRowsAdapter(GalleryFragment yourTvFragment, DiffCallback contentGroupDiffCallback) {
        yourTvFragment.rowsAdapter = contentGroupDiffCallback;
    }

    public static void setHomeNavigation(GalleryFragment galleryFragment, HomeContentNavigation homeNavigator) {
        galleryFragment.homeNavigation = homeNavigator;
    }

    public static void setContentNavigator(GalleryFragment yourTvFragment, ContentNavigator navigator) {
        yourTvFragment.contentNavigator = navigator;
    }

    /**
     * Stores into mainNavigator.
     */
    public static void setConfigProvider(GalleryFragment yourTvFragment, MainNavigator contentConfigProvider) {
        yourTvFragment.mainNavigator = contentConfigProvider;
    }

    /**
     * Stores into menuDataHolder.
     */
    public static void setPlaybackTracker(GalleryFragment galleryFragment, MenuDataHolder pinCodeHandler) {
        galleryFragment.menuDataHolder = pinCodeHandler;
    }

    /**
     * Stores into navigationHistory.
     */
    public static void setHeaderLoader(GalleryFragment galleryFragment, NavigationHistory navigationEventDataHolder) {
        galleryFragment.navigationHistory = navigationEventDataHolder;
    }

    public static void setPromoNavigator(GalleryFragment galleryFragment, PromoOrderIdProvider promoOrderIdProvider) {
        galleryFragment.promoOrderIdProvider = promoOrderIdProvider;
    }

    public static void setPromozoneManager(GalleryFragment galleryFragment, PromozoneManager promozoneManager) {
        galleryFragment.promozoneManager = promozoneManager;
    }
}
