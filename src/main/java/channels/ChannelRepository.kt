package channels

import com.ixdezo.android.domain.model.asset.Asset
import io.reactivex.Single

/** The live channels of a content group, a page at a time. */
interface ChannelRepository {
    fun getChannels(groupId: String, offset: Int, limit: Int): Single<List<Asset>>
}
