package contracts

/** A grid screen told which position of a show-more row was clicked; by default it ignores it. */
interface FilterOptions {
    fun onPositionClicked(position: Int) {}
}
