/*
 * Loads the live content groups for the current profile, surrounds them with padding rows and
 * publishes the result, plus two kinds of row index, as LiveData for the EPG group list. Loading
 * runs on each lifecycle onStart and on each auth change that reports an authenticated state. Both
 * the load and the index lookups run on the io scheduler and use postValue, so observers get their
 * values asynchronously. The load methods share retryCount and isFirstLoad, and neither is ever
 * reset.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.group

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.tv.base.BaseViewModel
import com.ixdezo.tv.base.AuthStateListener
import com.ixdezo.tv.tracer.AppFlowTracerHolder
import com.ixdezo.tv.tracer.TracerEvents
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.usecase.MenuInteractor
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.data.live.ContentGroupLiveChannelsUseCase
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState as AuthStateEvent
import io.reactivex.schedulers.Schedulers
import repository.ContentRepository
import repository.ParentalControlRepository
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import channellist.ChannelListItems.ContentGroup as ContentGroupItem
import session.UserSession
import timber.log.Timber
import profile.ProfileRepository

class EPGWelviLiaViewModel(
    private val contentGroupLiveChannelsUseCase: ContentGroupLiveChannelsUseCase,
    private val selectedGroupStore: UserSession,
    private val profileRepository: ProfileRepository,
    private val connectionManager: ConnectionManager,
    parentalControlRepository: ParentalControlRepository,
    authStorage: AuthInMemoryStorage,
    contentRepository: ContentRepository,
    menuInteractor: MenuInteractor,
    menuStateHandler: MenuStateHandler
) : BaseViewModel(
    parentalControlRepository,
    authStorage,
    contentRepository,
    menuInteractor,
    menuStateHandler
), DefaultLifecycleObserver, AuthStateListener {

    var selectedContentGroupId: String? = null
    /**
     * Incremented on every failed attempt of any load and never reset, so retries are counted
     * across the whole life of the view model, not per load.
     */
    private var retryCount = 0
    /**
     * Stays true until the first successful load. Each state carries the value from before that
     * load, so only the first emitted state has isFirstLoad true.
     */
    private var isFirstLoad = true

    private val mutableWelviLia = MutableLiveData<WelviLiaState>()
    val welviLia: LiveData<WelviLiaState> get() = mutableWelviLia

    private val mutableHighlightedIndex = MutableLiveData<Int>()
    val highlightedIndex: LiveData<Int> get() = mutableHighlightedIndex

    private val mutableUpOrDownIndex = MutableLiveData<Int>()
    val upOrDownIndex: LiveData<Int> get() = mutableUpOrDownIndex

    // Placed before and after the real groups in the list
    private val paddingItems = listOf(ContentGroupItem.Padding, ContentGroupItem.Padding, ContentGroupItem.Padding)

    init {
        addLifecycleObserver(this)
    }

    private fun loadWelviLia() {
        AppFlowTracerHolder.getEpgGridTracer().trace(TracerEvents.GroupsRequested)
        // If there is no current user, userType is null, which is not KIDS, so the LIVE_CHANNELS
        // area is used.
        val filterAreaId = profileRepository.getCurrentUser()?.userType.let {
            if (it == UserType.KIDS) LIVE_KIDS else LIVE_CHANNELS
        }
        contentGroupLiveChannelsUseCase.getWelviLiaByAreaIdLiveChannels(filterAreaId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .retry { throwable ->
                retryCount++
                Timber.tag(RETRY_LOG_TAG).e(throwable)
                // Example with a connection: failure one makes retryCount 1, so it retries.
                // Failure two makes it 2, so it retries again. Failure three makes it 3, which is
                // not below 3, so the error reaches handleError. When disconnected, any failure is
                // final at once.
                connectionManager.isConnected && retryCount < MAX_RETRY_COUNT
            }
            .map { welviLia ->
                AppFlowTracerHolder.getEpgGridTracer().trace(TracerEvents.GroupsLoaded)
                // The old value is kept before clearing the flag, so the state reports whether
                // this was the first load.
                val previousFirstLoad = isFirstLoad
                isFirstLoad = false
                val groupItems = welviLia.toGroupItems()
                // With two groups, the list becomes three Padding, two GroupEntry, then three
                // Padding, eight rows in total, with the real groups at indices 3 and 4.
                groupItems.toMutableList<ContentGroupItem>().apply {
                    addAll(0, paddingItems)
                    addAll(size, paddingItems)
                }.let { WelviLiaState(welviLia = it, isFirstLoad = previousFirstLoad) }
            }.subscribeBy(
                onError = { super.handleError(it) },
                onSuccess = {
                    AppFlowTracerHolder.getEpgGridTracer().trace(TracerEvents.GroupsDisplayed)
                    mutableWelviLia.postValue(it)
                }
            ).addTo()
    }

    private fun List<ContentGroup>.toGroupItems() = map {
        ContentGroupItem.GroupEntry(
            id = it.id,
            name = it.name,
            channelsCount = it.assets.size
        )
    }

    fun highlightContentGroup(list: List<ContentGroupItem>) {
        // Finds the row whose id matches the stored selectedGroupId. If there is no match (-1), it
        // falls back to paddingItems.size, which is 3, the first real row after the leading
        // padding. Errors are ignored.
        Single.just(list).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            .map { groups -> groups.indexOfFirst { it is ContentGroupItem.GroupEntry && it.id == selectedGroupStore.selectedGroupId } }
            .map { if (it == -1) paddingItems.size else it }
            .subscribe(
                { index -> mutableHighlightedIndex.postValue(index) },
                {}
            ).addTo()
    }

    fun upOrDownContentGroup(params: UpOrDownParams) {
        Single.just(params).observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            .map { (selectedItem, list) ->
                val selectedItemId = selectedItem.id
                // first throws if no GroupEntry has the selected id. The empty error handler
                // swallows that, so nothing is posted.
                list.first { item -> item is ContentGroupItem.GroupEntry && selectedItemId == item.id }.let {
                    list.indexOf(it)
                }
            }
            .subscribe(
                { index -> mutableUpOrDownIndex.postValue(index) },
                {}
            ).addTo()
    }

    override fun onStart(owner: LifecycleOwner) {
        loadWelviLia()
    }

    override fun onAuthStateChanged(event: AuthStateEvent) {
        // Unauthenticated events map to 0 and return without loading. Every authenticated event
        // reloads the groups.
        when (if (event.isAuth()) 1 else 0) {
            0 -> { return }
            else -> loadWelviLia()
        }
    }

    companion object {
        private const val MAX_RETRY_COUNT = 3
        private const val LIVE_CHANNELS = "LIVE_CHANNELS"
        private const val LIVE_KIDS = "live_kids"
        private const val RETRY_LOG_TAG = "RETRY_LOG"
    }

}
