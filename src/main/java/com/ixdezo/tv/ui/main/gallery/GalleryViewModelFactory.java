/*
 * Builds a GalleryViewModel by passing thirty collaborators straight to its constructor. The
 * caller supplies a SavedStateHandle plus repositories, use cases, managers and helpers. Each call
 * returns a new instance, and the static method keeps no state and looks nothing up itself. The
 * class declares dagger.internal.Factory but is abstract and adds only this static method, so no
 * instance of it is needed to build a view model.
 */
package com.ixdezo.tv.ui.main.gallery;

import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager;

import app.tracing.FlowTracingGate;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import app.contentgroup.ContentGroupPager;
import app.freeaccess.FeatureToggleManager;
import app.pincode.PinCodeStatusChecker;
import app.filters.menu.FilterMenuRowBuilder;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder;
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController;
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper;
import com.ixdezo.tv.ui.main.image_helper.ImageCachingScheduler;
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager;
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor;
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase;
import com.ixdezo.tv.usecase.HorizontalMenuUseCase;
import com.ixdezo.tv.usecase.PromoZoneUseCase;
import com.ixdezo.tv.util.UserTypeHolder;
import com.ixdezo.tv.util.UserTypeProvider;
import com.ixdezo.tv.util.connection.ConnectionManager;
import com.ixdezo.tv.util.manager.loader.Loader;
import com.brimetec.data.local.ProfileManager;

import promo.PromoOrderIdProvider;

import resources.ResourceProvider;

import com.brimetec.domain.auth.AuthInMemoryStorage;
import com.brimetec.domain.auth.LoginRepository;

import tv.gallery.preview.GalleryPreviewUseCase;

import com.brimetec.domain.subscription.ProductRepository;

/**
 * Uses Factory as a raw type and, being abstract, need not define get(); callers reach the view
 * model through the static method.
 */
public abstract class GalleryViewModelFactory implements Factory {
    /**
     * Parameter names do not always follow their types: parentalControlUseCase is a
     * PinCodeStatusChecker, pinCodeHandler a MenuNavigationController, and
     * contentGroupPagingHandler a ContentGroupPager. So match arguments by type and position, not
     * by name. Nothing is cached, so two calls with the same arguments give two distinct view
     * models. A parameter added to the GalleryViewModel constructor must be added here at the same
     * position.
     */
    public static GalleryViewModel createGalleryViewModel(SavedStateHandle stateHandle,
                                                          LoginRepository loginRepository,
                                                          AnalyticsEventTracker analyticsEventTracker,
                                                          SubscriptionManager subscriptionManager,
                                                          PromoBannerManager promoBannerManager,
                                                          AuthInMemoryStorage authStorage,
                                                          ResourceProvider resourceProvider,
                                                          ProductRepository productRepository,
                                                          FlowTracingGate appFlowTracerHolder,
                                                          FilterMenuRowBuilder filterMenuRowBuilder,
                                                          FeatureToggleManager featureToggleManager,
                                                          ContentGroupPager contentGroupPagingHandler,
                                                          GalleryPreviewUseCase galleryPreviewUseCase,
                                                          PromoZoneUseCase promozoneUseCase,
                                                          PinCodeStatusChecker parentalControlUseCase,
                                                          Loader loader,
                                                          HorizontalMenuUseCase horizontalMenuUseCase,
                                                          HomeBackgroundHelper backgroundHelper,
                                                          PromozoneManager promozoneManager,
                                                          AuthNavigationHolder authNavigationHolder,
                                                          ProfileManager profileManager,
                                                          ConnectionManager connectionManager,
                                                          UserTypeProvider userTypeProvider,
                                                          AuthInMemoryStorage authInMemoryStorage,
                                                          UserTypeHolder userTypeHolder,
                                                          ContentAreasSyncUseCase contentAreasSyncUseCase,
                                                          MenuNavigationController pinCodeHandler,
                                                          PromoOrderIdProvider promoOrderIdProvider,
                                                          OrderPromoSubscriptionInteractor orderPromoSubscriptionInteractor,
                                                          ImageCachingScheduler imageCachingScheduler) {
        // Arguments are positional and must follow the GalleryViewModel constructor order.
        // authStorage (6th) and authInMemoryStorage (24th) share the type
        // AuthInMemoryStorage, so swapping them still compiles. The same holds for any other pair
        // of same-typed parameters. Nulls are passed through unchanged.
        return new GalleryViewModel(stateHandle,
                loginRepository,
                analyticsEventTracker,
                subscriptionManager,
                promoBannerManager,
                authStorage,
                resourceProvider,
                productRepository,
                appFlowTracerHolder,
                filterMenuRowBuilder,
                featureToggleManager,
                contentGroupPagingHandler,
                galleryPreviewUseCase,
                promozoneUseCase,
                parentalControlUseCase,
                loader,
                horizontalMenuUseCase,
                backgroundHelper,
                promozoneManager,
                authNavigationHolder,
                profileManager,
                connectionManager,
                userTypeProvider,
                authInMemoryStorage,
                userTypeHolder,
                contentAreasSyncUseCase,
                pinCodeHandler,
                promoOrderIdProvider,
                orderPromoSubscriptionInteractor,
                imageCachingScheduler);
    }
}
