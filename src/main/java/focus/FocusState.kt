package focus

/** Where focus stands in the EPG grid's lists. */
sealed class FocusState {
    sealed class Programs : FocusState() {
        /** On the programme at the list's centre. */
        data object Center : Programs()
    }
}
