/*
 * Runs ObserveCurrentVotingUseCase against a hand-made auth storage, whose auth stream is a
 * BehaviorSubject, and a voting repository backed by a PublishSubject. The test moves a
 * LifecycleRegistry through its events by hand. setUp replaces the IO scheduler with trampoline
 * and registers the callback before any lifecycle event, so subscriptions and emissions run on the
 * test thread. The remote voting flag is read from the FirebaseRemoteConfig instance's stored map,
 * which tearDown clears along with the Rx hooks.
 */
package com.ixdezo.tv.ui.voting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import auth.AuthState
import bf.VotingRepository
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.android.voting.model.CurrentVoting
import com.ixdezo.android.voting.model.CurrentVotingResult
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * Checks that the current voting is observed only between start and stop, only while the remote
 * flag is "true", and never twice at once.
 */
class ObserveCurrentVotingUseCaseTest {
    /**
     * Starts signed in, so the use case gets an auth state as soon as it subscribes.
     */
    private val auth = BehaviorSubject.createDefault<AuthState>(AuthState.Of(true))
    /**
     * A PublishSubject: hasObservers shows whether the use case is subscribed, and values emitted
     * while nobody is subscribed are lost.
     */
    private val votings = PublishSubject.create<CurrentVotingResult>()
    /**
     * Every result the callback receives, in order, so duplicate deliveries show up in the count.
     */
    private val results = mutableListOf<CurrentVotingResult?>()
    /**
     * A LifecycleOwner whose registry the test moves through create, start and stop.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }
    private val useCase = ObserveCurrentVotingUseCase(
        object : AuthInMemoryStorage {
            override fun observeAuth() = auth
            override fun isAuth() = true
            override fun hasAdditionalProfile() = false
            override fun isAuthStateWasChanged() = false
        },
        object : VotingRepository {
            override fun observeCurrentVoting() = votings
        },
    )

    @Before
    fun setUp() {
        // With trampoline in place of IO, work runs at once on the calling thread, so each
        // assertion sees the effect of the emission before it.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        useCase.observeVoting(object : ObserveCurrentVotingUseCase.VotingCallback {
            override fun onVotingResult(votingResult: CurrentVotingResult?) { results += votingResult }
            override fun onVotingError(error: Throwable?) = Unit
        }, owner.registry)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        // Clears the flags so that one test's values do not carry into the next.
        FirebaseRemoteConfig.getInstance().stored.clear()
    }

    @Test
    fun theVotingIsFollowedOnlyWhileStartedAndOnlyWithTheRemoteFlagOn() {
        FirebaseRemoteConfig.getInstance().stored["feature_voting_enabled"] = "false"
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // With the flag "false", starting does not subscribe to the repository.
        assertFalse(votings.hasObservers())
        // Stopping before the flag changes means it is read again on the next start.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        FirebaseRemoteConfig.getInstance().stored["feature_voting_enabled"] = "true"
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val voting = CurrentVotingResult(CurrentVoting("v1", "poll1", 1_000L, emptyList(), 0, true, 5))
        votings.onNext(voting)
        // One emission gives exactly one result.
        assertEquals(listOf<CurrentVotingResult?>(voting), results)

        // A new sign-in while started does not open a second subscription.
        auth.onNext(AuthState.Of(true))
        votings.onNext(voting)
        // Two emissions must give two results; a second subscription would have delivered three.
        assertEquals(2, results.size)

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        // Stopping unsubscribes, and the next start subscribes again.
        assertFalse(votings.hasObservers())
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertTrue(votings.hasObservers())
    }
}
