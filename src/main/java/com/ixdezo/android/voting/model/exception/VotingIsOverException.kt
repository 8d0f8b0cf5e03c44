package com.ixdezo.android.voting.model.exception

/** A vote was attempted after the voting closed. */
class VotingIsOverException(val votingId: String) : Exception("Voting $votingId is over")
