package app.injection

/** The attribute sets the app's custom views read from their layouts (indices as the views read them). */
object AttributeIds {
    /** ProgressButtonView: 0 enabled, 1 text. */
    @JvmField
    val progressButtonView = intArrayOf(android.R.attr.enabled, android.R.attr.text)
}
