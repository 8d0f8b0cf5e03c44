/*
 * Helpers for the grid view model: a flow extension that keeps a sliding window of recent values,
 * a check for pin-protected VOD previews, and the mapping of a content group to onboarding data.
 * The onboarding image URL comes from the first asset's image pool first, then from the first
 * preview's images.
 */
package com.ixdezo.tv.ui.main.grid.view_model

import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.content.OnboardingData
import com.ixdezo.android.domain.model.image.Image
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.preview.WidgetPreviewWithId

/**
 * Collects this flow in [scope] and exposes the last [n] emitted values as a list.
 */
fun <T> MutableStateFlow<T>.collectLastN(n: Int, scope: CoroutineScope): StateFlow<List<T>> {
    // Window buffer for this one collection; the oldest value sits at index 0.
    val list = mutableListOf<T>()
    // Readers see an empty list until the source's first value is collected.
    val resMutableStateFlow = MutableStateFlow<List<T>>(emptyList())
    this
        .onEach {
            // When the window is full, the oldest value is dropped before adding; with n = 3 and
            // values a, b, c, d the result is [b, c, d].
            if (list.size == n) {
                list.removeAt(0)
            }
            list.add(it)
            // A copy is published, so later changes to the buffer do not alter lists already
            // handed out.
            resMutableStateFlow.value = list.toList()
        }.launchIn(scope)
    return resMutableStateFlow
}

private fun findPosterUrl(id: WidgetPreviewWithId): String? {
    // Null when the preview is not a VodGridPreview or no image has type 16_9_M, which lets the
    // caller try its next fallback.
    return (id as? VodGridPreview)?.images?.filterIsInstance<Image>()?.find { it.type == "16_9_M" }?.url
}

/**
 * Builds "url/file" for the first image that has a file of the preferred types, in order.
 */
private fun findImageUrl(id: WidgetPreviewWithId): String {
    val images = (id as? VodGridPreview)?.images?.filterIsInstance<Image>() ?: emptyList()
    // Order sets priority: every image is checked for the first type before any image is checked
    // for the second.
    val imageTypes = listOf("IMAGE_16_9_M", "IMAGE_16_9_L", "IMAGE_16_9_XL", "IMAGE_2_3_L", "IMAGE_2_3_XL")
    for (imageType in imageTypes) {
        val result = images.firstNotNullOfOrNull { image ->
            val imgFile = image.imgFiles.firstOrNull { img ->
                img.contains(imageType)
            }
            // A failing or null url becomes empty, so that image is skipped.
            val url = runCatching { image.url.orEmpty() }.getOrElse { "" }
            if (imgFile != null && url.isNotBlank()) "$url/$imgFile" else null
        }
        if (result != null) {
            return result
        }
    }
    return ""
}

fun WidgetPreview.isVodPreview(): Boolean = this is VodGridPreview && pinProtected

fun ContentGroup.toOnboardingData(assetList: List<WidgetPreviewWithId>): OnboardingData {
    val group = this
    val asset = group.assets.firstOrNull()
    val imagePool = asset?.imagePool
    val firstAssetPreview = assetList.firstOrNull()

    // Each source is tried only if every earlier one returned null; a non-null empty string still
    // ends the chain.
    val url = imagePool?.mainImageUrl()
        ?: imagePool?.alternativeImageUrl()
        ?: imagePool?.backupImageUrl()
        ?: imagePool?.fallbackImageUrl()
        ?: firstAssetPreview?.let(::findPosterUrl)
        ?: if (group.onboarding) {
            firstAssetPreview?.let(::findImageUrl) ?: ""
        } else {
            ""
        }

    return OnboardingData(
        id = group.uuid,
        onboarding = group.onboarding,
        posterTitle = group.posterTitle,
        posterDescription = group.posterDescription,
        groupDescription = group.groupDescription,
        imageUrl = url,
        linkBackgroundPage = group.linkBackgroundPage
    )
}
