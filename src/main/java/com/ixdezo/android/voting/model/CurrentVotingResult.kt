package com.ixdezo.android.voting.model

/** What the voting service reports about the current voting: the voting, or none running. */
data class CurrentVotingResult(val voting: CurrentVoting?)
