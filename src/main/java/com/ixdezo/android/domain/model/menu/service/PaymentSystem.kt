package com.ixdezo.android.domain.model.menu.service

/** How an order is paid: from the mobile account (KS_PAYMENT_SYSTEM), through UPA, or not at all (NONE). */
enum class PaymentSystem { NONE, UPA, KS_PAYMENT_SYSTEM }
