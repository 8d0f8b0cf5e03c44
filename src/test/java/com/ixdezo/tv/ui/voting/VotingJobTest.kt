/*
 * Checks that a vote submitted through the voting manager reaches the backend and comes back
 * through ObserveCurrentVotingUseCase. The rule serves data in which the poll starts with no
 * votes, and it skips the area sync. The test turns on the voting flag, signs in, and waits for
 * the vote to finish. Only then does it observe, through a lifecycle owner it drives itself, so
 * the single result it gets must already include the vote.
 */
package com.ixdezo.tv.ui.voting

import org.junit.Rule
import live.LiveBackendRule
import live.backendData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.android.voting.model.CurrentVotingResult
import com.ixdezo.tv.di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A vote sent through the app's voting client is counted by the backend, and the followed voting shows it. */
@RunWith(RobolectricTestRunner::class)
class VotingJobTest {
    /** The backend's voting before anyone has voted in it. */
    @get:Rule
    val backend = LiveBackendRule(syncAreas = false, data = backendData("\"voteCountAll\":1,\"isFree\":true,\"votesLimit\":3,\"votedBy\":{\"p-1\":[\"7\"]}" to "\"voteCountAll\":0,\"isFree\":true,\"votesLimit\":3,\"votedBy\":{}"))

    @After
    fun stop() {
        // Removes the flag the test stored, because these values persist across tests in the JVM.
        // The rule's own after step clears the same store.
        FirebaseRemoteConfig.getInstance().stored.clear()
    }

    @Test
    fun aVoteIsCountedAndTheCurrentVotingReflectsIt() {
        // The flag is stored as the text "true", not a boolean.
        FirebaseRemoteConfig.getInstance().stored["feature_voting_enabled"] = "true"
        // A component built straight from the application. Its data graph supplies the login
        // repository, the auth storage and the voting manager used below.
        val data = AppComponent(RuntimeEnvironment.getApplication()).data
        // Anonymous session first, then the account sign-in over it, the same order the signedIn
        // helper uses. blockingGet waits for the first step to finish.
        data.loginRepository.loginAnonymously(false).blockingGet()
        runBlocking { data.loginRepository.loginByContract("100200300", "secret") }

        // blockingAwait blocks until the vote completes, so the backend has counted it before
        // anything observes the voting.
        data.votingManager.submitVote("poll-1", "7").blockingAwait()

        // A list rather than one field, so the test can require exactly one delivery.
        val results = mutableListOf<CurrentVotingResult?>()
        // A minimal owner whose registry starts uninitialised. The test alone moves it forward.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        ObserveCurrentVotingUseCase(data.authInMemoryStorage, data.votingManager).observeVoting(object : ObserveCurrentVotingUseCase.VotingCallback {
            override fun onVotingResult(votingResult: CurrentVotingResult?) { results += votingResult }
            // Any error fails the test at once instead of being collected.
            override fun onVotingError(error: Throwable?) = throw AssertionError(error)
        }, owner.registry)
        // Results are read right after this step, so the single result has to have arrived by the
        // time the registry reaches started.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        val voting = results.single()!!.voting!!
        assertEquals("poll-1", voting.votingId)
        // The count went from 0 in the served data to 1, which shows the vote was counted once.
        assertEquals(1, voting.voteCountAll)
        assertEquals(listOf("7"), voting.votedVariants)
    }
}
