package tv.info.fragments

/** An info panel headed by the subscriber's balance. */
abstract class BaseInfoFragment : BaseServiceInfoFragment() {
    abstract val balanceTitle: String

    override val panelTitle: String? get() = balanceTitle
}
