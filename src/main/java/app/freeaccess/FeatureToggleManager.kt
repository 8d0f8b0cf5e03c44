/*
 * Contract for feature switches: most members return a Boolean flag, a few return a config object
 * or the region string, and requestFreeAccess starts a request.
 */
package app.freeaccess

import com.ixdezo.config.firebase.model.catfish.PromoCatfishBannerLockedUpPeriod
import com.ixdezo.config.firebase.model.lite_mode.AutoPlayTrailerCAConfig
import com.ixdezo.config.firebase.model.lite_mode.AutoPlayTrailerConfig
import com.ixdezo.config.firebase.model.securitymode.SecurityModeConfig
import io.reactivex.disposables.Disposable

/** The feature toggles the screens and use cases read: free access from the backend, the rest from the remote config. */
interface FeatureToggleManager {
    fun isFreeAccessEnabled(): Boolean
    /**
     * Returns a Disposable, so the caller owns the request's subscription and disposes it to
     * cancel the request.
     */
    fun requestFreeAccess(): Disposable
    /**
     * Nullable, so callers must handle a missing security mode config.
     */
    fun getSecurityModeConfig(): SecurityModeConfig?
    fun getRegion(): String
    fun getLockedUpPeriod(): PromoCatfishBannerLockedUpPeriod
    fun isCatfishEnabled(): Boolean
    /**
     * Both autoplay trailer configs may be null, and each one needs its own null check.
     */
    fun getAutoPlayTrailerConfig(): AutoPlayTrailerConfig?
    fun getAutoPlayTrailerCAConfig(): AutoPlayTrailerCAConfig?
    fun isRecommendationEnabled(): Boolean
    fun isPromoFeatureEnabled(): Boolean
    fun isFeatureEnabled(): Boolean
    fun isPurchaseStateEnabled(): Boolean
    fun isGuestLiveEnabled(): Boolean
    fun isPlayableInfoV2Enabled(): Boolean
    fun isTimeShiftEnabled(): Boolean
    fun isVirtualStreamEnabled(): Boolean
}
