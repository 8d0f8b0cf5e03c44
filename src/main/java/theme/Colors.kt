package theme

import com.ixdezo.tv.R

/** Text colours of the match centre's group list. */
object Colors {
    val textDefault = R.color.unselectedTextColor
    val textSelected = R.color.selectedTextColor
}
