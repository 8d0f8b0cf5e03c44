/*
 * Opens VoteFragment in a bare FragmentActivity, with VoteMetaData in its "vote_meta_data"
 * argument. The price table maps 1, 2 and 3 votes to 10, 18 and 25, and the voting closes at the
 * time given. The fragment is added with commitNow and the main looper is idled, so its view is
 * ready before the test reads texts, moves the seek bar or looks among the child fragments for the
 * closed-voting or payment dialog.
 */
package com.ixdezo.tv.ui.voting

import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ixdezo.android.voting.model.Variant
import com.ixdezo.android.voting.model.Voting
import com.ixdezo.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import votedialog.VotingDialog

/**
 * The vote screen, as the application component makes it: the price follows the
 * number of votes picked, a closed voting is reported, and ordering opens the payment of the votes chosen.
 */
@RunWith(RobolectricTestRunner::class)
class VoteScreenTest {
    /**
     * Only the closing time varies: Long.MAX_VALUE keeps the voting open, while 0 lies in the past
     * and so closes it.
     */
    private fun voting(closesAt: Long) = Voting("poll-1", "Song of the year", "", "", closesAt, emptyList(), "Vote", "", "", "", 10f, "UAH", emptyMap(), "")

    private fun open(closesAt: Long): VoteFragment {
        val meta = VoteMetaData(
            "poll-1", "order-1", "asset-1", "Song of the year", "Super vote", "votes", "Vote", "Price", "UAH",
            mapOf(1 to 10f, 2 to 18f, 3 to 25f), 0, Variant("7", "Blue River", "", false, 0, 3), voting(closesAt),
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = VoteFragment().apply { arguments = bundleOf("vote_meta_data" to meta) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs whatever the fragment posted while starting, such as the closed-voting check.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun thePriceFollowsTheNumberOfVotesPicked() {
        val vote = open(Long.MAX_VALUE)
        val view = vote.requireView()
        assertEquals("Blue River", view.findViewById<TextView>(R.id.txt_vote_title)!!.text.toString())
        // At the start one vote is picked, priced 10 UAH.
        assertEquals("Price 10 UAH", view.findViewById<TextView>(R.id.txt_vote_subscription_money_min)!!.text.toString())
        // The seek bar starts at 0 for one vote, so progress 2 means three votes, priced 25 UAH.
        view.findViewById<SeekBar>(R.id.seek_vote_counter)!!.progress = 2
        assertEquals("Price 25 UAH", view.findViewById<TextView>(R.id.txt_vote_subscription_money_min)!!.text.toString())
        assertEquals("3 votes", view.findViewById<TextView>(R.id.txt_vote_progress_min)!!.text.toString())
    }

    @Test
    fun aClosedVotingIsReported() {
        val vote = open(0L)
        // With a closing time of 0, the fragment shows a VotingDialog as soon as it opens.
        assertTrue(vote.childFragmentManager.fragments.any { it is VotingDialog })
    }

    @Test
    fun orderingTheVotesOpensTheirPayment() {
        val vote = open(Long.MAX_VALUE)
        // Progress 1 picks two votes.
        vote.requireView().findViewById<SeekBar>(R.id.seek_vote_counter)!!.progress = 1
        vote.requireView().findViewById<android.view.View>(R.id.btn_vote_order)!!.performClick()
        // Lets the payment dialog's transaction commit before the child fragments are searched.
        shadowOf(Looper.getMainLooper()).idle()
        val payment = vote.childFragmentManager.fragments.filterIsInstance<com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog>().single()
        // The chosen count (two votes), not the seek bar's position.
        assertEquals(2, payment.requireArguments().getParcelable<VoteMetaData>("vote_meta_data")!!.currentProgress)
    }
}
