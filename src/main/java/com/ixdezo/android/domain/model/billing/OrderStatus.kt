package com.ixdezo.android.domain.model.billing

/** The state of a payment order: paid, declined, failed, or not known yet (still to ask again). */
enum class OrderStatus { SUCCESS, DECLINED, ERROR, UNKNOWN }
