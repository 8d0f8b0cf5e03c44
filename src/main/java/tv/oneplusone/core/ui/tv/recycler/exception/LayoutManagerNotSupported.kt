package tv.oneplusone.core.ui.tv.recycler.exception

/** Thrown when a list's layout manager is of a kind no visible-items provider reads. */
class LayoutManagerNotSupported : IllegalArgumentException("Layout manager not supported")
