package contracts

/** A grid screen told which position of a show-more row was clicked; by default it ignores it. */
interface ShowMoreClickListener {
    fun onPositionClicked(position: Int) {}
}
