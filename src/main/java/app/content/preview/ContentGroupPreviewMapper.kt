/*
 * Wraps a titled content group preview around the expanded previews that ContentPreviewMapper
 * builds, passing every request argument through unchanged.
 */
package app.content.preview

import asset.mapper.ContentPreviewMapper
import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.content.RedirectItemResponse
import com.ixdezo.android.domain.model.content.ContentGroup

class ContentGroupPreviewMapper(
    private val vodMapper: ContentPreviewMapper
) {

    /**
     * The title is used only for the result; every other argument goes to createExpandedPreviews
     * in the same order, and a null response is forwarded as is rather than handled here.
     */
    @Suppress("LongParameterList")
    fun buildPreview(
        response: List<Vod>?,
        appliedRule: RedirectItemResponse?,
        createdForId: String?,
        groupId: String,
        responseContentGroupType: ContentGroup.Type,
        requestContentGroupType: ContentGroup.Type,
        isRecentlyExpand: Boolean,
        title: String
    ): ContentGroupPreview =
        ContentGroupPreview(
            title = title,
            assets = vodMapper.createExpandedPreviews(
                response,
                appliedRule,
                createdForId,
                groupId,
                responseContentGroupType,
                requestContentGroupType,
                isRecentlyExpand
            )
        )

}
