package app.grid.listener

/** Listens to a grid widget's rows (an action on a row); the grid row widget keeps one until it is released. */
fun interface GridWidgetListener {
    fun onGridRowAction()
}
