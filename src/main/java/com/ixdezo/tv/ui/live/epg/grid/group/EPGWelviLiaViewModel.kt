/*
 * Loads the live-channel content groups for the EPG grid, pads them with placeholder items on both
 * ends and publishes them through LiveData, along with scroll and move positions for the list. A
 * load starts on every resume and on every auth change that reports an authenticated state, and
 * the area id sent depends on whether the current user is a kids profile. The request runs on the
 * io scheduler, is retried while connected up to the limit, is mapped to previews and is then
 * posted; failures go to handleError. scrollToCurrentGroup and moveContentGroup compute an index
 * off the main thread and post it, and every subscription is handed to addDisposable.
 */
package com.ixdezo.tv.ui.live.epg.grid.group

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brimetec.domain.auth.AuthInMemoryStorage
import auth.AuthState
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.connection.ConnectionManager
import com.brimetec.data.live.ContentGroupLiveChannelsUseCase
import com.ixdezo.tv.base.AuthStateListener
import app.core.NetworkAwarePresenter
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import live.LiveRepository
import logging.Logger
import profile.ProfileRepository
import app.tracing.FlowTracingGate
import app.tracing.TraceEvent

class EPGWelviLiaViewModel(
    private val liveChannelContentGroup: ContentGroupLiveChannelsUseCase,
    private val liveRepository: LiveRepository,
    private val profileRepository: ProfileRepository,
    private val appFlowTracerHolder: FlowTracingGate,
    connectionManager: ConnectionManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : NetworkAwarePresenter(
    connectionManager,
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
), DefaultLifecycleObserver, AuthStateListener {

    /**
     * Values are set with postValue because every producer here runs on an io thread.
     */
    private val welviLiaLiveData = MutableLiveData<ContentGroupResponse>()
    val welviLia: LiveData<ContentGroupResponse> = welviLiaLiveData
    private val scrollPositionLiveData = MutableLiveData<Int>()
    val scrollPosition: LiveData<Int>
        get() = scrollPositionLiveData
    private val movePositionLiveData = MutableLiveData<Int>()
    val movePosition: LiveData<Int>
        get() = movePositionLiveData

    // Placeholder items that pad the group list on both ends
    private val emptyPreviews = listOf(
        EpgBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview,
        EpgBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview,
        EpgBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview
    )
    /**
     * Counts failures of the current load only; loadWelviLia sets it back to zero before
     * subscribing.
     */
    private var retryCount = 0
    /**
     * True until the first response is mapped, so only that first response is flagged as the
     * initial load.
     */
    private var initialLoad = true

    var currentQuery: String? = null

    init {
        setPresenter(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        loadWelviLia()
    }

    override fun onAuthStateChanged(authState: AuthState) {
        if (authState.isAuth()) {
            loadWelviLia()
        }
    }

    private fun loadWelviLia() {
        appFlowTracerHolder.epgGridFlow?.trace(TraceEvent.CgRequestEvent)
        retryCount = 0
        // A KIDS user gets the kids area; any other type, or no current user, gets the general
        // live channels area.
        val areaId = if (profileRepository.getCurrentUser()?.userType == UserType.KIDS) {
            KIDS_NAME
        } else {
            LIVE_CHANNELS_NAME
        }
        // retry re-subscribes to the source for as long as shouldRetry returns true, and map runs
        // only on the result that finally succeeds.
        val single = liveChannelContentGroup.getWelviLiaByAreaIdLiveChannels(areaId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .retry { error -> shouldRetry(error) }
            .map { welviLia -> buildContentGroupResponse(welviLia) }
            .subscribeBy(
                onError = { error -> handleError(error) },
                onSuccess = { contentGroup -> publishWelviLia(contentGroup) }
            )
        addDisposable(single)
    }

    private fun shouldRetry(error: Throwable): Boolean {
        // The counter is reset at the start of each load. With RETRY_COUNT 3, the first and second failures are
        // retried and the third goes to handleError. No retry happens while disconnected.
        retryCount++
        Logger.tag("RETRY_LOG").error(error)
        return connectionManager.isConnected && retryCount < RETRY_COUNT
    }

    private fun findCurrentGroupIndex(list: List<EpgBasePreview.ContentGroupBasePreview>): Int {
        var groupIndex = list.indexOfFirst { preview ->
            preview is EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview &&
                preview.uuid == liveRepository.selectedContentGroupId
        }
        // When the selected group is absent, index 3 is used, the first slot after the leading
        // placeholders. For groups [A, B] padded to [E, E, E, A, B, E, E, E], selecting B gives 4
        // and an unknown id gives 3.
        if (groupIndex == -1) {
            groupIndex = emptyPreviews.size
        }
        return groupIndex
    }

    private fun postScrollPosition(position: Int) {
        scrollPositionLiveData.postValue(position)
    }

    private fun buildContentGroupResponse(welviLia: List<ContentGroup>): ContentGroupResponse {
        appFlowTracerHolder.epgGridFlow?.trace(TraceEvent.CgMappingStartEvent)
        // Reads the flag before clearing it, so the first mapped response carries true and
        // responses from later resumes or auth changes carry false.
        val isInitialLoad = initialLoad
        if (isInitialLoad) {
            initialLoad = false
        }
        val previewWelviLia = toContentGroupPreviews(welviLia).toMutableList()
        // Three placeholders go in front and three at the end, so two groups become an eight-item
        // list.
        previewWelviLia.addAll(0, emptyPreviews)
        previewWelviLia.addAll(previewWelviLia.size, emptyPreviews)
        return ContentGroupResponse(
            contentGroupPreviews = previewWelviLia,
            isInitialLoad = isInitialLoad
        )
    }

    private fun publishWelviLia(response: ContentGroupResponse) {
        appFlowTracerHolder.epgGridFlow?.trace(TraceEvent.CgMappingEndEvent)
        welviLiaLiveData.postValue(response)
    }

    private fun toContentGroupPreviews(list: List<ContentGroup>): List<EpgBasePreview.ContentGroupBasePreview> =
        list.map { contentGroup ->
            EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview(
                uuid = contentGroup.uuid,
                name = contentGroup.name,
                size = contentGroup.assets.size
            )
        }

    private fun postMovePosition(position: Int) {
        movePositionLiveData.postValue(position)
    }

    private fun ignoreMoveError(error: Throwable) {
        // ignore error
    }

    /**
     * first throws when no group preview matches the channel's content group id; that error
     * reaches ignoreMoveError and no move position is posted. Otherwise the match's index in the
     * full padded list is returned.
     */
    private fun findRequestPosition(requestItem: UpOrDownContentGroupRequest): Int {
        val requestContentGroupId = requestItem.adapterItem.contentGroupId
        return requestItem.adapterList
            .first { contentGroup ->
                contentGroup is EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview &&
                        requestContentGroupId == contentGroup.uuid
            }.let { index ->
                requestItem.adapterList.indexOf(index)
            }
    }

    fun scrollToCurrentGroup(contentGroupList: List<EpgBasePreview.ContentGroupBasePreview>) {
        // Any error here is dropped by the empty handler, so no scroll position is posted.
        val single = Single.just(contentGroupList)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map { channelList -> findCurrentGroupIndex(channelList) }
            .subscribe(
                { result -> postScrollPosition(result) },
                { }
            )
        addDisposable(single)
    }

    fun moveContentGroup(request: UpOrDownContentGroupRequest) {
        // Works like scrollToCurrentGroup: the position lookup runs on io and the result is posted
        // to movePosition.
        val single = Single.just(request)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map { requestItem -> findRequestPosition(requestItem) }
            .subscribe(
                { result -> postMovePosition(result) },
                { error -> ignoreMoveError(error) }
            )
        addDisposable(single)
    }

    companion object {
        private const val RETRY_COUNT = 3
        /**
         * Area ids passed to getWelviLiaByAreaIdLiveChannels.
         */
        private const val KIDS_NAME = "live_kids"
        private const val LIVE_CHANNELS_NAME = "LIVE_CHANNELS"
    }
}
