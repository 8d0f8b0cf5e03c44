/*
 * Builds a BlankRowPresenter around a new BlankRowFactory and wraps it alone in a
 * BlankRowCompositeWidget. The presenter must be built first.
 */
package app.binders.di

import app.grid.widget.BlankRowCompositeWidget
import app.tv.blankrow.BlankRowFactory
import app.tv.blankrow.BlankRowPresenter

internal class BlankRowModule {

    fun provideBlankRowBinder(): BlankRowPresenter {
        val viewHolderFactory = BlankRowFactory()
        return BlankRowPresenter(
            viewHolderFactory,
        )
    }

    fun provideBlankRowGroup(
        blankRowBinder: BlankRowPresenter,
    ): BlankRowCompositeWidget = BlankRowCompositeWidget(listOf(blankRowBinder))
}
