package labels

import com.ixdezo.tv.R

/** Texts of the payment label's button. */
object ButtonType {
    val PURCHASE = R.string.payment_label_purchase
    val SUBSCRIPTION = R.string.payment_label_subscription
    val RESTORE_ACCESS = R.string.payment_label_restore_access
}

/** Colours of the payment label's button. */
object ColorRes {
    val ACCENT = R.color.payment_label_accent
    val RESTORE = R.color.payment_label_restore
}
