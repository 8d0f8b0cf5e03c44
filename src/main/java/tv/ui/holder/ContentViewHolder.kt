/*
 * View holder for caption rows that inherits listener cleanup on unbind.
 */
package tv.ui.holder

import android.view.View
import app.ui.binding.CaptionRowBinding

class ContentViewHolder(
    binding: CaptionRowBinding?,
    rootView: View,
) : ClickableViewHolder(binding, rootView)
