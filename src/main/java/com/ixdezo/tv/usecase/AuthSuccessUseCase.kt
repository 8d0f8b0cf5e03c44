/*
 * Runs the follow-up work after a successful login as one Single subscribed and observed on the IO
 * scheduler. It fetches the available products, triggers a recommendation update, auto-confirms
 * age verification from the user profile, clears stored menu orders and reloads content areas. It
 * then emits the original product list. Errors from the recommendation update and the content area
 * reload are swallowed, while errors from the other steps fail the whole chain.
 */
package com.ixdezo.tv.usecase

import com.commonWildfire.dto.purchase.Order
import com.ixdezo.android.domain.model.login.UserProfile
import com.ixdezo.tv.ui.live.age_verification.use_cases.UserAge21AutoConfirmationUseCase
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import com.brimetec.domain.auth.LoginRepository
import menustack.MenuStackDataRepository
import profile.ProfileRepository
import recommendation.RecommendationUpdateScheduler

class AuthSuccessUseCase(
    private val loginRepository: LoginRepository,
    private val profileRepository: ProfileRepository,
    private val recommendationsUseCase: RecommendationUpdateScheduler,
    private val updateMenu: ContentAreasSyncUseCase,
    private val menuStackDataRepository: MenuStackDataRepository,
    private val userAge21ConfirmationUseCase: UserAge21AutoConfirmationUseCase
) {
    fun onAuthSuccess(): Single<List<Order>> {
        return loginRepository.getAvailableProducts()
            .flatMap(::fetchRecommendations)
            .flatMap(::loadPurchasableProducts)
            .flatMap(::clearOrders)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * Blocks inside fromCallable until the update completes. Any error is replaced by the
     * unchanged products, so recommendations cannot stop the login flow.
     */
    private fun fetchRecommendations(products: List<Order>) =
        Single.fromCallable { recommendationsUseCase.triggerUpdate().blockingAwait(); products }
            .onErrorReturnItem(products)

    /**
     * The profile and the age confirmation results are discarded. Only their errors matter, and
     * these propagate and fail the chain.
     */
    private fun loadPurchasableProducts(
        products: List<Order>
    ): Single<List<Order>> = profileRepository
        .getUserProfile()
        .flatMap(::confirmAgeVerification)
        .map { products }

    private fun confirmAgeVerification(profile: UserProfile) = rxSingle(Dispatchers.IO) {
        userAge21ConfirmationUseCase.confirmVerifiedAgeAutomaticallyFromUserType(profile.userType, profile.verifiedAge)
    }

    private fun clearOrders(orders: List<Order>): Single<List<Order>> {
        return rxSingle<List<Order>>(Dispatchers.IO) {
            menuStackDataRepository.clearMenuOrders()
            orders
        }
            .flatMap(::updateMenuAfterClear)
    }

    private fun updateMenuAfterClear(clearedOrders: List<Order>) =
        updateMenu.loadContentAreas()
            .map { clearedOrders }
            .onErrorReturnItem(clearedOrders)
}
