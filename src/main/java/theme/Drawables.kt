package theme

import com.ixdezo.tv.R

/** Drawables of the match centre's group list: the selected group's mark and background. */
object Drawables {
    val selectionMark = R.drawable.ic_check
    val selectedBackground = R.drawable.bg_content_group_selected
}
