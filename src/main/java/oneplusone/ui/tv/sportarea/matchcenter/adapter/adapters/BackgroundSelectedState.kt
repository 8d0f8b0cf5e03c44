package oneplusone.ui.tv.sportarea.matchcenter.adapter.adapters

/** How a match centre list shows its selected row, and where focus went when it last moved. */
object BackgroundSelectedState {
    enum class SelectedState { SELECTED, UNSELECTED }

    /** INSIDE while a row of the list holds focus; LEFT or OUTSIDE once focus has left it. */
    enum class LastFocusState { INSIDE, LEFT, OUTSIDE }
}
