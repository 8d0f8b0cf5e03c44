package com.ixdezo.tv.ui.voting

import androidx.fragment.app.Fragment

/** What the vote screen's navigator does: closes the voting, opens the payment of the votes picked, closes its dialog. */
interface VoteFragmentNavigation {
    fun close()
    fun toPaymentMethods(data: VoteMetaData, isBonus: Boolean = false)
    fun dismiss()
}

/** The nearest navigator of a screen: the screen itself, a parent screen, or its activity. */
fun findNavigator(fragment: Fragment): Any? =
    generateSequence(fragment) { it.parentFragment }.firstOrNull { it is VoteFragmentNavigation } ?: fragment.activity
