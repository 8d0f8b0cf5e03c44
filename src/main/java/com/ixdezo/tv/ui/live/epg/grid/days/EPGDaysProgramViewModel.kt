/*
 * Finds the day that matches a selected program and publishes its index for the fragment to
 * select. Each load disposes the previous one, so only the latest program's result arrives. The
 * fragment writes lastChannelId on a channel change and reads it when a day list arrives.
 */
package com.ixdezo.tv.ui.live.epg.grid.days

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview.ProgramPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramDaysPreview
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.UserTypeHolder
import app.core.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import rxutils.disposeSafely

class EPGDaysProgramViewModel(
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController,
) {

    private val _positionLiveData = MutableLiveData<Int>()
    val positionLiveDataReadOnly: LiveData<Int> = _positionLiveData
    /**
     * Holds only the lookup in flight; cancelSubscription disposes it and clears the reference
     * before each load.
     */
    private var subscription: Disposable? = null
    var lastChannelId: String = ""

    fun cancelSubscription() {
        subscription?.disposeSafely()
        subscription = null
    }

    fun loadProgramDays(item: ProgramPreview, adapterList: List<ProgramDaysPreview>) {
        cancelSubscription()

        subscription = Single
            .just(item to adapterList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(::findSelectedDay)
            .subscribeBy(
                onSuccess = ::onPositionChanged
            )
    }

    private fun findSelectedDay(pair: Pair<ProgramPreview, List<ProgramDaysPreview>>): Int {
        val (program, days) = pair
        // A day matches if its start equals the program start or its finish equals the program
        // finish; no match gives -1.
        return days
            .firstOrNull { day -> day.startTime == program.start || day.finishTime == program.finish }
            ?.let { selected -> days.indexOf(selected) } ?: -1
    }

    private fun onPositionChanged(position: Int) {
        // Index 0, index 1 and the -1 miss are never published; a match at index 3 sets the value
        // to 3, and the fragment then calls adapter.selectDay with 3.
        if (position > 1)
            _positionLiveData.value = position
    }
}
