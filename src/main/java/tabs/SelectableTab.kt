package tabs

/** A tab whose selection state its list resolver toggles. */
interface SelectableTab {
    var isSelected: Boolean
}
