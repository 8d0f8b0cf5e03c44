/*
 * Loads the first page of a content group whose id is chosen by whether the user is signed in, and
 * requests it with a REFRESH cache policy. fetchGroup builds fresh parameters on every call and
 * passes the loaded preview through ensureNotEmpty. The nested Factory binds the resource and auth
 * storage, so callers supply only the page size.
 */
package search

import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.content.ContentGroup
import app.content.preview.ContentGroupPreview
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource

class AuthenticatedContentGroupFetcher(
    private var contentGroupResource: ContentGroupResource,
    private val pageSize: Int,
    private val authStorage: AuthInMemoryStorage
) {

    fun fetchGroup() = contentGroupResource.load<ContentGroupPreview>(
        params = buildParams(),
        cachePolicy = CachePolicy(CachePolicy.Type.REFRESH)
    ).map { ensureNotEmpty(it) }

    private fun buildParams(): CacheParams.ContentGroupRequest {
        // Sign-in state is read on every fetch, so logging in or out between calls changes which
        // group is requested.
        val profileKey = contentGroupIdFor(authStorage.isAuth())
        // The request is always for the first page, for example pageSize 20 asks for items 0 to
        // 19.
        return CacheParams.ContentGroupRequest(
            contentGroupId = profileKey,
            offset = 0,
            contentGroupType = ContentGroup.Type.OTHER,
            limit = pageSize
        )
    }

    private fun ensureNotEmpty(result: ContentGroupPreview): ContentGroupPreview {
        return result.let {
            if (it.assets.isNotEmpty()) {
                return@let it
            } else {
                // Throwing inside map turns an empty asset list into a failure of fetchGroup's
                // result rather than an empty preview.
                throw General.EmptyResultResponseError()
            }
        }
    }

    companion object {

        class Factory(
            private val contentGroupResource: ContentGroupResource,
            private val authStorage: AuthInMemoryStorage
        ) {

            fun create(pageSize: Int) = AuthenticatedContentGroupFetcher(
                contentGroupResource = contentGroupResource,
                pageSize = pageSize,
                authStorage = authStorage
            )
        }
    }
}
