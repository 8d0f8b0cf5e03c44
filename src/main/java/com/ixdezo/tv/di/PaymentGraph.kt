package com.ixdezo.tv.di

import app.promo.PromoErrorMessages
import com.ixdezo.tv.ui.profile.subscription.promo.PromoIdProvider
import payment.PaymentLabelMapper
import promo.PromoOrderIdProvider
import resources.ResourceProvider
import subscription.mapper.OrderFailureMapper
import subscription.mapper.PriceMapper

/**
 * Part 7's objects (subscriptions, payments, promos), each built once, on first use. Where the
 * module that holds a provide method does not compile yet (app.di3.DataModule, app.di4.AppModule,
 * app.di4.TvServicesModule), the method's body is repeated and named. The screens' inject
 * functions join here as their fragments come into the build.
 */
class PaymentGraph(private val component: AppComponent) {

    private val resourceProvider by lazy { ResourceProvider(component.application) }

    /** As app.di4.AppModule.provideAppContextHelper. */
    val paymentLabelMapper by lazy { PaymentLabelMapper(component.application) }

    /** As app.di3.DataModule.provideSubscriptionPriceMapper. */
    val priceMapper by lazy { PriceMapper(resourceProvider) }

    /** As app.di3.DataModule.provideSubscriptionPresenceProvider. */
    internal val promoErrorMessages by lazy { PromoErrorMessages(resourceProvider) }

    /** As app.di3.DataModule.provideSubscriptionHelperMapper. */
    val orderFailureMapper by lazy { OrderFailureMapper() }

    /** As app.di4.TvServicesModule.providePromoOrderIdProvider. */
    val promoOrderIdProvider: PromoOrderIdProvider by lazy { PromoIdProvider() }
}
