package com.ixdezo.tv.cache.resource.contentGroupData

import com.ixdezo.android.data.cache.CacheDataProxy
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.CacheResource
import com.ixdezo.android.data.cache.CacheResourceBase
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.OnboardingData
import io.reactivex.Single

/** A cached resource (content areas, a content group's items, channels, trailers) read under a cache policy. */
class ContentGroupResource(private val storage: CacheResourceBase, private val source: CacheResource) {

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> load(params: CacheParams, cachePolicy: CachePolicy): Single<T> =
        CacheDataProxy(storage, cachePolicy, source).load(params).map { it as T }

    /** Drops every stored entry. */
    fun clear() = storage.clear()

    /** A group's onboarding as the source keeps it; a source that keeps none gives an empty one. */
    fun getOnboardingData(contentGroupId: String): OnboardingData =
        (source as? OnboardingSource)?.getOnboardingData(contentGroupId) ?: OnboardingData(id = "")
}
