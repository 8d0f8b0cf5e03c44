/*
 * Decides whether to show the blocked-user catfish banner and stores it after changes. Only a
 * profile that is neither OTP-authenticated nor a kids profile, and whose registration status is
 * Blocked, gets a banner. The banner is built from the data producer for the BLOCKED type and
 * converted to the TV model. It is returned only if its type is among the types that the locked-up
 * period config currently allows. Each config entry is allowed or rejected by the remote config
 * using its name and period.
 */
package com.ixdezo.tv.ui.live.blocked.use_case

import banner.mapping2.toCatfishBanner
import banner.mapping2.toTvCatfishBanner
import banner.catfish.CatfishDataProducer
import com.commonWildfire.dto.profile.RegistrationStatus
import com.ixdezo.android.core.objects.PopcornTimePeriod
import com.ixdezo.android.core.objects.toDate
import com.brimetec.data.local.ProfileManager
import app.freeaccess.FeatureToggleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.profile.type.isKidsProfile
import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.feature.banners.data.models.catfish_banners.CatfishBanner
import tv.oneplusone.feature.banners.data.type.CatfishBannerType
import tv.oneplusone.feature.banners.remote_config.CatfishBannerRemoteConfig
import tv.oneplusone.feature.banners.remote_config.PromoCatfishBannerNameIdTransformer

class BlockedCatfishBannerUseCase(
    private val profileManager: ProfileManager,
    private val catfishDataProducer: CatfishDataProducer,
    private val remoteConfigCatfishBannerManager: CatfishBannerRemoteConfig,
    private val featureToggleManager: FeatureToggleManager,
    private val promoCatfishBannerNameIdTransformer: PromoCatfishBannerNameIdTransformer
) {

    /**
     * Converts each allowed config name into a banner type through the transformer, keeping the
     * key order of the period map.
     */
    private suspend fun getAvailableBannerOrderTypes(): List<CatfishBannerType> = getAvailableToShowBannerNames()
        .map(promoCatfishBannerNameIdTransformer::fromRemoteConfigName)

    /**
     * An empty period map, or one where no entry passes the check, gives an empty list, so
     * getBlockedUserCatfishBanner then returns null.
     */
    private suspend fun getAvailableToShowBannerNames(): List<String> {
        val catfishBannerConfig = featureToggleManager.getLockedUpPeriod()
        return catfishBannerConfig.periodMap
            .filter { (key, value) -> isAvailableToShow(key, value) }
            .keys
            .toList()
    }

    /**
     * The remote config decides using the name, the period type converted to a date, and the
     * period count as an Int; its Boolean is used as is.
     */
    private suspend fun isAvailableToShow(name: String, period: PopcornTimePeriod): Boolean =
        remoteConfigCatfishBannerManager.fetchCatfishBanners(
            name,
            period.type.toDate(),
            period.count.toInt()
        )

    suspend fun getBlockedUserCatfishBanner(): TvCatfishBanner? {
        val activeProfile = profileManager.getActive()

        // Kids profiles are treated like OTP users, so neither sees the banner even when blocked.
        val isOtpUser = activeProfile.isOtpAuth || activeProfile.isKidsProfile
        val isBlockedProfile = activeProfile.status == RegistrationStatus.Blocked

        // The early return skips all remote config lookups for profiles that can never get this
        // banner.
        if (isOtpUser || !isBlockedProfile) return null

        return withContext(Dispatchers.Default) {
            val availableOrderBannerTypes = this@BlockedCatfishBannerUseCase.getAvailableBannerOrderTypes()

            val blockedBannerData = CatfishBanner.Blocked(catfishDataProducer.toBannerData(CatfishBannerType.BLOCKED))
            // The banner is returned only if its type is one of the allowed types; otherwise
            // takeIf gives null.
            blockedBannerData.toTvCatfishBanner()
                .takeIf { it.type in availableOrderBannerTypes }
        }
    }

    suspend fun saveBlockedBanner(blocked: TvCatfishBanner.Blocked) {
        val mobileBlocked = blocked.toCatfishBanner()
        // The cast assumes that mapping a Blocked TV banner yields CatfishBanner.Blocked; any
        // other subtype would throw ClassCastException here.
        remoteConfigCatfishBannerManager.saveCatfishBanner(mobileBlocked as CatfishBanner.Blocked)
    }
}
