package app.injection

import com.ixdezo.tv.R

/** The attribute sets the app's custom views read from their layouts (indices as the views read them). */
object AttributeIds {
    /** ProgressButtonView: 0 enabled, 1 text. */
    @JvmField
    val PROGRESS_BUTTON_VIEW = intArrayOf(android.R.attr.enabled, android.R.attr.text)

    /** TabbedListLayout: 0 tab key enabled, 1 secondary recycler, 2 block focus out, 3 primary recycler, 4 focus on start. */
    @JvmField
    val TABBED_LIST_LAYOUT = intArrayOf(
        R.attr.tabKeyEnabled, R.attr.secondaryRecycler, R.attr.blockFocusOut, R.attr.primaryRecycler, R.attr.focusOnStart,
    )

    /** PaymentMethodIcon: 0 payment method type. */
    @JvmField
    val PAYMENT_METHOD_ICON = intArrayOf(R.attr.paymentMethodType)

    /** Rows fragments: 0 the rows' top padding (the default dimension when the theme sets none). */
    @JvmField
    val ROWS_PADDING_TOP = intArrayOf(android.R.attr.paddingTop)
}
