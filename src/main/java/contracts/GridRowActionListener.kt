package contracts

/** A grid screen told when the grid's row widget reports an action on a row; by default it ignores it. */
interface GridRowActionListener {
    fun onGridRowAction() {}
}
