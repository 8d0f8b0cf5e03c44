package groups

import com.ixdezo.android.domain.model.content.ContentGroup
import io.reactivex.Single

/** The content groups of a kind (such as "LIVE_CHANNELS"). */
interface GroupRepository {
    fun getGroup(type: String): Single<List<ContentGroup>>
}
