package com.ixdezo.tv.ui.profile.subscription.promo.catfish

import analytics.page.PageEvent
import android.content.Context
import com.ixdezo.tv.analytics.model.AnalyticsScreenInfoModel
import com.ixdezo.tv.ui.catfish.ui.AbstractCatfishFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import tv.oneplusone.banner.model.TvCatfishBanner

/**
 * The promo catfish strip's base: the catfish banner fragment under the names the promo strip
 * reads (its promo, listener and screen info), injected through the component on attach.
 */
abstract class PromoCatfishBase<C : TvCatfishBanner.Promo> : AbstractCatfishFragment<C>() {
    abstract val promo: C?
    val currentPromo: C? get() = currentBanner
    val ageVerificationListener get() = callback

    /** Each kind of promo (warning, plus, state 2, the others) reports its strip's events as catfish events. */
    inner class Tracker {
        fun trackWarning(event: PageEvent) = analyticsManager.trackCatfishVisible(event)
        fun trackPlus(event: PageEvent) = analyticsManager.trackCatfishVisible(event)
        fun trackState2(event: PageEvent) = analyticsManager.trackCatfishVisible(event)
        fun trackDefault(event: PageEvent) = analyticsManager.trackCatfishVisible(event)
    }
    val tracker = Tracker()

    abstract fun updateAcceptState(isAccept: Boolean)
    abstract fun createAnalyticsEvent(data: C): PageEvent

    @JvmName("assignScreenInfo")
    fun setScreenInfo(info: AnalyticsScreenInfoModel) { screenInfo = info }
    override fun provideBanner() = promo
    override fun setBannerVisible(visible: Boolean) = updateAcceptState(visible)
    override fun createShowEvent(banner: C) = createAnalyticsEvent(banner)

    /** A promo strip stays until answered. */
    open fun maybeAutoDismiss() = Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as PromoCatfishInjector).inject(this as PromoCatfishFragment)
    }
}

interface PromoCatfishInjector {
    fun inject(fragment: PromoCatfishFragment)
}
