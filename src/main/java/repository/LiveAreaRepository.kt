package repository

import com.ixdezo.android.domain.model.content.ContentGroup
import io.reactivex.Single

/** The live area's content: its content groups, a page of assets at a time. */
interface LiveAreaRepository {
    fun loadContentGroup(contentAreaId: String, offset: Int, limit: Int): Single<ContentGroup>
}
