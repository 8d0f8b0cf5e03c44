package focus

/** Where focus stands in the EPG grid's lists. */
sealed class FocusState {
    sealed class Programs : FocusState() {
        /** On the programme at the list's centre. */
        data object Center : Programs()
    }

    /** A list's focus, once its focused row is stored. */
    sealed class FocusPhase : FocusState() {
        data object FOCUS_SET : FocusPhase()
    }

    /** A list's selection, once its grid moved to the selected row. */
    sealed class SelectionPhase : FocusState() {
        data object SELECTION_SET : SelectionPhase()

        /** The channel column's selection phase, as it names it. */
        companion object : SelectionPhase()
    }

    /** The channel column: its rows show no focus, or the selected row's default. */
    data object Unfocused : FocusState()

    data object PhaseDefault : FocusState()

    /** A list left: no row shows focus. */
    sealed class Mode : FocusState() {
        data object NONE : Mode()
    }
}
