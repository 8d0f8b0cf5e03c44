/*
 * Caches pages of content group assets for each group id, and keeps onboarding details taken from
 * the first server response for each group. loadFromRemote maps a fetched page to a
 * ContentGroupPreview, and addToCache appends its assets to any entry already stored for the
 * group. Later getFromCache calls then slice a window from that growing list by offset and limit.
 * Onboarding details are served through OnboardingSource, with image URLs picked from the first
 * asset's image data. clearCache drops both the assets and the onboarding details of a group.
 */
package app.tv.contentgroup2

import app.content.preview.ContentGroupPreview
import app.content.preview.ContentGroupPreviewMapper
import app.logging.Logger
import cache.CacheEntry
import cache2.BaseCache
import cache2.Optional
import cache2.CacheTimes.isFresh as isValid
import cache2.CacheTimes.wrap
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.OnboardingSource
import com.commonWildfire.dto.assets.AssetsImageEntityResponse
import com.commonWildfire.dto.assets.ImgFile
import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.content.TVContentGroupResponse
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.content.OnboardingData
import com.ixdezo.tv.cache.ContentFetcher
import com.brimetec.domain.navigation.GroupId
import io.reactivex.Single

class GroupContentCache(
    name: String,
    private val vodRepository: ContentFetcher,
    private val contentGroupMapper: ContentGroupPreviewMapper,
    private val contentGroupResponseMapper: ContentGroupInfoMapper,
) : BaseCache<CacheParams.ContentGroupRequest, ContentGroupPreview>(name), OnboardingSource {
    private val emptyData: ContentGroupPreview = ContentGroupPreview.empty()
    /**
     * Keyed by content group id. Filled only by loadFromRemote and emptied per group by
     * clearCache.
     */
    private var onboardingDataCache = HashMap<String, OnboardingData>()

    override fun getEmptyData(): ContentGroupPreview {
        return emptyData
    }

    override fun isCacheExpired(params: CacheParams.ContentGroupRequest, liveTime: Long): Boolean {
        val cacheEntry = cache[params.contentGroupId]
        // A group with no entry passes -1 as its timestamp. The entry is keyed by group id alone,
        // so every page of a group shares one creation time.
        val timestamp = cacheEntry?.createdAt ?: -1L

        Logger.withTag(TAG).debug("cacheEntry with key ${params.contentGroupId} timestamp = $timestamp ms, liveTime: $liveTime")
        return !isValid(timestamp, liveTime)
    }

    override fun checkParams(params: CacheParams.ContentGroupRequest) {
    }

    override fun getFromCache(params: CacheParams.ContentGroupRequest): Single<Optional<ContentGroupPreview>> {
        val resultList = cache[params.contentGroupId]?.value?.let { value ->
            Logger.withTag(TAG).info("${params.contentGroupId} -> existed cache: ${value.assets.size}, requested offset: ${params.offset}, limit: ${params.limit} ")

            // Clamp the end of the page to the cached size. With 30 assets cached, offset 20 and
            // limit 20 give subList(20, 30), so 10 items are returned. An offset past the cached
            // size is clamped as well and gives an empty slice.
            val availableLimit = if (value.assets.size < params.offset + params.limit) {
                value.assets.size
            } else {
                params.offset + params.limit
            }
            value.assets.subList(minOf(params.offset, availableLimit), availableLimit)
        }.orEmpty()
        // An empty slice is returned as an empty Optional rather than an empty preview. This
        // happens whether the group is uncached or the offset lies past the cached assets.
        return if (resultList.isEmpty()) {
            Logger.withTag(TAG).debug("Cache missing for key ${params.key}")
            Single.just(Optional(null))
        } else {
            Logger.withTag(TAG).debug("Hit cache from ${name} by key ${params.key} with value $resultList")
            // The stored title is the one from the page most recently passed to addToCache.
            val title = cache[params.contentGroupId]?.value?.title ?: ""
            Single.just(
                wrap(ContentGroupPreview(title, resultList)),
            )
        }
    }

    override fun loadFromRemote(params: CacheParams.ContentGroupRequest): Single<ContentGroupPreview> {
        // The fetcher result is cast to a Single of TVContentGroupResponse. Any other element type
        // fails the stream with a ClassCastException when mapped.
        return (vodRepository.fetchContentGroupVod(
            params.contentGroupId,
            params.offset,
            params.limit,
            params.contentGroupType,
            true, params.selectedFilter
        ) as Single<*>).map { it as TVContentGroupResponse }.map { response ->
            if (!onboardingDataCache.containsKey(params.contentGroupId)) {
                onboardingDataCache[params.contentGroupId] = OnboardingData(
                    id = params.contentGroupId,
                    onboarding = response.onboarding == true,
                    posterTitle = response.posterTitle ?: "",
                    posterDescription = response.posterDescription ?: "",
                    imageUrl = getImageUrl(response),
                    groupDescription = response.contentGroupDescription ?: "",
                    linkBackgroundPage = response.linkBackgroundPage,
                    groupName = response.name.orEmpty(),
                )
            }

            // Only Vod assets are kept, and a missing requested type falls back to UNDEFINED.
            contentGroupMapper.buildPreview(
                response.assetList.filterIsInstance<Vod>(),
                response.redirectItem,
                params.requestedName,
                params.contentGroupId,
                contentGroupResponseMapper.mapContentGroupType(response.type),
                params.contentGroupType ?: ContentGroup.Type.UNDEFINED,
                response.onboarding == true,
                response.name.orEmpty()
            )
        }
    }

    override fun addToCache(remoteData: ContentGroupPreview, params: CacheParams.ContentGroupRequest): Single<Int> {
        Logger.withTag(TAG).debug("Adding to cache ${params.key}")
        return Single.create { emitter ->
            val cacheEntry = cache[params.contentGroupId]
            // New assets are appended to the cached ones. With 20 cached and a page of 20 fetched,
            // the entry holds 40 assets, which getFromCache can then slice with offset 20 and
            // limit 20.
            val updatedAssets = if (cacheEntry == null) remoteData.assets else cacheEntry.value.assets + remoteData.assets
            cache[params.contentGroupId] = CacheEntry(
                value = ContentGroupPreview(remoteData.title, updatedAssets),
                createdAt = cacheEntry?.createdAt ?: System.currentTimeMillis(),
                key = params.contentGroupId
            )
            // Emits the size of the fetched page, not of the whole cached list.
            emitter.onSuccess(remoteData.assets.size)
        }
    }

    override fun clearCache(params: CacheParams.ContentGroupRequest): Single<Boolean> {
        Logger.withTag(TAG).debug("Clear cache from $name by key ${params.contentGroupId}")
        cache.remove(params.contentGroupId)
        // Onboarding details are dropped too, so the next remote load records them again.
        onboardingDataCache.remove(params.contentGroupId)
        return Single.just(true)
    }

    override fun getOnboardingData(contentGroupId: String): OnboardingData {
        // An unknown group gives an OnboardingData with an empty id.
        return onboardingDataCache[contentGroupId] ?: OnboardingData(id = "")
    }

    fun getImageUrl(response: TVContentGroupResponse): String {
        var imageUrl = extractImageUrl(response)
        // Only onboarding groups fall back to the prioritized search when the first lookup finds
        // nothing.
        if (response.onboarding == true && imageUrl.isEmpty()) {
            val vod = response.assetList.firstOrNull() as? Vod
            imageUrl = findImageInList(vod?.imagesSource)
        }
        return imageUrl
    }

    fun findImageInList(list: List<AssetsImageEntityResponse>?): String {
        if (list == null) return ""

        val priorityTypes = listOf(
            "IMAGE_16_9_M",
            "IMAGE_16_9_L",
            "IMAGE_16_9_XL",
            "IMAGE_2_3_L",
            "IMAGE_2_3_XL"
        )

        // The outer loop runs over the priority types, so type order wins over list order. A
        // 16_9_L file in the first source loses to a 16_9_M file in a later source. A source
        // without a url is skipped.
        return priorityTypes.firstNotNullOfOrNull { type ->
            list.firstNotNullOfOrNull { source ->
                val imgFile = source.imgFiles?.firstOrNull { it.fileName.contains(type) }
                if (imgFile != null && !source.url.isNullOrEmpty()) {
                    "${source.url}/$imgFile"
                } else null
            }
        } ?: ""
    }

    fun extractImageUrl(response: TVContentGroupResponse): String {
        // Each image source overwrites these, so the last one is used
        var sourceUrl: String? = null
        var imgFile: ImgFile? = null
        (response.assetList.firstOrNull() as? Vod)
            ?.imagesSource
            ?.map { (url, imgFiles) ->
                sourceUrl = url
                imgFile = imgFiles?.firstOrNull { file ->
                    file.fileName.contains("IMAGE_16_9_M") ||
                        file.fileName.contains("IMAGE_16_9_XL") ||
                        file.fileName.contains("IMAGE_3_1_2_M") ||
                        file.fileName.contains("IMAGE_3_1_2_XL")
                }
            }

        if (!sourceUrl.isNullOrEmpty() && !imgFile?.fileName.isNullOrEmpty()) {
            return "$sourceUrl/${imgFile?.fileName}"
        }
        // Used when the image sources give no url or no matching file. It reads the first asset's
        // plain image list by type.
        return (response.assetList.firstOrNull() as? Vod)
            ?.images
            ?.firstOrNull { image -> image.type == "16_9_M" || image.type == "16_9_XL" || image.type == "2_3_M" || image.type == "2_3_XL" }
            ?.url
            .orEmpty()
    }

    private companion object {
        private const val TAG = "CACHE"
    }
}
