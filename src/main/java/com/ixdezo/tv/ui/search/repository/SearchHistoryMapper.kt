/*
 * Converts between stored search-history rows and SearchResult models in both directions. On save,
 * the image list is written as Gson JSON. On read, it is parsed as a JSON list and only the first
 * image is kept. If JSON parsing fails, the text is split on commas instead, and if that fails too
 * the list is empty.
 */
package com.ixdezo.tv.ui.search.repository

import base.BaseMapper
import com.commonWildfire.dto.ImageEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdezo.android.domain.model.search.SearchHistoryEntity
import com.ixdezo.tv.ui.search.model.SearchResult
import app.mapper.SingleMapper

class SearchHistoryMapper : BaseMapper(), SingleMapper<SearchHistoryEntity, SearchResult> {

    // Stored images are either a JSON list or a comma-separated list of URLs
    private fun parseImageList(json: String): List<ImageEntity> {
        // Any failure in the JSON attempt, including a null result rejected by wrapFirstImage,
        // falls through to the comma split.
        return try {
            val type = object : TypeToken<List<ImageEntity>>() {}.type
            wrapFirstImage(Gson().fromJson(json, type))
        } catch (e: Throwable) {
            try {
                splitImageUrls(json)
            } catch (e2: Throwable) {
                emptyList()
            }
        }
    }

    /**
     * Keeps at most one image; a three-image list becomes a list holding only its first entry.
     */
    private fun wrapFirstImage(images: List<ImageEntity>): List<ImageEntity> =
        images.firstOrNull()?.let { listOf(it) } ?: emptyList()

    /**
     * Pieces are not trimmed: "a, b" yields entities for "a" and " b".
     */
    private fun splitImageUrls(commaSeparated: String): List<ImageEntity> =
        commaSeparated.split(",").map { ImageEntity(it) }

    private fun serializeImages(images: List<ImageEntity>): String = Gson().toJson(images)

    /**
     * valueOf throws if the stored type text matches no Type constant. A missing image or provider
     * becomes an empty string.
     */
    fun toSearchResult(source: SearchHistoryEntity): SearchResult = SearchResult(
        source.uuid,
        source.name,
        SearchResult.Type.valueOf(source.type),
        parseImageList(source.imageUrl.orEmpty()),
        source.provider.orEmpty(),
        source.timeAdded,
        purchased = source.purchased,
        contentGroupId = "UNDEFINED_SEARCH"
    )

    /**
     * All images are serialized here, but toSearchResult later keeps only the first one.
     */
    fun toHistoryEntity(source: SearchResult, userId: String) = SearchHistoryEntity(
        source.assetId,
        userId,
        source.title,
        source.purchased,
        source.type.name,
        source.provider,
        serializeImages(source.assetImages)
    )

    override fun mapSingle(source: SearchHistoryEntity): SearchResult = toSearchResult(source)

    companion object
}
