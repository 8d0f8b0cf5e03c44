package com.ixdezo.android.voting.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A voting (poll) as the app shows it: texts, answers, the price of a super vote and each answer's
 * progress, and the time (epoch millis) it closes at.
 */
@Parcelize
data class Voting(
    val id: String,
    val title: String,
    val description: String,
    val finishInfoText: String,
    val expiredAt: Long,
    val variants: List<Variant>,
    val buttonText: String,
    val additionalQuestionMultipleTitle: String,
    val additionalQuestionMultipleDescription: String,
    val additionalQuestionMultipleHint: String,
    val costSupervote: Float,
    val currency: String,
    val variantProgress: Map<Int, Float>,
    val thanksDescription: String,
) : Parcelable
