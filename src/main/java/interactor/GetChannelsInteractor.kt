package interactor

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import io.reactivex.Completable
import io.reactivex.Single

/** Loads and reloads a content group's channels. */
interface GetChannelsInteractor {
    fun refreshChannels(groupId: String): Completable

    /** The group's channels; [skipCache] loads them again even when they are held already. */
    fun getChannels(groupId: String, keepProgress: Boolean, skipCache: Boolean): Single<List<LiveChannel>>
}
