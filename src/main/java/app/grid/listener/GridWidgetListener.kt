package app.grid.listener

/** Listens to a grid widget's rows; the grid row widget keeps one until it is released. */
interface GridWidgetListener
