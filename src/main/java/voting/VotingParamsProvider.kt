package voting

/** The viewer's parameters the voting service's requests carry. */
interface VotingParamsProvider {
    val params: Map<String, String>
}
