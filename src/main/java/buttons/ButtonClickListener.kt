package buttons

/** Told the id of the playback control button that was clicked. */
fun interface ButtonClickListener {
    fun onClick(id: Int)
}
