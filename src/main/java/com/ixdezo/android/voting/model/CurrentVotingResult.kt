package com.ixdezo.android.voting.model

/** What the voting service reports about the current voting: the voting, or none running, and its own data (texts, answers, prices). */
data class CurrentVotingResult(val voting: CurrentVoting?, val poll: Voting? = null)
