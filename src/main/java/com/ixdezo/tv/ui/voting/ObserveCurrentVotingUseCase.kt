/*
 * Delivers voting results to one registered callback, but only while the observed lifecycle is
 * started and the "feature_voting_enabled" remote-config flag is true. observeVoting attaches the
 * object as a lifecycle observer and stores the callback. onCreate starts listening to auth
 * events. onStart and onStop open and close the voting subscription, and onDestroy disposes the
 * auth stream. Results and errors reach the callback on io scheduler threads.
 */
package com.ixdezo.tv.ui.voting

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import bf.VotingRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.android.voting.model.CurrentVoting
import com.ixdezo.android.voting.model.CurrentVotingResult
import com.brimetec.domain.auth.AuthInMemoryStorage
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

class ObserveCurrentVotingUseCase(
    private val authStorage: AuthInMemoryStorage,
    private val votingRepository: VotingRepository
) : DefaultLifecycleObserver {
    /**
     * Both methods are called from an io scheduler thread, so implementations must switch threads
     * before touching UI.
     */
    interface VotingCallback {
        fun onVotingResult(votingResult: CurrentVotingResult?)
        fun onVotingError(error: Throwable?)
    }

    /**
     * Null before the first subscription and disposed on each stop; isInactive treats both as
     * having no live subscription.
     */
    private var votingSubscription: Disposable? = null
    private var authSubscription: Disposable? = null

    private var listener: VotingCallback? = null
    private var started = false
    /**
     * Stays false until the remote-config listener has read the flag, so no voting subscription
     * can open before that.
     */
    private var votingEnabled = false

    /**
     * Written on the auth stream's io thread and read in onStart on the lifecycle thread.
     */
    @Volatile
    private var loggedIn = false

    private fun Disposable?.isInactive() = this == null || this.isDisposed

    private fun subscribeToVoting() {
        if (votingEnabled) {
            votingSubscription = votingRepository.observeCurrentVoting()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ result -> listener?.onVotingResult(result) }) { error -> listener?.onVotingError(error) }
        }
    }

    private fun refreshVoting(isLoggedIn: Boolean) {
        // The config is read only when no voting subscription is live; the listener checks started
        // and the subscription again because either may change before it runs.
        if (votingSubscription.isInactive()) {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.g().addOnCompleteListener {
                votingEnabled = remoteConfig.getBoolean("feature_voting_enabled")
                if (started && votingSubscription.isInactive()) subscribeToVoting()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        authSubscription = authStorage.observeAuth()
            .subscribeOn(Schedulers.io())
            .subscribe { authStateEvent ->
                loggedIn = authStateEvent.getAuthInfo().getAuthType() == 2
                // Auth changes refresh voting only while started; otherwise the next onStart reads
                // loggedIn.
                if (started) refreshVoting(authStateEvent.getAuthInfo().getAuthType() == 2)
            }
    }

    fun observeVoting(onVotingCallback: VotingCallback, lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        this.listener = onVotingCallback
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        refreshVoting(loggedIn)
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        // Disposing here makes isInactive true, so the next onStart can subscribe again.
        votingSubscription?.dispose()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        authSubscription?.dispose()
    }

    private val emptyVoting: CurrentVoting by lazy {
        CurrentVoting("", "", 0L, emptyList(), 0, false, 0)
    }

    companion object
}
