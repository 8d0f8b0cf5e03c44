/*
 * Reads the ReceiptDataHelper stored under "receipt_data" in a SavedStateHandle, or null when
 * nothing is stored there.
 */
package com.ixdezo.tv.ui.profile.subscription.payment.submitpayment

import androidx.lifecycle.SavedStateHandle

fun SavedStateHandle.requiresReceiptData(): ReceiptDataHelper? = get<ReceiptDataHelper>("receipt_data")
