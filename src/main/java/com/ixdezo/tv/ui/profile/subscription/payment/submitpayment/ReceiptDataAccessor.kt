package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

import androidx.lifecycle.L_2

/**
 * Looks up a ReceiptDataHelper under the "receipt_data" key and may return null.
 */
fun L_2.requiresReceiptData(): ReceiptDataHelper? = a<ReceiptDataHelper>("receipt_data")
