package com.ixdezo.android.domain.model.menu.service

/** The states an order of the subscriber can be in. */
object Order {
    /** Bought, bought but run out, or still to buy. */
    enum class Status { PURCHASED, EXPIRED, AVAILABLE }

    /** A subscription switched on for a while before it is paid (TEMPORARY_ACTIVE), or NONE. */
    enum class SubscriptionStatus { NONE, ACTIVE, TEMPORARY_ACTIVE }
}
