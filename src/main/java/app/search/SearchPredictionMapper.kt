/*
 * Maps search prediction DTOs into SearchResult items and collapses each prediction's images into
 * a single ImageEntity derived from the first image's URL.
 */
package app.search

import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.search.SearchPrediction
import com.ixdezo.tv.ui.search.model.SearchResult
import mapper.AssetTypeMapper

class SearchPredictionMapper : AssetTypeMapper() {

    companion object

    fun mapPredictions(predictions: List<SearchPrediction>?): List<SearchResult> {
        // A null list yields an empty list, and every result gets the same fixed contentGroupId.
        if (predictions == null) return listOf()

        return predictions.map { prediction ->
            SearchResult(
                assetId = prediction.assetId,
                title = prediction.name,
                type = prediction.assetType.mapAssetType(),
                assetImages = prediction.images.buildImages(prediction.name),
                provider = prediction.providerName.orEmpty(),
                0L,
                channelLogo = prediction.channelLogo,
                purchased = prediction.purchased,
                contentGroupId = "UNDEFINED_SEARCH"
            )
        }
    }

    // Builds one entity from the first image's base path and a file name per image type
    private fun List<ImageEntity>?.buildImages(name: String): List<ImageEntity> {
        return this?.firstOrNull()?.url?.let { url ->
            val imageTypes = this.map { "IMAGE_${it.type}${url.extractExtension()}" }
            val imagePath = url.extractPath()
            listOf(ImageEntity(imagePath, imageTypes))
        }.orEmpty()
    }

    private fun String.extractExtension(): String {
        // Keeps the dot, so a.jpg gives .jpg; a string with no dot gives an empty suffix.
        return if (lastIndexOf(".") < 0) "" else substring(lastIndexOf("."))
    }

    private fun String.extractPath(): String {
        // With no slash, lastIndexOf returns -1, which is clamped to 0, so the path is empty
        // instead of the call throwing.
        return take(lastIndexOf("/").coerceAtLeast(0))
    }
}
