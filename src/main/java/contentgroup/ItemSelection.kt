/*
 * Pairs a focused content-group preview with its adapter position.
 */
package contentgroup

import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview

internal class ItemSelection(
    val item: EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview,
    val position: Int
)
