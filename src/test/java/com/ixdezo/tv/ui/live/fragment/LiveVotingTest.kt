/*
 * Follows the vote screen the live player opens over a channel. openLive turns voting on in the
 * stored remote config, signs in, casts a vote when asked, then opens lc-1 the same way the other
 * live tests do. The backend rule is given two voting payloads. The checks read the arguments the
 * VoteFragment was created with, or confirm that no VoteFragment was added. Config is cleared
 * after each test.
 */
package com.ixdezo.tv.ui.live.fragment

import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.voting.VoteFragment
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import live.backendData
import live.idleUntil
import navigation.router.LivePlaybackData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The voting the live player follows: a viewer who has voted in the current voting is offered more votes on the vote screen. */
@RunWith(RobolectricTestRunner::class)
class LiveVotingTest {
    /** The backend's voting before anyone has voted in it. */
    @get:Rule
    val backend = LiveBackendRule(data = backendData("\"voteCountAll\":1,\"isFree\":true,\"votesLimit\":3,\"votedBy\":{\"p-1\":[\"7\"]}" to "\"voteCountAll\":0,\"isFree\":true,\"votesLimit\":3,\"votedBy\":{}"))
    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent

    @After
    fun clearConfig() = FirebaseRemoteConfig.getInstance().stored.clear()

    /**
     * The vote is submitted and awaited before any screen is built, so the player finds it already
     * cast when it loads the voting.
     */
    private fun openLive(vote: Boolean): LivePlaybackFragment {
        FirebaseRemoteConfig.getInstance().stored["feature_voting_enabled"] = "true"
        runBlocking { component.data.loginRepository.loginByContract("100200300", "secret") }
        if (vote) component.data.votingManager.submitVote("poll-1", "7").blockingAwait()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        component.mainGraph.globalRouter.playLive(LivePlaybackData(AssetId("lc-1"), GroupId("cg-channels"), ""), null, null)
        val live = Robolectric.buildActivity(LivePlaybackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return live.supportFragmentManager.fragments.single() as LivePlaybackFragment
    }

    @Test
    fun aViewerWhoVotedIsOfferedMoreVotesForTheAnswerOnTheVoteScreen() {
        val player = openLive(vote = true)
        // The wait covers the vote fragment's view as well as the fragment itself, so its
        // arguments and layout are in place.
        assertTrue(idleUntil { player.childFragmentManager.fragments.any { it is VoteFragment && it.view != null } })
        val vote = player.childFragmentManager.fragments.single { it is VoteFragment } as VoteFragment
        // The metadata is a Parcelable stored under vote_meta_data; !! fails the test if it is
        // absent.
        val meta = vote.requireArguments().getParcelable<com.ixdezo.tv.ui.voting.VoteMetaData>("vote_meta_data")!!
        assertEquals("poll-1", meta.votingId)
        assertEquals("7", meta.variantId)
        // Three votes a viewer, one cast.
        assertEquals(2, meta.variant!!.availableVotes)
    }

    @Test
    fun aViewerWhoHasNotVotedIsNotInterrupted() {
        val player = openLive(vote = false)
        // Its result is not asserted: it only gives the player time to start, so a vote screen
        // would have had its chance to appear.
        idleUntil { component.liveGraph.playerEngine.currentPlayable != null }
        assertFalse(player.childFragmentManager.fragments.any { it is VoteFragment })
    }
}
