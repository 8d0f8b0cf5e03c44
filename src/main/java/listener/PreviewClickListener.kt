package listener

import preview.ClickablePreview

/** Told when a clickable preview of a list is clicked. */
fun interface PreviewClickListener {
    fun onItemClick(item: ClickablePreview)
}
