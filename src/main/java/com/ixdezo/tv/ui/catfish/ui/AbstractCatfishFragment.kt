/*
 * Base fragment for banner screens: onCreate asks the subclass for a banner, stores it, then
 * reports its display through analyticsManager with an event the subclass builds. analyticsManager
 * must be set before the tracking coroutine runs. An age verification listener can be attached for
 * subclasses to read through callback.
 */
package com.ixdezo.tv.ui.catfish.ui

import android.os.Bundle
import analytics.page.PageEvent
import androidx.lifecycle.lifecycleScope
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.analytics.model.AnalyticsScreenInfoModel
import com.ixdezo.tv.ui.verification.AgeVerificationListener
import app.core2.AppDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.oneplusone.banner.model.TvCatfishBanner

abstract class AbstractCatfishFragment<C : TvCatfishBanner>: AppDefaults() {

    /*region Fields */

    protected var callback: AgeVerificationListener? = null
        private set

    /**
     * Null when provideBanner returns null, and then no show event is sent.
     */
    var currentBanner: C? = null
        private set

    protected var screenInfo: AnalyticsScreenInfoModel = AnalyticsScreenInfoModel("", "")
    lateinit var analyticsManager: AnalyticsEventTracker

    /*endregion */

    /*region Initialization */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before logShowCatfishAction, which reads currentBanner.
        currentBanner = provideBanner()
        logShowCatfishAction()
    }

    fun attachCallback(listener: AgeVerificationListener?) {
        callback = listener
    }

    /*endregion */

    /*region Abstract methods */

    abstract fun provideBanner(): C?
    abstract fun setBannerVisible(visible: Boolean)

    abstract fun createShowEvent(banner: C): PageEvent

    /*endregion */

    /*region Actions */

    open fun logShowCatfishAction() {
        currentBanner?.let { banner ->
            lifecycleScope.launch(Dispatchers.IO) {
                // createShowEvent runs here on the IO dispatcher, not the main thread, once per
                // onCreate.
                analyticsManager.trackCatfishVisible(createShowEvent(banner))
            }
        }
    }

    /*endregion */
}
