package app.binders.di

import app.grid.widget.TvCompositeWidgetC
import app.tv.blankrow.BlankRowFactory
import app.tv.blankrow.BlankRowPresenter

internal class BlankRowModule {

    fun provideBlankRowBinder(): BlankRowPresenter {
        val viewHolderFactory = BlankRowFactory()
        return BlankRowPresenter(
            viewHolderFactory,
        )
    }

    /**
     * The widget holds exactly one binder, the blank-row presenter.
     */
    fun provideBlankRowGroup(
        blankRowBinder: BlankRowPresenter,
    ): TvCompositeWidgetC = TvCompositeWidgetC(listOf(blankRowBinder))
}
