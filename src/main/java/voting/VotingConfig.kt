package voting

/** The voting service's settings per server environment. */
interface VotingConfig {
    /** Whether the requests and answers are written to the log. */
    val logRequests: Boolean
}

class TestVotingConfig : VotingConfig {
    override val logRequests = true
}

class ProdVotingConfig : VotingConfig {
    override val logRequests = false
}
