package com.ixdezo.ui.tv.payment.securitymode

/** What the payment label says about an asset in security mode. */
enum class SecurityModeLabelState { SUBSCRIPTION, AUTH_REQUIRED, RESTORE_ACCESS, AVAILABLE }
