package voting.mapping

import com.ixdezo.android.voting.model.Variant
import com.ixdezo.android.voting.model.Voting
import poll.PollData
import poll.PollVariant
import java.util.concurrent.TimeUnit

object VotingPollMapper {

    /**
     * Маппинг варианта опроса
     */
    private fun mapVariant(pollVariant: PollVariant): Variant {
        // The numeric variant id becomes a String id.
        return Variant(
            id = pollVariant.variantId.toString(),
            title = pollVariant.title,
            imageUrl = pollVariant.image,
            isVoted = pollVariant.voted,
            votePercent = pollVariant.votedCount,
            votes = pollVariant.votedLeft
        )
    }

    fun mapVoting(
        pollData: PollData
    ): Voting {

        // expiredAt is an absolute time fixed when mapping runs, so mapping the same data later
        // gives a later deadline. A null timerLeft makes it the current time. A missing price
        // gives a cost of 0f. If a variant id repeats in pollPricesUsd, toMap keeps the last entry.
        return Voting(
            id = pollData.pollId,
            title = pollData.pollTitle,
            description = pollData.pollDescription,
            finishInfoText = pollData.timerText,
            expiredAt = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis((pollData.timerLeft ?: 0).toLong()),
            variants = pollData.items.map(::mapVariant),
            buttonText = pollData.buttonTitle,
            additionalQuestionMultipleTitle = pollData.supervoteTitle,
            additionalQuestionMultipleDescription = pollData.supervoteTip,
            additionalQuestionMultipleHint = pollData.priceTip,
            costSupervote = pollData.pollPrice?.toFloat() ?: 0f,
            currency = pollData.pollCurrency,
            variantProgress = pollData.pollPricesUsd
                .map { (variantId, percent) -> variantId.toInt() to percent.toFloat() }
                .toMap(),
            thanksDescription = pollData.successTitle
        )
    }
}
