/*
 * Binds area banner data sources, the promo banner provider, the catfish banner creator and the
 * area banner producer. The producer reads through whatever AreaBannerDataSource the graph
 * resolves.
 */
package app.di3

import app.banner.catfish.PromoCatfishBannerCreatorImpl
import bannerproducer.AreaBannerProducer
import bannerdata.AreaBannerDataSource
import bannerdata.AreaBannerDataSourceImpl
import promoorder.PromoOrderIdProvider
import tv.oneplusone.feature.banners.banner_provider.PromoBannerProvider
import app.banner.catfish.CatfishBannerCreator

class PromoBannerModule {

    /**
     * Both bind methods return the same implementation as AreaBannerDataSource.
     */
    fun bindAreaBannerDataSource(impl: AreaBannerDataSourceImpl): AreaBannerDataSource = impl

    fun bindAreaBannerRepository(impl: AreaBannerDataSourceImpl): AreaBannerDataSource = impl

    fun providePromoBannerProvider(
        promoOrderIdProvider: PromoOrderIdProvider
    ): PromoBannerProvider {
        return PromoBannerProvider(promoOrderIdProvider)
    }

    fun bindPromoCatfishBannerCreator(
        promoCatfishBannerCreatorImpl: PromoCatfishBannerCreatorImpl,
    ): CatfishBannerCreator = promoCatfishBannerCreatorImpl

    /**
     * Passes the resolved data source to the producer's constructor.
     */
    fun provideAreaBannerProducer(areaBannerDataProducer: AreaBannerDataSource): AreaBannerProducer {
        return AreaBannerProducer(areaBannerDataProducer)
    }
}
