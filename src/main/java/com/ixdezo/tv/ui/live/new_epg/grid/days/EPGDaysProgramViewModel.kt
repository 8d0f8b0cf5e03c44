/*
 * Finds where a chosen program falls in a channel's program list and publishes that position
 * through liveData. Each call to plusOrMinusDayCallback first drops the previous subscription and
 * then starts a new Rx chain, so only the most recent lookup can post a result. The lookup matches
 * on start or end time, and only positions above 1 are published.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.days

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdezo.tv.base.BaseViewModel
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.usecase.MenuInteractor
import com.brimetec.domain.auth.AuthInMemoryStorage
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import channellist.ChannelListItems
import repository.ContentRepository
import repository.ParentalControlRepository
import rxutils.disposeSafely

class EPGDaysProgramViewModel (
    parentalControlRepository: ParentalControlRepository,
    storage: AuthInMemoryStorage,
    contentRepository: ContentRepository,
    interactor: MenuInteractor,
    handler: MenuStateHandler,
) : BaseViewModel(parentalControlRepository, storage, contentRepository, interactor, handler) {

    private var disposable: Disposable? = null

    private val _liveData = MutableLiveData<Int>()
    val liveData: LiveData<Int> = _liveData

    var selectedDay = ""

    fun disposeSubscription() {
        disposable?.disposeSafely()
        disposable = null
    }

    fun plusOrMinusDayCallback(
        channelItem: ChannelListItems.ProgramItem.AvailableProgramItem,
        listChannelPrograms: List<ChannelListItems.ChannelProgram>
    ) {
        // Disposing first means an earlier lookup that is still pending cannot post a stale index
        // after a newer request.
        disposeSubscription()

        // Index of the first program sharing the item's start or end, -1 if none does
        fun getIndexedMatchingItem(
            pair: Pair<ChannelListItems.ProgramItem.AvailableProgramItem, List<ChannelListItems.ChannelProgram>>
        ): Int {
            val item = pair.first
            val listEpg = pair.second

            // Either an equal start or an equal end is enough, and list order decides the winner.
            // For example, item 10:00–11:00 against [09:00–10:00, 10:00–10:30] matches position 1
            // on its start time.
            val matchingItem = listEpg.firstOrNull { (it.startTime == item.startTime).or(it.endTime == item.endTime) }

            return listEpg.indexOf(matchingItem)
        }

        // Single.just emits on a computation thread, but observeOn comes before map, so both the
        // index search and onSuccess run on the main thread.
        disposable = Single.just(Pair(channelItem, listChannelPrograms))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .map(::getIndexedMatchingItem)
            .subscribeBy(
                onSuccess = {
                    when {
                        // Positions -1 (no match), 0 and 1 leave liveData unchanged. A match at 3
                        // posts 3, and a match at 1 posts nothing.
                        it != null && it > 1 -> {
                            // setValue must run on the main thread, and observeOn guarantees that
                            // here.
                            _liveData.setValue(it)
                        }
                    }
                }
            )
    }

}
