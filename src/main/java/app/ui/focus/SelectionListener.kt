package app.ui.focus

/** Told which position of a list was selected (took focus). */
fun interface SelectionListener {
    fun onSelected(position: Int)
}
