/*
 * Abstract leanback card base whose subclasses each render a CompilationGridPreview through bind.
 */
package com.ixdezo.tv.ui.view.preview

import android.content.Context
import androidx.leanback.widget.BaseCardView
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview

abstract class CompilationPreviewCard(
    context: Context
) : BaseCardView(context) {

    abstract fun bind(preview: CompilationGridPreview)
}
