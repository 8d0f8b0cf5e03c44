/*
 * Fetches the first ten items of one fixed content group with a REFRESH cache policy. The group id
 * is a constant, so every call asks for the same page.
 */
package search

import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.content.ContentGroup
import app.content.preview.ContentGroupPreview
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource

class ContentGroupFetcher(private var contentGroupResource: ContentGroupResource) {

    fun fetchContentGroup() = contentGroupResource.load<ContentGroupPreview>(
        params = params,
        cachePolicy = CachePolicy(CachePolicy.Type.REFRESH)
    )

    /**
     * This is a getter, so each fetch builds a new request object.
     */
    private val params
        get() = CacheParams.ContentGroupRequest(
            contentGroupId = contentGroupId,
            offset = 0,
            contentGroupType = ContentGroup.Type.OTHER,
            limit = 10
        )

    companion object {

        private const val contentGroupId = "594b9afe64949f27650ebb46"
    }
}
