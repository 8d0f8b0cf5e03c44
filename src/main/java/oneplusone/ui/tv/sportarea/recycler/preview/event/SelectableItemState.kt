package oneplusone.ui.tv.sportarea.recycler.preview.event

/** Selection of an item in the sport/peltavio lists: selected, not selected, or the one selected before focus left. */
enum class SelectableItemState { SELECTED, UNSELECTED, LAST_SELECTED }
