package com.ixdezo.tv.ui.voting

/** The line a vote purchase shows as its product: the answer's title and the number of votes bought. */
object VoteTextFormatter {
    fun format(data: VoteMetaData): String {
        val answer = data.variant?.title ?: data.title
        return listOf(answer, "${data.voteCount} ${data.votesUnit}".trim()).filter { it.isNotBlank() }.joinToString(", ")
    }
}
