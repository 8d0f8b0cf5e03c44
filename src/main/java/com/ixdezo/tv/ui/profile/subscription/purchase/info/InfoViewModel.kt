/*
 * Exposes repository-held LiveData streams for suggestions, subscriber actions and subscription
 * actions, and forwards product selections to analytics. Most constructor dependencies go straight
 * to PaymentBaseViewModel. This class keeps only the login repository, the asset repository and
 * the analytics tracker, and it holds no state of its own.
 */
package com.ixdezo.tv.ui.profile.subscription.purchase.info

import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.profile.subscription.BannerActionHandler
import com.ixdezo.tv.ui.profile.subscription.PaymentBaseViewModel
import com.ixdezo.tv.ui.profile.subscription.payment.balance.BalanceUseCase
import com.ixdezo.tv.ui.profile.subscription.promo.usecase.OrderPromoSubscriptionInteractor
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.extension.forwardLiveData
import promo.PromoOrderIdProvider
import action.SubscriberAction
import resources.ResourceProvider
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.LoginRepository
import subscription.mapper.OrderFailureMapper
import com.brimetec.domain.subscription.ProductRepository
import profile.ProfileRepository

class InfoViewModel(
    resourcesProvider: ResourceProvider,
    productRepository: ProductRepository,
    subscriptionManager: SubscriptionManager,
    profileRepository: ProfileRepository,
    balanceUseCase: BalanceUseCase,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    bannerActionHandler: BannerActionHandler,
    promoOrderIdProvider: PromoOrderIdProvider,
    failureOrderResultMapper: OrderFailureMapper,
    orderPromoSubscriptionInteractor: OrderPromoSubscriptionInteractor,
    private val loginRepository: LoginRepository,
    private val assetRepository: AssetRepository,
    private val analyticsManager: AnalyticsEventTracker,
) : PaymentBaseViewModel(
    productRepository,
    subscriptionManager,
    resourcesProvider,
    orderPromoSubscriptionInteractor,
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
) {

    /**
     * Each call returns the repository's stream directly; nothing is cached or transformed here.
     */
    fun getSuggestionLiveData() = assetRepository.getSuggestionLiveData()
    /**
     * Each emitted value is cast to SubscriberAction, so a value of any other type throws
     * ClassCastException when the predicate given to forwardLiveData runs.
     */
    fun getFilteredSubscriberActionLiveData() =
        loginRepository.getSubscriberActionLiveData()
            .forwardLiveData { subscriberAction -> rejectAll(subscriberAction as SubscriberAction) }
    /**
     * productRepository resolves to an inherited member of PaymentBaseViewModel, because the
     * constructor parameter of the same name is not a property and so is not visible in function
     * bodies.
     */
    fun getSubscriptionActionLiveData() = productRepository.getSubscriptionActionLiveData()

    private fun rejectAll(action: SubscriberAction): Boolean {
        return false
    }

    /**
     * Writes null through the same repository that getSubscriptionActionLiveData reads from.
     */
    fun clearSubscriptionAction() {
        productRepository.saveSubscriptionAction(null)
    }

    /**
     * Only forwards the id to analytics; no selection state is kept here.
     */
    fun trackProductSelection(productId: String) {
        analyticsManager.trackProductSelected(productId)
    }
}
