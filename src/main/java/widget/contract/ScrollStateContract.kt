package widget.contract

/** Something that keeps the scroll states of its nested lists and can save them on request. */
interface ScrollStateContract {
    fun saveScrollStates()
}
