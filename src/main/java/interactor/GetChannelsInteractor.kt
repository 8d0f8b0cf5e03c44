package interactor

import io.reactivex.Completable

/** Reloads a content group's channels. */
interface GetChannelsInteractor {
    fun refreshChannels(groupId: String): Completable
}
