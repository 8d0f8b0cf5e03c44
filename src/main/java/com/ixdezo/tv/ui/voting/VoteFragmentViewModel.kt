/*
 * Holds the vote screen's metadata, read once from saved state, and wraps the VotingManager calls.
 * These are a voting check whose VotingIsOverException is posted to events, purchase confirmation
 * from a dialog result bundle, and the available-votes test.
 */
package com.ixdezo.tv.ui.voting

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.DefaultLifecycleObserver
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import com.ixdezo.android.voting.model.exception.VotingIsOverException
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import app.livedata.AvailableOrderLiveData
import voting.VotingManager

class VoteFragmentViewModel(
    savedStateHandle: SavedStateHandle,
    private val voteManager: VotingManager,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController), DefaultLifecycleObserver {
    val events = AvailableOrderLiveData<Throwable>()
    /**
     * This is built once at construction, and the fragment binds it in onCreateView.
     */
    val metaData = savedStateHandle.toVoteMetaData()

    fun onActionResult(data: Bundle): Boolean {
        // A missing key reads as false.
        val startWatching = data.getBoolean("start_watching_clicked")
        // Confirmation happens only when the bundle carries the metadata parcelable, and the flag
        // is returned either way.
        data.getParcelable<VoteMetaData>("voting_meta_data")?.let { voteManager.confirmPurchase(it.votingId, it.variantId) }
        return startWatching
    }

    /**
     * This requires a non-null variant, since a null one throws NullPointerException.
     */
    fun canVote(): Boolean = metaData.variant!!.availableVotes > 0

    fun submitVote() {
        try {
            // With no voting set, nothing is checked. Only VotingIsOverException is caught, and
            // any other error propagates to the caller.
            metaData.voting?.let { voteManager.checkVoting(it) }
        } catch (error: VotingIsOverException) {
            events.value = error
        }
    }
}
