/*
 * Fetches subscription content through the session and maps each raw response into domain models.
 * Fetching groups also starts a detached check on the io scheduler, and the groups result does not
 * wait for it. The check runs only when the response has a last-request time and the remote flag
 * is on. If that time differs from the stored superpower day, it saves the new day and asks the
 * session to update promos.
 */
package com.brimetec.data.repository

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import com.commonWildfire.dto.content.TVContentGroupResponseAssets
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.data.content.ProductContentAreaMapper
import com.brimetec.data.content.remote.WelviLiaResponse
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper
import com.brimetec.data.provider.superpower.SuperpowerDayProvider
import com.ixdezo.config.firebase.RemoteConfigFacade
import io.reactivex.Single

class SubscriptionContentAreaRepositoryImpl(
    private val productContentAreaMapper: ProductContentAreaMapper,
    private val contentGroupResponseMapper: ContentGroupInfoMapper,
    private val assetResponseMapper: AssetResponseMapper,
    private val superpowerDayProvider: SuperpowerDayProvider,
    private val wfSession: WFSession,
    private val remoteConfigFacade: RemoteConfigFacade
) : SubscriptionContentAreaRepository {

    override fun getProductContentArea(productId: String): Single<List<ContentArea>> {
        return wfSession
            .requestProductContentAreas(productId)
            .map {
                productContentAreaMapper.mapList(it)
            }
    }

    /**
     * The check gets the raw response in doOnSuccess, before mapping, so the mapped groups are
     * emitted without waiting for it.
     */
    override fun getContentAreaGroups(contentAreaId: String): Single<List<ContentGroup>> {
        return wfSession.getWelviLia(contentAreaId)
            .doOnSuccess { checkServiceIfNeed(it) }
            .map { contentGroupResponseMapper.mapList(it.contentGroupList) }
    }

    override fun getAssets(groupId: String, offset: Int, limit: Int): Single<List<Asset>> {
        // The raw body is cast to the assets response; any other body type fails the cast and the
        // Single errors.
        return wfSession.assets(groupId, offset, limit)
            .map { it.body() as TVContentGroupResponseAssets }
            .map { assetResponseMapper.mapList(it.assetList) }
    }

    private fun checkServiceIfNeed(response: WelviLiaResponse) {
        // Runs on io, off the caller's thread; the subscription is not kept, so nothing cancels
        // it.
        Completable.fromAction {
            // An empty last-request time skips the check and leaves the stored day untouched.
            if (response.lastRequestTime.isNotEmpty()) {
                val lastRequestDayTime =
                    WFSession.convertToCustomFormat(response.lastRequestTime)
                val currentSuperpowerDay =
                    WFSession.convertToCustomFormat(superpowerDayProvider.getOrDefaultSuperpowerRequestDay())
                // A null converted stored day counts as different. A null converted response day
                // becomes an empty string, which any non-null stored day ends with, so no update
                // follows.
                if (remoteConfigFacade.isSuperpowerEnabled() &&
                    currentSuperpowerDay?.endsWith(lastRequestDayTime.orEmpty()) != true
                ) {
                    superpowerDayProvider.saveSuperpowerRequestDay(response.lastRequestTime)
                    wfSession.updatePromo()
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }
}
